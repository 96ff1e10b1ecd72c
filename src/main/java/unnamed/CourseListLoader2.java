/*
 * Loads pages of Order records from the store redeem info URL, filtered by id, number and redeem
 * status. BaseListApi calls buildUrl, buildParams and createSource for each page. The filter
 * fields must be set before a page is requested.
 */
package unnamed;

import java.util.HashMap;

public class CourseListLoader2 extends BaseListApi<Order> {

    public String filterId;

    public String filterNo;

    public RedeemStatus filterStatus;

    public CourseListLoader2(ResultListener host) {
        super(host);
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<Order>> callback, int pno) {
        // The URL is the same for every page; the page number travels only in the params.
        return ApiUrls.storeRedeemInfoUrl;
    }

    @Override
    public ApiResult<PageResult<Order>> createSource() {
        return new CourseListSource();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Order>> callback, int pno) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", filterId);
        params.put("no", filterNo);
        // A null status is sent as -1, so the request carries no status filter value.
        params.put("status", filterStatus == null ? -1 : filterStatus.getValue());
        params.put("page", pno);
        // Page size is fixed at 15, so page 2 covers items 16 to 30.
        params.put("size", 15);
        return params;
    }

    public class CourseListSource extends ListResponseParser<Order> {
    }
}
