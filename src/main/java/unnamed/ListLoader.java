package unnamed;

import java.util.HashMap;

public class ListLoader extends BaseListApi<ShareContent>
{
	public ListLoader(ResultListener resultListener)
	{
		super(resultListener);
	}

	@Override
	public String getUrl(ApiCallback<PageResult<ShareContent>> callback, int page)
	{
		return ApiUrls.pushListUrl;
	}

	@Override
	public HashMap<String, Object> getParams(ApiCallback<PageResult<ShareContent>> callback, int page)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		// Fixed page size of 15; only page and size are sent.
		params.put("size", 15);
		return params;
	}

	@Override
	public ApiResult<PageResult<ShareContent>> createParser()
	{
		return new Source();
	}

	/**
	 * Uses the base list parser unchanged.
	 */
	public class Source extends ListResponseParser<ShareContent>
	{

	}

}
