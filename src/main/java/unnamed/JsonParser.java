package unnamed;

import org.json.JSONObject;

/**
 * Lenient JSON reading for the answer envelope: null instead of exceptions.
 */
public class JsonParser {

    public static JSONObject parseObject(String json) {
        try {
            return json != null ? new JSONObject(json) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject parse(String json) {
        return parseObject(json);
    }

    /** The value as text (a number 0 gives "0"), or null when absent. */
    public static String getString(String key, JSONObject object) {
        if (object == null || object.isNull(key)) {
            return null;
        }
        return object.optString(key);
    }
}
