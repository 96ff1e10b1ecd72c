/*
 * Requests for redeem campaigns: save adds or updates a campaign, redeem sets an order's redeem
 * status, fetch loads one campaign, and updateStatus switches a campaign's status. Each method
 * builds a URL and a parameter map and sends them with doGet. Detail results use DetailRequest,
 * and the others use JsonResultParser.
 */
package unnamed;

import android.content.Intent;

import com.calnenia.merchant.Application;

import java.util.HashMap;

public class PromotionApi extends ApiRequest<Void>
{
    public PromotionApi(ResultListener listener)
    {
        super(listener);
    }
    
    public void save(RetailCampaign campaign, ApiCallback<Void> callback)
    {
        // isUpdate picks the update URL, otherwise the add URL; the same parameters, id included,
        // go to either one.
        String url = campaign.isUpdate() ? ApiUrls.storeRedeemUpdateUrl : ApiUrls.storeRedeemAddUrl;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", campaign.id);
        params.put("name", campaign.name);
        params.put("brief", campaign.brief);
        params.put("total", campaign.total);
        params.put("max_per_person", campaign.max_per_person);
        params.put("courses", campaign.courses);
        params.put("from", campaign.from);
        params.put("to", campaign.to);
        doGet(new StringBuilder(url), params, new JsonResultParser(), callback);
    }
    
    public void redeem(final String campaignId, String orderid, final RedeemStatus status, ApiCallback<Void> callback)
    {
        StringBuilder urlBuilder = new StringBuilder();
        // The order id, not the campaign id, is sent as id; campaignId is used only in the
        // broadcast.
        HashMap<String, Object> params = StringUtils.appendToNewMap(urlBuilder, ApiUrls.storeRedeemInfoStatusUrl, "id", orderid);
        params.put("status", status.getValue());
        // Wraps the caller's callback so that a successful take first broadcasts
        // ACTION_REDEEM_TAKE with the campaign id.
        ApiTaskCallback<Void> callback2 = new ApiTaskCallback<Void>(callback) {
            @Override
            public void onResponse(HttpRequest<Void> request)
            {
                ApiResult<Void> handler = request.responseHandler;
                // The broadcast needs a result handler that reports success and a status of taked;
                // a null handler, a failure or any other status skips it.
                if (handler != null && handler.success && status == RedeemStatus.taked) {
                    Intent intent = new Intent("com.calnenia.merchant.ACTION_REDEEM_TAKE");
                    intent.putExtra("id", campaignId);
                    Application.instance.sendLocalBroadcast(intent);
                }
                // Runs after the broadcast has been sent.
                super.onResponse(request);
            }
            
        };
        doGet(urlBuilder, params, new JsonResultParser(), callback2);
    }
    
    public void fetch(String id, ApiCallback<RetailCampaign> callback)
    {
        StringBuilder urlBuilder = new StringBuilder();
        // appendToNewMap receives the same builder and runs before doGet is called.
        doGet(urlBuilder, StringUtils.appendToNewMap(urlBuilder, ApiUrls.storeRedeemDetailUrl, "id", id), new DetailRequest(), callback);
    }
    
    public void updateStatus(String id, SwitchStatus status, ApiCallback<Void> callback)
    {
        StringBuilder urlBuilder = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(urlBuilder, ApiUrls.storeRedeemStatusUrl, "id", id);
        params.put("status", status.getValue());
        doGet(urlBuilder, params, new JsonResultParser(), callback);
    }
    
    /**
     * Parser for a single RetailCampaign; it adds nothing to ApiResponseParser.
     */
    public class DetailRequest extends ApiResponseParser<RetailCampaign>
    {
    }
}
