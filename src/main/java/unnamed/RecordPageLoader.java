/*
 * Paged list request that fetches from the store member card list URL, sends no parameters of its
 * own and parses each page into Bundle2 items through RecordAdapter; the callback and datatype
 * arguments do not change the URL or the parameters.
 */
package unnamed;

import java.util.HashMap;

public class RecordPageLoader extends BaseListApi<Bundle2> {

    public RecordPageLoader(ResultListener pageHost) {
        super(pageHost);
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<Bundle2>> callback, int datatype) {
        return ApiUrls.storeMembercardListUrl;
    }

    @Override
    public ApiResult<PageResult<Bundle2>> createSource() {
        return new RecordAdapter();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Bundle2>> callback, int datatype) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        return params;
    }

    public class RecordAdapter extends ListResponseParser<Bundle2> {
    }
}
