/*
 * Paged loader for PushMessage lists filtered by message type. The URL is fixed, and each page
 * request sends the page number, a size of 15 and the type code.
 */
package unnamed;

import java.util.HashMap;

public class TypedListLoader extends BaseListApi<PushMessage>
{
	/**
	 * This must be set before the first page is requested, because buildParams calls
	 * type.getValue() without checking for null.
	 */
	public MessageType type;

	public TypedListLoader(ResultListener resultListener)
	{
		super(resultListener);
	}

	@Override
	public String buildUrl(ApiCallback<PageResult<PushMessage>> callback, int page)
	{
		return ApiUrls.messageListUrl + "";
	}

	@Override
	public HashMap<String, Object> buildParams(ApiCallback<PageResult<PushMessage>> callback, int page)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("size", 15);
		params.put("type", type.getValue());
		return params;
	}

	@Override
	public ApiResult<PageResult<PushMessage>> createSource()
	{
		return new Source();
	}

	public class Source extends ListResponseParser<PushMessage>
	{

	}

}
