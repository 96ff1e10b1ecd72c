/*
 * Pages course search results: buildParams and buildUrl describe the request for a given page, and
 * createSource supplies the CoursePageLoader parser. The public filter fields are read when
 * buildParams runs, so set them before a page is requested.
 */
package unnamed;

import java.util.HashMap;

public class CoursePagedList extends BaseListApi<Course> {
    public CoursePagedList(ResultListener l) {
        super(l);
    }

    public int type;
    public String store, keyword, category;

    @Override
    public ApiResult<PageResult<Course>> createSource() {
        return new CoursePageLoader();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Course>> callback, int page) {
        // Filter fields that were never set go in as null values, which HashMap accepts.
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("category", category);
        params.put("store", store);
        params.put("page", page);
        // Page size is fixed at 15.
        params.put("size", 15);

        return params;
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<Course>> callback, int page) {
        return ApiUrls.storeMarketCourseListUrl;
    }

    public class CoursePageLoader extends ListResponseParser<Course> {
    }
}
