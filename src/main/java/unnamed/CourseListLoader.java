/*
 * Paged loader for the store's course list. BaseListApi takes its parser from createSource and its
 * fixed endpoint from buildUrl, and gets the request parameters from buildParams for each page
 * index. The filters come from the public fields, which must be set before a load.
 */
package unnamed;

import java.util.HashMap;

public class CourseListLoader extends BaseListApi<Course> {

    public String keyword;
    public SwitchStatus retail;
    public CourseStatus status;
    public String category;

    public CourseListLoader(ResultListener l) {
        super(l);
    }

    @Override
    public ApiResult<PageResult<Course>> createSource() {
        return new CourseListTask();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Course>> callback, int pageIndex) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", keyword);
        params.put("category", category);
        // An unset filter sends the string "-1", while a set one sends its Integer value, so the
        // type of this entry differs between the two cases.
        params.put("retail", (retail == null ? "-1" : Integer.valueOf(retail.getValue())));
        params.put("status", (status == null ? "-1" : Integer.valueOf(status.getValue())));
        params.put("page", pageIndex);
        // Page size is fixed at 15.
        params.put("size", 15);
        return params;
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<Course>> callback, int pageIndex) {
        return ApiUrls.storeCourseListUrl;
    }

    private class CourseListTask extends ListResponseParser<Course> {

    }

}
