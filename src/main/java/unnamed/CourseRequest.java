/*
 * Sends three front-page recommendation calls through doGet with a JsonResultParser and no result
 * body: a delete by id, an add-or-update of a FrontSection, and a call to the to-top URL with an
 * id.
 */
package unnamed;

import java.util.HashMap;

public class CourseRequest extends ApiRequest<Void> {

    public CourseRequest(ResultListener resultListener) {
        super(resultListener);
    }

    // 删除
    public void deleteCourse(String id, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        // The empty builder, the base URL, the "id" key and its value go to
        // StringUtils.appendToNewMap, and its result is used as the parameter map.
        doGet(url, StringUtils.appendToNewMap(url, ApiUrls.storeFrontRecommendDeleteUrl, "id", id), new JsonResultParser(), callback);
    }

    // 添加/更新课程
    public void saveCourse(FrontSection s, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        // isUpdate picks only the URL; both paths send the same parameters.
        if (!s.isUpdate()) {
            url.append(ApiUrls.storeFrontRecommendAddUrl);
        } else {
            url.append(ApiUrls.storeFrontRecommendUpdateUrl);
        }

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("id", s.id);
        parameters.put("title", s.title);
        parameters.put("more", s.more);
        parameters.put("type", s.type);
        // categoryid is sent only when a category is set, and courseids only when courses is
        // non-null; otherwise those keys are absent.
        if (s.category != null) {
            parameters.put("categoryid", s.category.id);
        }
        if (s.courses != null) {
            parameters.put("courseids", s.getCategoryIds());
        }
        parameters.put("num", s.num);
        parameters.put("style", s.style);
        parameters.put("status", s.status);
        doGet(url, parameters, new JsonResultParser(), callback);
    }

    public void fetchCourse(String id, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        doGet(url, StringUtils.appendToNewMap(url, ApiUrls.storeFrontRecommendToTopUrl, "id", id), new JsonResultParser(), callback);
    }
}
