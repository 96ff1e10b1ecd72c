/*
 * Wraps the store and distribution endpoints as GET requests. Each method writes the URL into a
 * new StringBuilder and gets a parameter map from StringUtils: appendToMap when there is no
 * leading key, appendToNewMap when a single key and value go first. It then calls doGet with a
 * parser and the callback. The calls that return data use the inner parsers for StoreApply and
 * TurnoverStats, and the others use JsonResultParser. Only removeRetailStatus adds behaviour after
 * the response, sending a local broadcast on success.
 */
package unnamed;

import android.content.Intent;

import com.calnenia.merchant.Application;

import java.util.HashMap;

public class StoreApi3 extends ApiRequest<Void> {
    public StoreApi3(ResultListener listener) {
        super(listener);
    }

    /**
     * 修改商城信息
     */
    public void updateStore(StoreApply store, ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = StringUtils.appendToMap(finalURL,
                ApiUrls.storeMarketSetUrl);
        // The same seven store fields are copied into the map on every call, so store must be
        // non-null and must hold every value that should be sent.
        params.put("name", store.name);
        params.put("head", store.head);
        params.put("intro", store.intro);
        params.put("contact_name", store.contact_name);
        params.put("contact_tel", store.contact_tel);
        params.put("contact_wechat", store.contact_wechat);
        params.put("authapply", store.authapply);
        doGet(finalURL, params, new JsonResultParser(), callback);
    }

    /**
     * 修改课程分销金额
     */
    public void updateCommission(String ids, double commission, ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = StringUtils.appendToNewMap(finalURL,
                ApiUrls.storeMarketCourseAddUrl, "ids", ids);
        // The commission is boxed as a Double, and this single value goes with all of the
        // comma-joined ids in the same request.
        params.put("commission", commission);
        doGet(finalURL, params, new JsonResultParser(), callback);
    }

    /**
     * 审核分销商/分销课程
     */
    public void auditStore(String id, RetailAuditStatus auditState, String content,
            ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = StringUtils.appendToNewMap(finalURL,
                ApiUrls.storeMarketAuditUrl, "id", id);
        // Sends the value from the enum's getValue rather than its name; content is sent exactly
        // as given.
        params.put("audit", auditState.getValue());
        params.put("content", content);
        doGet(finalURL, params, new JsonResultParser(), callback);
    }

    /**
     * 删除分销商
     */
    public void removeStores(String ids, ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = StringUtils.appendToNewMap(finalURL,
                ApiUrls.storeMarketDeleteUrl, "ids", ids);
        doGet(finalURL, params, new JsonResultParser(), callback);
    }

    /**
     * 获取商城信息
     */
    public void loadStore(ApiCallback<StoreApply> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = StringUtils.appendToMap(finalURL,
                ApiUrls.storeMarketGetSetUrl);
        doGet(finalURL, params, new StoreApplyParser(), callback);
    }

    /**
     * 取消分销课程
     */
    public void removeRetailStatus(final String id, ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        // The single id is sent under the key "ids", the same key that removeStores uses for a
        // list.
        HashMap params = StringUtils.appendToNewMap(finalURL,
                ApiUrls.storeMarketCourseDeleteUrl, "ids", id);
        // On success, puts a Course under the "data" extra and broadcasts it locally.
        // super.onResponse runs afterwards in every case, so the caller's callback is still
        // reached on failure.
        ApiRequest.ApiTaskCallback<Void> handler = new ApiRequest.ApiTaskCallback<Void>(callback) {
            @Override
            public void onResponse(HttpRequest<Void> request) {
                ApiResult<Void> result = request.responseHandler;
                if (result != null && result.success) {
                    // Only id is set on this Course; every other field keeps its default value.
                    Course info = new Course();
                    info.id = id;
                    Intent intent = new Intent("com.calnenia.merchant.ACTION_MARKET_RETAILSTATUS_REMOVE");
                    intent.putExtra("data", info);
                    Application.instance.sendLocalBroadcast(intent);
                } 
                super.onResponse(request);
            }
        };
        doGet(finalURL, params, new JsonResultParser(), handler);
    }

    public void loadStoreList(ApiCallback<TurnoverStats> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = StringUtils.appendToMap(finalURL,
                ApiUrls.storeMarketDataUrl);
        // The response is parsed as TurnoverStats, not as a list type.
        doGet(finalURL, params, new TurnoverStatsParser(), callback);
    }

    /**
     * 下架分销课程
     */
    public void disableStore(String id, ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        // Sends only the id to the course update endpoint; no other parameters are added.
        HashMap params = StringUtils.appendToNewMap(finalURL,
                ApiUrls.storeMarketCourseUpdateUrl, "id", id);
        doGet(finalURL, params, new JsonResultParser(), callback);
    }

    /**
     * An empty subclass that only fixes ApiResponseParser's type argument for the loadStore call.
     */
    public class StoreApplyParser extends ApiResponseParser<StoreApply> {

    }

    public class TurnoverStatsParser extends ApiResponseParser<TurnoverStats> {

    }
}
