/*
 * Pages through store members filtered by keyword, member type, sort order and the direct flag.
 * buildParams and buildUrl describe each page's request, and createSource supplies the
 * FilteredPageLoader parser.
 */
package unnamed;

import java.util.HashMap;

public class StoreFilterPageList extends BaseListApi<MemberInfo> {

    public StoreFilterPageList(ResultListener l) {
        super(l);
    }

    public String keyword;
    public boolean directFlag;
    public MemberType type;
    public int sortBy;

    @Override
    public ApiResult<PageResult<MemberInfo>> createSource() {
        return new FilteredPageLoader();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<MemberInfo>> callback, int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        // type is dereferenced here, so it must be set before any page is requested.
        params.put("type", type.getValue());
        params.put("sortby", sortBy);
        // The boolean is sent as 1 or 0.
        params.put("direct", directFlag ? 1 : 0);
        params.put("page", page);
        params.put("size", 15);

        return params;
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<MemberInfo>> callback, int page) {
        return ApiUrls.storeMemberListUrl;
    }

    public class FilteredPageLoader extends ListResponseParser<MemberInfo> {
    }
}
