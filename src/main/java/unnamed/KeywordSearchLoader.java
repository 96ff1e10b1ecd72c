/*
 * Pages through courses by keyword. The base list API calls createSource for the parser, buildUrl
 * for the endpoint and buildParams for each page's query.
 */
package unnamed;

import java.util.HashMap;

public class KeywordSearchLoader extends BaseListApi<Course2>
{
    /**
     * Read on every buildParams call, so it must be set before a page is requested.
     */
    public String keyword;

    public class KeywordResult extends ListResponseParser<Course2>
    {
    }

    public KeywordSearchLoader(ResultListener listener)
    {
        super(listener);
    }

    @Override
    public ApiResult<PageResult<Course2>> createSource()
    {
        return new KeywordResult();
    }

    @Override
    public String buildUrl(ApiCallback<PageResult<Course2>> callback, int startPage)
    {
        // The URL is the same for every page; only the params change from page to page.
        return ApiUrls.storeFollowListUrl;
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Course2>> callback, int startPage)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", this.keyword);
        params.put("page", Integer.valueOf(startPage));
        // Each request asks for a fixed 15 items.
        params.put("size", Integer.valueOf(15));
        return params;
    }
}
