/*
 * Builds the store retail requests. Each method writes the endpoint into a StringBuilder through a
 * StringUtils helper, receives the parameter map, adds its fields and calls doGet with a parser
 * for the expected body. Calls with no data back use JsonResultParser, and the getters use the
 * nested ApiResponseParser subclasses. Results reach the given ApiCallback.
 */
package unnamed;

import java.util.HashMap;

public class StoreApi2 extends ApiRequest<Void> {
    public void updateInfo(NoticeItem info, ApiCallback<Void> cb) {
        StringBuilder url = new StringBuilder();
        // appendToMap writes the endpoint into url and returns the map to fill; the same builder
        // is then passed to doGet.
        HashMap<String, Object> params = StringUtils.appendToMap(url, ApiUrls.storeRetailRecruitSetUrl);
        params.put("title", info.title);
        params.put("desc", info.desc);
        params.put("info", info.info);
        doGet(url, params, new JsonResultParser(), cb);
    }

    public void updateRecruit(RecruitSettings data, ApiCallback<Void> cb) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToMap(url, ApiUrls.storeRetailSettingSetUrl);
        // Booleans and doubles go in boxed as they are; doGet decides how they become query text.
        params.put("recruit", data.recruit);
        params.put("apply", data.apply);
        params.put("audit", data.audit);
        params.put("self", data.self);
        params.put("level1", data.level1);
        params.put("level2", data.level2);
        doGet(url, params, new JsonResultParser(), cb);
    }

    public void auditStore(String id, RetailAuditStatus2 status, String content, ApiCallback<Void> cb) {
        StringBuilder url = new StringBuilder();
        // appendToNewMap also seeds the map with the given key and value, here the id.
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeRetailAuditUrl, "id", id);
        // The status is sent as its numeric getValue, not as its name.
        params.put("audit", Integer.valueOf(status.getValue()));
        params.put("content", content);
        doGet(url, params, new JsonResultParser(), cb);
    }

    public void getByPhone(String phone, ApiCallback<MemberInfo2> cb) {
        StringBuilder url = new StringBuilder();
        // Only the request is built here; the parsed MemberInfo2 is delivered to cb.
        doGet(url, StringUtils.appendToNewMap(url, ApiUrls.storeRetailGetUserUrl, "phone", phone), new UserResponse(), cb);
    }

    public void updateStatus(String id, RetailStatus status, ApiCallback<Void> cb) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeRetailStatusUrl, "id", id);
        params.put("status", Integer.valueOf(status.getValue()));
        doGet(url, params, new JsonResultParser(), cb);
    }

    public void getInfo(ApiCallback<NoticeItem> cb) {
        StringBuilder url = new StringBuilder();
        doGet(url, StringUtils.appendToMap(url, ApiUrls.storeRetailRecruitGetUrl), new InfoResponse(), cb);
    }

    public void getRecruit(ApiCallback<RecruitSettings> cb) {
        StringBuilder url = new StringBuilder();
        doGet(url, StringUtils.appendToMap(url, ApiUrls.storeRetailSettingGetUrl), new RecruitResponse(), cb);
    }

    public void getList(ApiCallback<CourseStats> cb) {
        StringBuilder url = new StringBuilder();
        doGet(url, StringUtils.appendToMap(url, ApiUrls.storeRetailDataUrl), new ListResponse(), cb);
    }

    public StoreApi2(ResultListener listener) {
        super(listener);
    }

    /**
     * Empty subclasses, each only fixing the type parameter its getter parses into.
     */
    public class UserResponse extends ApiResponseParser<MemberInfo2> {
    }

    public class InfoResponse extends ApiResponseParser<NoticeItem> {
    }

    public class RecruitResponse extends ApiResponseParser<RecruitSettings> {
    }

    public class ListResponse extends ApiResponseParser<CourseStats> {
    }
}
