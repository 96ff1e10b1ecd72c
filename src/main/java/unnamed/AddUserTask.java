/*
 * Sends a GET to storeUserAddUrl carrying phone, vc, name, roleid and status. The reply is parsed
 * by JsonResultParser and handed to the given callback.
 */
package unnamed;

import java.util.HashMap;

/**
 * 添加门店员工: the phone's owner proves it with the SMS code sent to it.
 */
public class AddUserTask extends ApiRequest<Void> {

    public AddUserTask(ResultListener listener) {
        super(listener);
    }

    public void execute(String phone, String vc, String name, String roleId, int status, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeUserAddUrl, "phone", phone);
        params.put("vc", vc);
        params.put("name", name);
        // Note that the wire key is lowercase "roleid", unlike the parameter name.
        params.put("roleid", roleId);
        params.put("status", status);
        doGet(url, params, new JsonResultParser(), callback);
    }
}
