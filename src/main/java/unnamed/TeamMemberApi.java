/*
 * Both calls put the base url and the member id into a fresh map through
 * StringUtils.appendToNewMap. They send it with doGet and parse a plain success result with
 * JsonResultParser.
 */
package unnamed;

import java.util.HashMap;

/**
 * 门店员工接口: update and delete a staff member.
 */
public class TeamMemberApi extends ApiRequest<Void> {

    public TeamMemberApi(ResultListener listener) {
        super(listener);
    }

    public void save(TeamMember user, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeUserUpdateUrl, "id", user.id);
        params.put("name", user.name);
        // A member with no role sends an empty roleid instead of dereferencing null.
        params.put("roleid", user.role == null ? "" : user.role.id);
        params.put("status", user.status);
        doGet(url, params, new JsonResultParser(), callback);
    }

    public void delete(String id, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        doGet(url, StringUtils.appendToNewMap(url, ApiUrls.storeUserDeleteUrl, "id", id), new JsonResultParser(), callback);
    }
}
