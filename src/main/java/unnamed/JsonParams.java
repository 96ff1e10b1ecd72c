/*
 * Base for request parameters held in a JSONObject; putParam drops null values and empty JSON
 * objects or arrays, so they never reach the payload.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParams {

    public JSONObject params = new JSONObject();

    public void putParam(final String key,final Object value) {
        if (value == null) return;

        try {
            if (value instanceof JSONObject) {
                if (((JSONObject) value).length() == 0) return;
            } else if (value instanceof JSONArray) {
                if (((JSONArray) value).length() == 0) return;
            }

            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
