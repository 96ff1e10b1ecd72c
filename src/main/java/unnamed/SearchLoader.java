package unnamed;

import java.util.Date;
import java.util.HashMap;

public class SearchLoader extends BaseListApi<Order2> {
    public SearchLoader(ResultListener host) {
        super(host);
    }

    public String keyword;
    public RetailLevel level;
    public Date fromDate;
    public Date toDate;

    @Override
    public String buildUrl(ApiCallback<PageResult<Order2>> callback, int page) {
        return ApiUrls.storeRetailOrderListUrl;
    }

    @Override
    public ApiResult<PageResult<Order2>> createSource() {
        return new SearchParser();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Order2>> callback, int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // keyword is sent as is, including null.
        params.put("keyword",keyword);
        // An unset level defaults to all, and the level is sent as one below its getValue().
        params.put("level",(level == null ? RetailLevel.all: level).getValue() - 1);
        // Epoch milliseconds. An unset from means 0, and an unset to means now.
        params.put("from",fromDate == null ? 0L : fromDate.getTime());
        params.put("to",toDate == null ? System.currentTimeMillis() : toDate.getTime());
        params.put("page",page);
        params.put("size",15);

        return params;
    }

    public class SearchParser extends ListResponseParser<Order2> {

    }
}
