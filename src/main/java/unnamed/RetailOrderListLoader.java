/*
 * Builds paged requests for MemberInfo2 lists at a fixed store URL: each buildParams call copies
 * the six filter fields into the query, together with the page number and a fixed size of 15.
 */
package unnamed;

import java.util.HashMap;

public class RetailOrderListLoader extends BaseListApi<MemberInfo2> {
    public String keyword;
    public int type;
    public int status;
    public int audit;
    public int sortBy;
    public boolean direct;

    public RetailOrderListLoader(ResultListener resultListener) {
        super(resultListener);
    }

    @Override
    public ApiResult<PageResult<MemberInfo2>> createSource() {
        return new RetailOrderPageTask();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<MemberInfo2>> handler, int currentPage) {
        HashMap<String, Object> params = new HashMap<>();
        // Unset int fields go out as 0, and keyword may be null.
        params.put("keyword", keyword);
        params.put("type", Integer.valueOf(type));
        params.put("status", Integer.valueOf(status));
        params.put("audit", Integer.valueOf(audit));
        // The key is lowercase sortby although the field is sortBy.
        params.put("sortby", Integer.valueOf(sortBy));
        // direct is sent as an int: true becomes 1, false 0.
        params.put("direct", Integer.valueOf(direct ? 1 : 0));
        params.put("page", Integer.valueOf(currentPage));
        params.put("size", Integer.valueOf(15));
        return params;
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<MemberInfo2>> handler, int currentPage) {
        return ApiUrls.storeRetailListUrl;
    }

    public class RetailOrderPageTask extends ListResponseParser<MemberInfo2> {
    }
}
