/*
 * Builds the wallet and resource-quota requests, each a GET that pairs a URL from ApiUrls and a
 * parameter map with a parser inner class typed to the expected result, which reaches the caller's
 * ApiCallback. Several methods call StringUtils.appendToMap, which writes the URL into a fresh
 * builder and returns an empty map to fill. getPlans uses MoneyRecordCallback, which stamps the
 * requested quota type onto every parsed item.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class MoneyApi extends ApiRequest<Void> {

    public class BalanceCallback extends ApiResponseParser<UsageStats> {
        BalanceCallback() {
        }
    }

    public class BankCallback extends ApiResponseParser<IncomeStats> {
        BankCallback() {
        }
    }

    public class MoneyCallback extends ApiResponseParser<WxPayParams> {
        MoneyCallback() {
        }
    }

    public MoneyApi(ResultListener listener) {
        super(listener);
    }

    public void recharge(double amount, ApiCallback<WxPayParams> callback) {
        StringBuilder sb = new StringBuilder();
        // The builder receives the URL, and the returned map is empty until the amount is added.
        HashMap params = StringUtils.appendToMap(sb, ApiUrls.storeWalletRechargeUrl);
        params.put("money", Double.valueOf(amount));
        doGet(sb.toString(), params, new MoneyCallback(), callback);
    }

    public void rechargeResource(QuotaType quotaType, String id, ApiCallback<WxPayParams> callback) {
        StringBuilder sb = new StringBuilder();
        HashMap params = StringUtils.appendToMap(sb, ApiUrls.storeResRechargeUrl);
        params.put("type", Integer.valueOf(quotaType.getValue()));
        params.put("id", id);
        doGet(sb.toString(), params, new MoneyCallback(), callback);
    }

    public void getPlans(QuotaType quotaType, ApiCallback<PageResult<UsageItem>> callback) {
        String url = ApiUrls.storeResPlansUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", Integer.valueOf(quotaType.getValue()));
        doGet(url, params, new MoneyRecordCallback(quotaType), callback);
    }

    public void getWalletInfo(ApiCallback<IncomeStats> callback) {
        StringBuilder sb = new StringBuilder();
        // No parameters are added, so the request carries only the wallet info URL.
        doGet(sb, StringUtils.appendToMap(sb, ApiUrls.storeWalletInfoUrl), new BankCallback(), callback);
    }

    public void withdraw(double amount, ApiCallback<Void> callback) {
        StringBuilder sb = new StringBuilder();
        HashMap params = StringUtils.appendToMap(sb, ApiUrls.storeWalletWithdrawUrl);
        params.put("money", Double.valueOf(amount));
        doGet(sb, params, new JsonResultParser(), callback);
    }

    public void getBalance(ApiCallback<UsageStats> callback) {
        // An empty map means the request carries no parameters.
        doGet(ApiUrls.storeResInfoUrl, new HashMap<String, Object>(), new BalanceCallback(), callback);
    }

    public class MoneyRecordCallback extends ListResponseParser<UsageItem> {
        public QuotaType type;

        public MoneyRecordCallback(QuotaType type2) {
            this.type = type2;
        }

        @Override
        public PageResult<UsageItem> parse(String result) {
            PageResult<UsageItem> pr = (PageResult) super.parse(result);
            // A null page or null item list is returned unchanged; otherwise each item is changed
            // in place before the page is returned.
            if (!(pr == null || pr.getArray() == null)) {
                Iterator it = pr.getArray().iterator();
                // Each item gets the quota type the request was made for, so mixed lists can be
                // told apart later.
                while (it.hasNext()) {
                    ((UsageItem) it.next()).type = this.type;
                }
            }
            return pr;
        }
    }
}
