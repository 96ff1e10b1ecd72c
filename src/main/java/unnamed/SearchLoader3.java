/*
 * Supplies the three hooks BaseListApi calls for a keyword search: a ListResponseParser result
 * source, a fixed search url, and the params for each page. The keyword field is read each time a
 * page is built, so set it before asking for a page.
 */
package unnamed;

import java.util.HashMap;

/**
 * Pages of the market courses that match a keyword (market/search).
 */
public class SearchLoader3 extends BaseListApi<Course> {
    public String keyword;

    public class SearchResult extends ListResponseParser<Course> {
    }

    public SearchLoader3(ResultListener listener) {
        super(listener);
    }

    @Override
    public ApiResult<PageResult<Course>> createSource() {
        return new SearchResult();
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<Course>> callback, int page) {
        return ApiUrls.marketSearchUrl;
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Course>> callback, int page) {
        // The page size is fixed at 15. The page number is passed through from the caller
        // unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("size", 15);
        return params;
    }
}
