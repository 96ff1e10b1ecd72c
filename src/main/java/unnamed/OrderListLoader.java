/*
 * Paged loader for the store wallet's withdrawal log of Settlement records. BaseListApi calls
 * buildParams with each page index, and calls createSource and buildUrl for the parser and the
 * fixed endpoint. The date, status and keyword filters must be set beforehand.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public class OrderListLoader extends BaseListApi<Settlement> {

    public Date date;
    public WalletStatus status;
    public String keyword;

    public OrderListLoader(ResultListener l) {
        super(l);
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Settlement>> callback, int pageIndex) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (date != null) {
            // Both bounds get the same instant, date.getTime() in milliseconds. With no date set,
            // neither key is sent.
            params.put("from", date.getTime());
            params.put("to", date.getTime());
        }
        // A null status is sent as 0.
        params.put("status", (status == null ? 0 : status.getValue()));
        params.put("keyword", keyword);
        params.put("page", pageIndex);
        params.put("size", 15);
        return params;
    }

    @Override
    public ApiResult<PageResult<Settlement>> createSource() {
        return new OrderListTask();
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<Settlement>> callback, int pageIndex) {
        return ApiUrls.storeWalletWithdrawLogUrl;
    }

    private class OrderListTask extends ListResponseParser<Settlement> {

    }

}
