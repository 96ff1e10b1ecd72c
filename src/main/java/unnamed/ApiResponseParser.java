/*
 * Parses a JSON response envelope with "code", "msg" and "data" fields and, on success, converts
 * the "data" object with Gson into the class a subclass binds to T. parse calls unwrapEnvelope,
 * which records the code, message and success flag on the inherited result fields, then calls
 * toModel. toModel reads the target class from the concrete subclass's generic superclass. A
 * subclass must therefore name T directly, as CourseApi.CourseResponse does with Course.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

/**
 * 服务请求结果对象，带实际请求对象，负责解析JSONObject
 *
 */
public abstract class ApiResponseParser<T> extends ApiResult {

    public Gson gson;

    public ApiResponseParser() {
        super();
        this.gson = new Gson();
    }

    /**
     * 自动转成Bean对象
     * @param json
     * @return
     */
    private Object toModel(String json) {
        // The first actual type argument of the direct superclass is the target class; for
        // CourseResponse this resolves to Course.
        ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
        Class<?> typeClass = (Class<?>) type.getActualTypeArguments()[0];

        Object model = this.gson.fromJson(json, typeClass);

        return model;
    }

    /**
     * Returns the "data" object only when "code" is exactly the string "0"; for
     * {"code":"0","data":{"id":"5"}} it returns {"id":"5"} and sets success. Any other code
     * returns null without changing success, so callers must check the return value as well as the
     * flag.
     */
    public JSONObject unwrapEnvelope(String data) {
        JSONObject jsonObject = JsonParser.parseObject(data);
        this.raw = JsonParser.getString("code", jsonObject);
        this.message = JsonParser.getString("msg", jsonObject);

        if (this.raw != null) {
            if (this.raw.equals("0")) {
                // optJSONObject gives null when "data" is missing or is not an object, so success
                // can be true while this returns null.
                jsonObject = jsonObject.optJSONObject("data");
                // 请求成功
                this.success = true;
            } else {
                return null;
            }
        } else {
            // 没有返回码，请求失败
            this.success = false;
            return null;
        }

        return jsonObject;
    }

	@Override
	public Object parse(String data) {
        Object model = null;

        try {
            JSONObject jResult = this.unwrapEnvelope(data);

            if (jResult != null && this.success) {
                model = this.toModel(jResult.toString());
            }
        } catch(Exception e) {
            e.printStackTrace();
            this.success = false;
            model = null;
        }

        return model;
	}

    /**
     * 转换成Bean对象
     * @param data
     * @return
     */
    public Object parseModel(String data) {
        // Converts raw JSON with no envelope, leaving code, message and success untouched.
        return this.toModel(data);
    }
}
