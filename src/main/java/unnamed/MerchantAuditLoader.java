package unnamed;

import java.util.HashMap;

/**
 * Pages RetailJoinInfo entries filtered by audit status and keyword.
 */
public class MerchantAuditLoader extends ListRequest2<RetailJoinInfo> {
    public RetailAuditStatus auditStatus;
    public String keyword;

    public MerchantAuditLoader(ResultListener listener) {
        super(listener);
    }

    @Override
    public String getUrl(ApiCallback<PageResult<RetailJoinInfo>> callback, int page) {
        return ApiUrls.storeMarketListUrl;
    }

    @Override
    public ApiResult<PageResult<RetailJoinInfo>> createResult() {
        return new ResultParser();
    }

    @Override
    public HashMap<String, Object> getParams(ApiCallback<PageResult<RetailJoinInfo>> callback, int page) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("keyword", keyword);
        // auditStatus must be set before loading, since getValue is called on it directly.
        map.put("audit", auditStatus.getValue());
        map.put("page", page);
        // The page size is fixed at 15 per request.
        map.put("size", 15);
        return map;
    }

    public class ResultParser extends ListResponseParser<RetailJoinInfo> {
    }
}
