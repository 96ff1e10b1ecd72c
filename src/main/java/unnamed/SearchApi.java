/*
 * Paged feedback search. BaseListApi asks it for the URL, the parser and the parameters for each
 * page. Every page goes to the same URL, with keyword and userid taken from the fields at build
 * time, the page number, and a fixed page size of 15.
 */
package unnamed;

import java.util.HashMap;

public class SearchApi extends BaseListApi<FeedbackItem> {
    public String keyword;
    public String userId;

    public class SearchCallback extends ListResponseParser<FeedbackItem> {
        SearchCallback() {
        }
    }

    public SearchApi(ResultListener resultListener) {
        super(resultListener);
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<FeedbackItem>> apiCallback, int page) {
        return ApiUrls.storeFeedbackListUrl;
    }

    @Override
    public ApiResult<PageResult<FeedbackItem>> createSource() {
        return new SearchCallback();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<FeedbackItem>> apiCallback, int page) {
        HashMap<String, Object> params = new HashMap<>();
        // The fields are read whenever a page is built, so they must be set before loading, and a
        // null field is put into the map as null.
        params.put("keyword", this.keyword);
        params.put("userid", this.userId);
        params.put("page", Integer.valueOf(page));
        // The page size is fixed at 15 for every request.
        params.put("size", Integer.valueOf(15));
        return params;
    }
}
