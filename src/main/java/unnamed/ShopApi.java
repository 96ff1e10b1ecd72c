/*
 * Issues GET requests against store role and right endpoints: deleting a role by id, listing all
 * rights, adding or updating a role, and listing roles by status. Each method prepares a key
 * StringBuilder and a parameter map for its endpoint. It then passes them to doGet together with a
 * parser that matches the result type the callback expects.
 */
package unnamed;

import java.util.HashMap;

public class ShopApi extends ApiRequest<Void> {

    public ShopApi(ResultListener pageHost) {
        super(pageHost);
    }

    /**
     * 删除指定ID相关信息
     *
     * @param id       要删除的ID
     * @param callback 回调
     */
    public void loadById(String id, ApiCallback<Void> callback) {
        StringBuilder cacheKey = new StringBuilder();
        // Despite the method's name, this calls the role delete endpoint with the given id, and
        // the callback is typed Void.
        HashMap<String, Object> param = StringUtils.appendToNewMap(cacheKey, ApiUrls.storeRoleDeleteUrl, "id", id);
        doGet(cacheKey, param, new JsonResultParser(), callback);
    }

    /**
     * 加载所有信息
     *
     * @param callback 回调
     */
    public void loadAll(ApiCallback<PageResult<RightNode>> callback) {
        StringBuilder cacheKey = new StringBuilder();
        HashMap<String, Object> param = StringUtils.appendToMap(cacheKey, ApiUrls.storeRightListUrl);
        doGet(cacheKey, param, new ShopListHandler(), callback);
    }

    /**
     * 保存信息
     *
     * @param data     信息
     * @param callback 回调
     */
    public void save(OrderItem data, ApiCallback<Void> callback) {
        StringBuilder cacheKey = new StringBuilder();
        // An empty id selects the add URL and any other id the update URL, so a role without an id
        // is created rather than updated.
        String url = StringUtils2.isEmpty(data.id) ? ApiUrls.storeRoleAddUrl : ApiUrls.storeRoleUpdateUrl;
        cacheKey.append(url);
        HashMap<String, Object> param = new HashMap<String, Object>();
        // The id is put into the parameters even when it is empty and the add URL was chosen.
        param.put("id", data.id);
        param.put("name", data.name);
        param.put("brief", data.brief);
        param.put("rights", data.rights);
        param.put("status", data.status);
        doGet(cacheKey, param, new JsonResultParser(), callback);
    }

    /**
     * 加载所有信息
     *
     * @param status   状态，参考{@link SwitchStatus}
     * @param callback 回调
     */
    public void loadByStatus(SwitchStatus status, ApiCallback<PageResult<OrderItem>> callback) {
        StringBuilder cacheKey = new StringBuilder();
        HashMap<String, Object> param = StringUtils.appendToMap(cacheKey, ApiUrls.storeRoleListUrl);
        // A null status is sent as "-1" rather than being left out.
        param.put("status", status == null ? "-1" : status.getValue());
        doGet(cacheKey, param, new ShopSaveHandler(), callback);
    }

    public class ShopListHandler extends ListResponseParser<RightNode> {
    }

    public class ShopSaveHandler extends ListResponseParser<OrderItem> {
    }
}
