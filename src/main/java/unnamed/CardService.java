/*
 * Sends the store's member card requests to the API and hands each reply to a parser typed for its
 * result. Every method builds a URL builder and a parameter map, then calls the inherited doGet
 * with both, a parser and the caller's callback. Most methods start the map from
 * StringUtils.appendToNewMap with the endpoint and the card id, while save fills its own map from
 * a whole card. The three inner parsers only fix the type a reply is parsed into, so each callback
 * receives a card, a member with expiry or share info.
 */
package unnamed;

import java.util.HashMap;

/**
 * Member card endpoints: a card's detail, add/update, status and delete, a member looked up by
 * phone and added to a card, and the card's share info.
 */
public class CardService extends ApiRequest<Void> {

    public CardService(ResultListener listener) {
        super(listener);
    }

    public void getInfo(String id, ApiCallback<Bundle2> callback) {
        // The builder starts empty and is handed to appendToNewMap with the detail endpoint and
        // the id; doGet then uses it as the request URL.
        StringBuilder url = new StringBuilder();
        doGet(url, StringUtils.appendToNewMap(url, ApiUrls.storeMembercardDetailUrl, "id", id), new CardParser(), callback);
    }

    /**
     * isUpdate picks the update URL over the add URL; courses and coupons go as comma-joined ids.
     */
    public void save(Bundle2 card, ApiCallback<Void> callback) {
        // Every field goes in whether the card is being added or updated; only the endpoint chosen
        // below tells the two apart.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", card.id);
        params.put("name", card.name);
        params.put("thumb", card.thumb);
        params.put("brief", card.brief);
        params.put("buynotices", card.buynotices);
        params.put("interests", card.interests);
        params.put("info", card.info);
        params.put("discount", card.discount);
        params.put("price", card.price);
        params.put("price_line", card.price_line);
        params.put("type", card.type);
        params.put("courses", card.getCourseIds());
        params.put("coupons", card.getCouponIds());
        doGet(new StringBuilder(card.isUpdate() ? ApiUrls.storeMembercardUpdateUrl : ApiUrls.storeMembercardAddNewUrl), params, new JsonResultParser(), callback);
    }

    public void updateStatus(String id, SwitchStatus status, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeMembercardStatusUrl, "id", id);
        // The status goes as its getValue under the key status, not as the enum's name.
        params.put("status", status.getValue());
        doGet(url, params, new JsonResultParser(), callback);
    }

    public void delete(String id, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        doGet(url, StringUtils.appendToNewMap(url, ApiUrls.storeMembercardDeleteUrl, "id", id), new JsonResultParser(), callback);
    }

    public void findMember(String cardId, String phone, ApiCallback<MemberExpiry> callback) {
        StringBuilder url = new StringBuilder();
        // Member lookup reuses the card info endpoint with the phone added, and MemberParser turns
        // the reply into a MemberExpiry.
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeMembercardInfoUrl, "id", cardId);
        params.put("phone", phone);
        doGet(url, params, new MemberParser(), callback);
    }

    public void addMember(String cardId, String memberId, String remark, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeMembercardAddUrl, "id", cardId);
        params.put("memberid", memberId);
        params.put("remark", remark);
        doGet(url, params, new JsonResultParser(), callback);
    }

    public void getShareInfo(String id, ShareChannel channel, ApiCallback<ShareInfo> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeMembercardShareUrl, "id", id);
        // The channel goes under the key platform as its getValue.
        params.put("platform", channel.getValue());
        doGet(url, params, new ShareParser(), callback);
    }

    /**
     * These empty subclasses only bind ApiResponseParser to a result type, so doGet can parse the
     * reply into that type.
     */
    public class CardParser extends ApiResponseParser<Bundle2> {
    }

    public class MemberParser extends ApiResponseParser<MemberExpiry> {
    }

    public class ShareParser extends ApiResponseParser<ShareInfo> {
    }
}
