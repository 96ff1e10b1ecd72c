/*
 * Paged list request for order items. It always targets the store role list URL and sends a single
 * status parameter, and its responses are parsed by an order list parser.
 */
package unnamed;

import java.util.HashMap;

public class StatusListApi extends BaseListApi<OrderItem> {
	
	
	
	public class OrderListParser extends ListResponseParser<OrderItem> {}

	@Override
	public ApiResult<PageResult<OrderItem>> createSource() {
		return new OrderListParser();
	}

	public SwitchStatus status;
	
	

	@Override
	public String buildUrl(ApiCallback<PageResult<OrderItem>> c, int type) {
		return ApiUrls.storeRoleListUrl;
	}

	@Override
	public HashMap<String, Object> buildParams(
			ApiCallback<PageResult<OrderItem>> c, int type) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		 // A null status sends the string "-1"; otherwise the value from status.getValue() is
		 // sent.
		 params.put("status", status == null ? "-1" : status.getValue());
		return params;
	}

	public StatusListApi(ResultListener listener) {
		super(listener);
	}
}
