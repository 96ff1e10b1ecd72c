/*
 * Requests one page of TeamMember items from the store user list URL, filtered by keyword, role id
 * and switch status, with a fixed page size of 15. The empty inner MemberSource parser reads the
 * response.
 */
package unnamed;

import java.util.HashMap;

public class MemberListRequest extends BaseListApi<TeamMember> {
    public String keyword;
    public SwitchStatus status;
    public String roleId;

    @Override
    public String buildUrl(ApiCallback<PageResult<TeamMember>> callback, int page) {
        return ApiUrls.storeUserListUrl;
    }

    @Override
    public ApiResult<PageResult<TeamMember>> createSource() {
        return new MemberSource();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<TeamMember>> callback, int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", this.keyword);
        params.put("roleid", this.roleId);
        // A null status is sent as the string "-1"; otherwise the status's own value is sent.
        params.put("status", this.status == null ? "-1" : this.status.getValue());
        params.put("page", page);
        params.put("size", 15);
        return params;
    }

    public class MemberSource extends ListResponseParser<TeamMember> {

    }

    public MemberListRequest(ResultListener listener) {
        super(listener);
    }
}
