package unnamed;

@SuppressWarnings("all")
public class TagRequest extends BaseApiRequest<Void> {

    public TagRequest(ResultListener host) {
        super(host);
    }

    public void loadById(String orderId, ApiCallback<Order> callback) {
        StringBuilder sb = new StringBuilder();
        // The order id is sent as the "id" parameter.
        request(sb, UrlParams.append(sb, ApiUrls.storeOrderInfoUrl, "id", orderId), new TagListTask(), callback);
    }

    public class TagListTask extends ApiResponseParser<Order> {
    }
}
