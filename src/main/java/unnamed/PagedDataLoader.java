/*
 * Paged list request for RetailCampaign items built on BaseListApi. Every page goes to the same
 * storeRedeemListUrl, and only the page index changes between calls.
 */
package unnamed;

import java.util.HashMap;

public class PagedDataLoader extends BaseListApi<RetailCampaign> {

    public PagedDataLoader(ResultListener callback) {
        super(callback);
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<RetailCampaign>> callback, int offset) {
        return ApiUrls.storeRedeemListUrl;
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<RetailCampaign>> callback, int offset) {
        HashMap<String, Object> result = new HashMap<>();
        // The offset passed in is sent unchanged as the page number, with a fixed page size of 15.
        // For example, offset 2 sends page=2 and size=15.
        result.put("page", Integer.valueOf(offset));
        result.put("size", Integer.valueOf(15));
        return result;
    }

    @Override
    public ApiResult<PageResult<RetailCampaign>> createSource() {
        // Replies are parsed as a list response of RetailCampaign.
        return new PageResultType();
    }

    public class PageResultType extends ListResponseParser<RetailCampaign> {
        public PageResultType() {
        }
    }
}
