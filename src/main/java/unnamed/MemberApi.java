package unnamed;

import android.content.Intent;

import com.calnenia.merchant.Application;

import java.util.HashMap;

public class MemberApi extends BaseApiRequest<Void> {
    public MemberApi(ResultListener listener) {
        super(listener);
    }

    public void updateMobile(String id, String mobile, ApiCallback<MemberInfo> callback) {
        StringBuilder finalURL = new StringBuilder();
        // buildParams writes the request address into finalURL and returns the map with id already
        // set.
        HashMap params = ApiParams.buildParams(finalURL,
                ApiUrls.storeMemberInfoUrl, "id", id);
        params.put("mobile", mobile);
        send(finalURL, params, new MemberInfoCallback(), callback);
    }

    /**
     * 添加会员到黑名单
     */
    public void blockMember(final String id, ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = ApiParams.buildParams(finalURL,
                ApiUrls.storeMemberBlackAddUrl, "id", id);
        BaseApiRequest.ForwardingCallback<Void> handler = new BaseApiRequest.ForwardingCallback<Void>(callback) {
            @Override
            public void onFailure(HttpRequest<Void> request) {
                ApiResult<Void> result = request.result;
                if (result != null && result.success) {
                    Intent intent = new Intent("com.calnenia.merchant.ACTION_MEMBER_BLACK");
                    intent.putExtra("id", id);
                    Application.instance.sendLocalBroadcast(intent);
                } 
                super.onFailure(request);
            }
        };
        send(finalURL, params, new JsonResultParser(), handler);
    }

    public void unblockMember(String id, ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = ApiParams.buildParams(finalURL,
                ApiUrls.storeMemberConsumeCancelUrl, "id", id);
        send(finalURL, params, new JsonResultParser(), callback);
    }

    /**
     * 将会员从黑名单取消
     */
    public void blockMemberAndNotify(final String id, ApiCallback<Void> callback) {
        StringBuilder finalURL = new StringBuilder();
        HashMap params = ApiParams.buildParams(finalURL,
                ApiUrls.storeMemberBlackRemoveUrl, "id", id);
        // Sends the same ACTION_MEMBER_BLACK broadcast with only the id, so receivers cannot tell
        // this from blockMember by action or extras.
        BaseApiRequest.ForwardingCallback<Void> handler = new BaseApiRequest.ForwardingCallback<Void>(callback) {
            @Override
            public void onFailure(HttpRequest<Void> request) {
                ApiResult<Void> result = request.result;
                if (result != null && result.success) {
                    Intent intent = new Intent("com.calnenia.merchant.ACTION_MEMBER_BLACK");
                    intent.putExtra("id", id);
                    Application.instance.sendLocalBroadcast(intent);
                } 
                super.onFailure(request);
            }
        };
        send(finalURL, params, new JsonResultParser(), handler);
    }

    public class MemberInfoCallback extends ApiResponseParser<MemberInfo>{

    }
}
