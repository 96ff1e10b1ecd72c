/*
 * Pages through one member's course enrollments. Each request goes to the member consume list URL
 * with the user id, the page number and a fixed size of 15, and each page is parsed by the list
 * parser.
 */
package unnamed;

import java.util.HashMap;

public class UserListLoader extends BaseListApi<CourseEnrollment> {
    public String userId;

    public UserListLoader(ResultListener listener) {
        super(listener);
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<CourseEnrollment>> callback, int page) {
        return ApiUrls.storeMemberConsumeListUrl;
    }

    @Override
    public ApiResult<PageResult<CourseEnrollment>> createSource() {
        return new ResultParser();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<CourseEnrollment>> callback, int page) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // userId is read at request time, so set it before the first page loads.
        map.put("userid", userId);
        map.put("page", page);
        map.put("size", 15);
        return map;
    }

    public class ResultParser extends ListResponseParser<CourseEnrollment> {
    }
}
