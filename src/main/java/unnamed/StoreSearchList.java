/*
 * Paged order search for BaseListApi: supplies a fixed URL, the search parameters for a page and a
 * list parser for Order2 results.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

/**
 * 搜索订单
 */
public class StoreSearchList extends BaseListApi<Order2> {
    public String keyword;
    public int category;
    public Date fromDate;
    public Date toDate;

    public StoreSearchList(ResultListener listener) {
        super(listener);
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<Order2>> callback, int page) {
        return ApiUrls.storeOrderListUrl;
    }

    @Override
    public ApiResult<PageResult<Order2>> createSource() {
        return new RecordLoader();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Order2>> callback, int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("keyword", keyword);
        params.put("category", category);
        // Both dates must be set before a page is requested. The end bound adds 86400000 ms, one
        // day, so a toDate at midnight includes orders through that whole day.
        params.put("from", this.fromDate.getTime());
        params.put("to", this.toDate.getTime() + 86400000);
        params.put("page", page);
        // Pages always hold 15 items.
        params.put("size", 15);

        return params;
    }

    public class RecordLoader extends ListResponseParser<Order2> {}
}
