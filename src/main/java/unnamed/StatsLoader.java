/*
 * Each method fills a url buffer and a parameter map through StringUtils helpers, then passes them
 * to the inherited doGet together with a parser. JsonResultParser handles plain success results,
 * and the three ApiResponseParser subclasses at the bottom handle typed data. Only changeStore
 * acts on the result itself: it wraps the caller's callback so that the session switch and
 * broadcast happen before the caller hears back. The other methods hand the caller's callback
 * straight to doGet.
 */
package unnamed;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.dorvavo.framework.Application;

import java.util.HashMap;

/**
 * 门店接口: switch, add and update the store, its certification, share info and today's figures.
 */
public class StatsLoader extends ApiRequest<Void> {

    public StatsLoader(ResultListener listener) {
        super(listener);
    }

    /**
     * 切换门店; on success the session switches and ACTION_STORE_CHANGED is broadcast.
     */
    public void changeStore(final String id, final ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeChangeUrl, "id", id);
        doGet(url, params, new JsonResultParser(), new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                callback.onError(request);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                // The session switches and the broadcast goes out only when the server reports
                // success. After a failure or error the session keeps the old store, and the
                // caller is notified either way. The switch comes before callback.onResponse, so
                // the caller already sees the new store.
                if (request.responseHandler.success) {
                    UserSession.get().switchStore(id);
                    Application.instance.sendLocalBroadcast(new Intent("com.calnenia.merchant.ACTION_STORE_CHANGED"));
                }
                callback.onResponse(request);
            }
        });
    }

    /**
     * 新增门店 (empty storeId) or change its name and category.
     */
    public void submit(String storeId, String name, String categoryId, String customCategory, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        // A null or empty storeId selects the add url, otherwise the update url. storeId is passed
        // with the "id" key in both cases.
        HashMap<String, Object> params = StringUtils.appendToNewMap(url,
                StringUtils2.isEmpty(storeId) ? ApiUrls.storeAddUrl : ApiUrls.storeUpdateUrl, "id", storeId);
        params.put("name", name);
        params.put("categoryid", categoryId);
        params.put("customcategory", customCategory);
        doGet(url, params, new JsonResultParser(), callback);
    }

    /**
     * 修改门店基础信息
     */
    public void save(Store store, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        // Only these five fields go with the id. The category and the rest of Store are not sent.
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeUpdateUrl, "id", store.id);
        params.put("name", store.name);
        params.put("brief", store.brief);
        params.put("head", store.head);
        params.put("logo_h", store.logo_h);
        params.put("qrcode_mp", store.qrcode_mp);
        doGet(url, params, new JsonResultParser(), callback);
    }

    /**
     * 获取认证信息
     */
    public void load(ApiCallback<MerchantAuthInfo> callback) {
        StringBuilder url = new StringBuilder();
        doGet(url, StringUtils.appendToMap(url, ApiUrls.storeAuthInfoUrl), new AuthInfoType(), callback);
    }

    /**
     * 提交认证: every field of the form under its JSON name.
     */
    public void submit(MerchantAuthInfo info, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        StringUtils.appendToMap(url, ApiUrls.storeAuthUrl);
        // Converts the form into a flat map keyed by its JSON field names by round-tripping it
        // through Gson. LONG_OR_DOUBLE keeps integral numbers as Long, so a field holding 3 is
        // sent as 3 rather than the default 3.0.
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        HashMap<String, Object> params = gson.fromJson(gson.toJson(info), new TypeToken<HashMap<String, Object>>() {}.getType());
        doGet(url, params, new JsonResultParser(), callback);
    }

    public void getShareInfo(ShareChannel channel, ApiCallback<ShareInfo> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToMap(url, ApiUrls.storeShareUrl);
        // The channel's value tells the server which platform the share info is for.
        params.put("platform", channel.getValue());
        doGet(url, params, new ShareInfoType(), callback);
    }

    /**
     * 首页今日数据
     */
    public void loadStats(ApiCallback<SalesStats> callback) {
        StringBuilder url = new StringBuilder();
        doGet(url, StringUtils.appendToMap(url, ApiUrls.storeIndexDataUrl), new SalesStatsType(), callback);
    }

    /**
     * One parser class per response type; each is passed to doGet so the reply is parsed into the
     * callback's data type.
     */
    public class AuthInfoType extends ApiResponseParser<MerchantAuthInfo> {}

    public class ShareInfoType extends ApiResponseParser<ShareInfo> {}

    public class SalesStatsType extends ApiResponseParser<SalesStats> {}
}
