package unnamed;

import java.util.HashMap;

public class CourseListLoader3 extends BaseListApi<Course> {
    public CourseListLoader3(ResultListener host) {
        super(host);
    }

    /**
     * Must be set before buildParams; a null kind throws on getValue.
     */
    public MarketType kind;

    @Override
    public String buildUrl(ApiCallback<PageResult<Course>> callback, int page) {
        return ApiUrls.marketIndexUrl;
    }

    @Override
    public ApiResult<PageResult<Course>> createSource() {
        return new CourseParser();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Course>> callback, int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type",kind.getValue());
        params.put("page",page);
        // Fixed page size of 15 items per request.
        params.put("size",15);
        return params;
    }

    public class CourseParser extends ListResponseParser<Course> {

    }
}
