/*
 * Sends member-related GET requests. Each method writes the URL into a new StringBuilder and gets
 * a parameter map from StringUtils.appendToNewMap with an id, then passes both to doGet along with
 * a parser and a callback. blockMember and unblockMember wrap the caller's callback: on a
 * successful result they send a local broadcast carrying the member id before the normal response
 * handling runs. Both of those methods use the same action string.
 */
package unnamed;

import android.content.Intent;

import com.calnenia.merchant.Application;

import java.util.HashMap;

public class MemberApi extends ApiRequest<Void> {
    public MemberApi(ResultListener listener) {
        super(listener);
    }

    public void updateMobile(String id, String mobile, ApiCallback<MemberInfo> callback) {
        StringBuilder finalURL = new StringBuilder();
        // The returned map already holds the id pair; mobile is added to it before the request is
        // sent.
        HashMap params = StringUtils.appendToNewMap(finalURL,
                ApiUrls.storeMemberInfoUrl, "id", id);
        params.put("mobile", mobile);
        doGet(finalURL, params, new MemberInfoCallback(), callback);
    }

    /**
     * 添加会员到黑名单
     */
    public void blockMember(final String id, ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = StringUtils.appendToNewMap(finalURL,
                ApiUrls.storeMemberBlackAddUrl, "id", id);
        // The id parameter is final so this anonymous handler can capture it for the broadcast
        // extra.
        ApiRequest.ApiTaskCallback<Void> handler = new ApiRequest.ApiTaskCallback<Void>(callback) {
            @Override
            public void onResponse(HttpRequest<Void> request) {
                ApiResult<Void> result = request.responseHandler;
                // A null or failed result sends no broadcast but still goes on to the base
                // handling below.
                if (result != null && result.success) {
                    Intent intent = new Intent("com.calnenia.merchant.ACTION_MEMBER_BLACK");
                    intent.putExtra("id", id);
                    Application.instance.sendLocalBroadcast(intent);
                } 
                // Runs on every path, after the broadcast, so that the base callback, which was
                // constructed with the caller's callback, always gets the response.
                super.onResponse(request);
            }
        };
        doGet(finalURL, params, new JsonResultParser(), handler);
    }

    public void cancelConsume(String id, ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = StringUtils.appendToNewMap(finalURL,
                ApiUrls.storeMemberConsumeCancelUrl, "id", id);
        doGet(finalURL, params, new JsonResultParser(), callback);
    }

    /**
     * 将会员从黑名单取消
     */
    public void unblockMember(final String id, ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = StringUtils.appendToNewMap(finalURL,
                ApiUrls.storeMemberBlackRemoveUrl, "id", id);
        ApiRequest.ApiTaskCallback<Void> handler = new ApiRequest.ApiTaskCallback<Void>(callback) {
            @Override
            public void onResponse(HttpRequest<Void> request) {
                ApiResult<Void> result = request.responseHandler;
                // Broadcasts the same action as blockMember with only the id as its extra, so the
                // action string alone does not say which change happened.
                if (result != null && result.success) {
                    Intent intent = new Intent("com.calnenia.merchant.ACTION_MEMBER_BLACK");
                    intent.putExtra("id", id);
                    Application.instance.sendLocalBroadcast(intent);
                } 
                super.onResponse(request);
            }
        };
        doGet(finalURL, params, new JsonResultParser(), handler);
    }

    /**
     * This is the parser passed to doGet by updateMobile; it only fixes ApiResponseParser's type
     * to MemberInfo and adds nothing else.
     */
    public class MemberInfoCallback extends ApiResponseParser<MemberInfo>{

    }
}
