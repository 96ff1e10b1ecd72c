package unnamed;

import java.util.HashMap;

public class ShopApi extends ApiRequest<Void> {

    public ShopApi(PageHost pageHost) {
        super(pageHost);
    }

    /**
     * 删除指定ID相关信息
     *
     * @param id       要删除的ID
     * @param callback 回调
     */
    public void loadById(String id, RequestListener<Void> callback) {
        StringBuilder cacheKey = new StringBuilder();
        // Despite the method name, the id is sent to the role-delete URL.
        HashMap<String, Object> param = RequestParams.create(cacheKey, ApiUrls.storeRoleDeleteUrl, "id", id);
        request(cacheKey, param, new JsonResultParser(), callback);
    }

    /**
     * 加载所有信息
     *
     * @param callback 回调
     */
    public void loadAll(RequestListener<Response<RightNode>> callback) {
        StringBuilder cacheKey = new StringBuilder();
        HashMap<String, Object> param = RequestParams.create(cacheKey, ApiUrls.storeRightListUrl);
        request(cacheKey, param, new ShopListHandler(), callback);
    }

    /**
     * 保存信息
     *
     * @param data     信息
     * @param callback 回调
     */
    public void save(OrderItem data, RequestListener<Void> callback) {
        StringBuilder cacheKey = new StringBuilder();
        // An empty id means a new role and selects the add URL. Any other id selects the update
        // URL.
        String url = StringUtils.isEmpty(data.id) ? ApiUrls.storeRoleAddUrl : ApiUrls.storeRoleUpdateUrl;
        // The chosen URL is the only thing written into the cache key here.
        cacheKey.append(url);
        HashMap<String, Object> param = new HashMap<String, Object>();
        // The id is sent even when empty, that is, on the add path.
        param.put("id", data.id);
        param.put("name", data.name);
        param.put("brief", data.brief);
        param.put("rights", data.rights);
        param.put("status", data.status);
        request(cacheKey, param, new JsonResultParser(), callback);
    }

    /**
     * 加载所有信息
     *
     * @param status   状态，参考{@link SwitchStatus}
     * @param callback 回调
     */
    public void loadByStatus(SwitchStatus status, RequestListener<Response<OrderItem>> callback) {
        StringBuilder cacheKey = new StringBuilder();
        HashMap<String, Object> param = RequestParams.create(cacheKey, ApiUrls.storeRoleListUrl);
        // A null status sends "-1". Otherwise the status's own value is sent.
        param.put("status", status == null ? "-1" : status.getValue());
        request(cacheKey, param, new ShopSaveHandler(), callback);
    }

    public class ShopListHandler extends ListRequest<RightNode> {
    }

    public class ShopSaveHandler extends ListRequest<OrderItem> {
    }
}
