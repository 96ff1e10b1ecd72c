/*
 * Sends file uploads as multipart POST requests to uploadUrl with the query "?c=m", and loads the
 * category list by GET. One uploadFile overload sends the Uri as the file part; the other wraps it
 * in ImageInfo with a name built from the current time and a generic octet-stream type.
 * UploadCallback returns the "url" field of the reply only when the request succeeds.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;

public class UploadApi extends ApiRequest<Void> {
    public UploadApi(ResultListener listener) {
        super(listener);
    }

    public void uploadFile(Uri uri, ApiCallback<String> callback) {
        StringBuilder sb = new StringBuilder().append(ApiUrls.uploadUrl).append("?c=m");
        HashMap<String, Object> params = new HashMap<>();
        params.put("file", uri);
        // The caller's callback is wrapped in ApiTaskCallback before it is passed on.
        doPost(sb, RequestBodyType.MULTIPART, params, new UploadCallback(), new ApiRequest.ApiTaskCallback(callback));
    }

    public void uploadFile(Uri uri, boolean isVoice, ApiCallback<String> callback) {
        String name;
        StringBuilder sb = new StringBuilder().append(ApiUrls.uploadUrl).append("?c=m");
        HashMap<String, Object> params = new HashMap<>();
        if (isVoice) {
            // The name is the current time in milliseconds plus ".mp3" for voice or ".mp4"
            // otherwise, so names differ between calls made at different milliseconds.
            name = System.currentTimeMillis() + ".mp3";
        } else {
            name = System.currentTimeMillis() + ".mp4";
        }
        params.put("file", new ImageInfo(name, uri, "application/octet-stream"));
        doPost(sb, RequestBodyType.MULTIPART, params, new UploadCallback(), new ApiRequest.ApiTaskCallback(callback));
    }

    public void loadCategories(ApiCallback<PageResult<Category>> callback) {
        StringBuilder sb = new StringBuilder();
        HashMap params = StringUtils.appendToMap(sb, ApiUrls.categoryListUrl);
        // A single request for page 0 with size 100, so at most 100 categories are asked for.
        params.put("page", 0);
        params.put("size", 100);
        doGet(sb, params, new ArticleListCallback(), callback);
    }

    public class ArticleListCallback extends ListResponseParser<Category> {
        ArticleListCallback() {
        }
    }

    public class UploadCallback extends ApiResponseParser<String> {
        UploadCallback() {
        }

        @Override
        public String parse(String result) {
            try {
                // success is checked only after unwrapEnvelope has processed this response; a
                // failed reply returns null rather than a URL.
                unwrapEnvelope(result);
                if (success) {
                    return JsonParser.getString("url", JsonParser.parse(result));
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
