/*
 * Loads pages of RetailJoinInfo from one fixed URL; the base list class calls buildUrl,
 * buildParams for a page number and createSource for a parser, with keyword and audit set
 * beforehand.
 */
package unnamed;

import java.util.HashMap;

public class AuditListLoader extends BaseListApi<RetailJoinInfo> {
    public String keyword;
    public RetailAuditStatus audit;

    public AuditListLoader(ResultListener resultListener) {
        super(resultListener);
    }

    @Override
    public ApiResult<PageResult<RetailJoinInfo>> createSource() {
        return new AuditPageTask();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<RetailJoinInfo>> handler, int currentPage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        // audit must be set before any page loads; its int value, not the enum, is sent.
        params.put("audit", audit.getValue());
        params.put("page", Integer.valueOf(currentPage));
        params.put("size", Integer.valueOf(15));
        return params;
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<RetailJoinInfo>> handler, int currentPage) {
        return ApiUrls.marketRetailJoinListUrl;
    }

    public class AuditPageTask extends ListResponseParser<RetailJoinInfo> {
    }
}
