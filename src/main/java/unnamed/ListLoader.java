/*
 * Paged request for ShareContent lists. Every page uses the same push list URL, and only the page
 * number changes between requests.
 */
package unnamed;

import java.util.HashMap;

public class ListLoader extends BaseListApi<ShareContent>
{
	public ListLoader(ResultListener resultListener)
	{
		super(resultListener);
	}

	@Override
	public String buildUrl(ApiCallback<PageResult<ShareContent>> callback, int page)
	{
		return ApiUrls.pushListUrl;
	}

	@Override
	public HashMap<String, Object> buildParams(ApiCallback<PageResult<ShareContent>> callback, int page)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		// The page size is fixed at 15 items per request.
		params.put("size", 15);
		return params;
	}

	@Override
	public ApiResult<PageResult<ShareContent>> createSource()
	{
		// The empty Source subclass gives the base class a ListResponseParser typed for
		// ShareContent.
		return new Source();
	}

	public class Source extends ListResponseParser<ShareContent>
	{

	}

}
