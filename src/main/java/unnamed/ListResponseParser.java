/*
 * Parses a JSON envelope with code, msg and data fields into a page of typed items. A success is
 * marked by the code "0". Each object in the data array is then converted with Gson into the
 * element type named by the subclass's generic superclass.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("all")
public class ListResponseParser<T> extends ApiResponseParser<PageResult<T>> {

    @Override
    public PageResult<T> parse(String responseBody) {
        JSONObject obj = JsonParser.parse(responseBody);
        raw = JsonParser.getString("code", obj);
        message = JsonParser.getString("msg", obj);

        PageResult2<T> pageResult = null;
        JSONArray jsonArray = null;
        // Only the exact string "0" counts as success; a missing or different code fails.
        if (raw != null && raw.equals("0")) {
            success = true;
            jsonArray = obj.optJSONArray("data");
        } else {
            success = false;
        }

        if (success) {
            if (jsonArray != null) {
                pageResult = new PageResult2<T>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    T curT = null;
                    try {
                        JSONObject curJO = jsonArray.getJSONObject(i);
                        String json = curJO.toString();
                        // On a subclass that fixes T, such as CourseListTask, this yields Banner.
                        // Items that fail to convert are logged and skipped, not fatal.
                        Class<T> pType = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                        curT = gson.fromJson(json, pType);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (curT != null) {
                        pageResult.array.add(curT);
                    }
                }
            }
        }

        // Returns null on failure or when data is not an array, and an empty page when the array
        // has no usable items.
        return pageResult;
    }
}
