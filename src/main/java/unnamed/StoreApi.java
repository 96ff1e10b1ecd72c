/*
 * Issues six GET requests, each pairing one ApiUrls endpoint with a parser for its reply type and
 * the caller's callback. Every method makes a fresh StringBuilder and passes it to
 * StringUtils.appendToMap with the URL, then hands the builder and that call's result together to
 * doGet.
 */
package unnamed;

public class StoreApi extends ApiRequest<Void> {

    public StoreApi(ResultListener callback) {
        super(callback);
    }

    /**
     * Reads storeFrontMpBindUrl and parses the reply as ShareInfo.
     */
    public void loadInfo(ApiCallback<ShareInfo> callback) {
        StringBuilder sb = new StringBuilder();
        doGet(sb, StringUtils.appendToMap(sb, ApiUrls.storeFrontMpBindUrl), new ShareInfoParser(), callback);
    }

    /**
     * Same reply type as loadInfo, but read from storeFrontMinaBindUrl.
     */
    public void loadStats(ApiCallback<ShareInfo> callback) {
        StringBuilder sb = new StringBuilder();
        doGet(sb, StringUtils.appendToMap(sb, ApiUrls.storeFrontMinaBindUrl), new ShareInfoParser(), callback);
    }

    /**
     * Reads storeFrontMpStatusUrl into a MerchantStatusBean.
     */
    public void loadRecords(ApiCallback<MerchantStatusBean> callback) {
        StringBuilder sb = new StringBuilder();
        doGet(sb, StringUtils.appendToMap(sb, ApiUrls.storeFrontMpStatusUrl), new MerchantStatusParser(), callback);
    }

    /**
     * Reads storeFrontMinaStatusUrl into a StatusResponse.
     */
    public void loadItems(ApiCallback<StatusResponse> callback) {
        StringBuilder sb = new StringBuilder();
        doGet(sb, StringUtils.appendToMap(sb, ApiUrls.storeFrontMinaStatusUrl), new StatusResponseParser(), callback);
    }

    /**
     * Reads storeFrontMinaQrcodeUrl, also parsed as ShareInfo.
     */
    public void loadProfile(ApiCallback<ShareInfo> callback) {
        StringBuilder sb = new StringBuilder();
        doGet(sb, StringUtils.appendToMap(sb, ApiUrls.storeFrontMinaQrcodeUrl), new ShareInfoParser(), callback);
    }

    /**
     * Sends a GET to storeFrontMinaSubmitReleaseUrl, and JsonResultParser reads a reply with no
     * payload (Void).
     */
    public void switchStore(ApiCallback<Void> callback) {
        StringBuilder sb = new StringBuilder();
        doGet(sb, StringUtils.appendToMap(sb, ApiUrls.storeFrontMinaSubmitReleaseUrl), new JsonResultParser(), callback);
    }

    /**
     * The three parsers only fix ApiResponseParser's type parameter and add no behaviour. As inner
     * classes, each needs an enclosing StoreApi.
     */
    public class MerchantStatusParser extends ApiResponseParser<MerchantStatusBean> {
        public MerchantStatusParser() {
        }
    }

    public class StatusResponseParser extends ApiResponseParser<StatusResponse> {
        public StatusResponseParser() {
        }
    }

    public class ShareInfoParser extends ApiResponseParser<ShareInfo> {
        public ShareInfoParser() {
        }
    }
}
