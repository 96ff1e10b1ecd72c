/*
 * Parses a JSON reply for requests that need no payload: it reads "code" and "msg" into the raw
 * and message fields and returns null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * JSON结果处理器
 */
public class JsonResultParser extends ApiResult {

    public JsonResultParser() {
    }

    @Override
    public Object parse(String rsp) {
        JSONObject root = JsonParser.parseObject(rsp);
        raw = JsonParser.getString("code", root);
        message = JsonParser.getString("msg", root);
        boolean success;
        // A missing code sets success to false, and "0" sets it to true. Any other code returns
        // before success is assigned.
        if (raw != null) {
            if (!raw.equals("0")) {
                return null;
            }
            // The data object is read, but the result is not kept.
            root.optJSONObject("data");
            success = true;
        } else {
            success = false;
        }
        this.success = success;

        return null;
    }
}
