/*
 * Pages through merchant join applications. Each page request goes to the store market list URL
 * with the keyword, the audit status value, the page number and a fixed size of 15, and the result
 * is parsed by the list parser.
 */
package unnamed;

import java.util.HashMap;

public class MerchantAuditLoader extends BaseListApi<RetailJoinInfo> {
    public RetailAuditStatus auditStatus;
    public String keyword;

    public MerchantAuditLoader(ResultListener listener) {
        super(listener);
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<RetailJoinInfo>> callback, int page) {
        return ApiUrls.storeMarketListUrl;
    }

    @Override
    public ApiResult<PageResult<RetailJoinInfo>> createSource() {
        return new ResultParser();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<RetailJoinInfo>> callback, int page) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("keyword", keyword);
        // auditStatus must be set before any page loads, because its value is read on every
        // request.
        map.put("audit", auditStatus.getValue());
        map.put("page", page);
        map.put("size", 15);
        return map;
    }

    public class ResultParser extends ListResponseParser<RetailJoinInfo> {
    }
}
