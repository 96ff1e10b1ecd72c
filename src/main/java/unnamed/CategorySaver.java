/*
 * Loads, saves and deletes the store's course categories through the inherited doGet. The list is
 * parsed into a page of CourseItem, and writes come back as plain results.
 */
package unnamed;

import java.util.HashMap;

/**
 * 门店课程分类接口: the store's course categories.
 */
public class CategorySaver extends ApiRequest<Void> {

    public CategorySaver(ResultListener listener) {
        super(listener);
    }

    public void load(ApiCallback<PageResult<CourseItem>> callback) {
        StringBuilder url = new StringBuilder();
        // The list request sends only the endpoint, so its parameter map comes from appendToMap
        // with no id.
        doGet(url, StringUtils.appendToMap(url, ApiUrls.storeCategoryListUrl), new CategoryListType(), callback);
    }

    /**
     * An empty id adds the category, any other id updates it.
     */
    public void save(CourseItem category, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url,
                StringUtils2.isEmpty(category.id) ? ApiUrls.storeCategoryAddUrl : ApiUrls.storeCategoryUpdateUrl, "id", category.id);
        params.put("name", category.name);
        params.put("status", category.status);
        doGet(url, params, new JsonResultParser(), callback);
    }

    public void delete(String id, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        doGet(url, StringUtils.appendToNewMap(url, ApiUrls.storeCategoryDeleteUrl, "id", id), new JsonResultParser(), callback);
    }

    public class CategoryListType extends ListResponseParser<CourseItem> {}
}
