/*
 * Sends GET requests for front ad entries through ApiRequest.doGet: delete by id, add or update a
 * Banner, and a request to the to-top URL by id. Each parses its reply with a JsonResultParser,
 * which only fills the success and message fields. Results go to the caller's callback.
 */
package unnamed;

import java.util.HashMap;

public class CourseApi2 extends ApiRequest<Void> {
    public CourseApi2(ResultListener host) {
        super(host);
    }

    public void delete(String id, ApiCallback<Void> callback) {
        StringBuilder uri = new StringBuilder();
        HashMap<String, Object> url = StringUtils.appendToNewMap(uri, ApiUrls.storeFrontAdsDeleteUrl,
                "id", id);
        doGet(uri, url, new JsonResultParser(), callback);
    }

    public void save(Banner banner, ApiCallback<Void> callback) {
        StringBuilder uri = new StringBuilder();
        // isUpdate picks the update URL, otherwise the add URL; the id is sent in both cases.
        String url = banner.isUpdate() ? ApiUrls.storeFrontAdsUpdateUrl : ApiUrls.storeFrontAdsAddUrl;
        uri.append(url);

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", banner.id);
        params.put("title", banner.title);
        params.put("type", banner.type);
        params.put("url", banner.url);
        // courseid is sent only when a course is attached; the other keys are always put, even
        // when their values are null.
        if (null != banner.course) {
            params.put("courseid", banner.course.id);
        }
        params.put("pic", banner.pic);
        params.put("status", banner.status);

        doGet(uri, params, new JsonResultParser(), callback);
    }

    /**
     * Despite its name, this sends the id to storeFrontAdsToTopUrl.
     */
    public void close(String id, ApiCallback<Void> callback) {
        StringBuilder uri = new StringBuilder();
        HashMap<String, Object> url = StringUtils.appendToNewMap(uri, ApiUrls.storeFrontAdsToTopUrl,
                "id", id);
        doGet(uri, url, new JsonResultParser(), callback);
    }
}
