/*
 * Fetches one store order by id through a GET on the order info URL with the id parameter, parsing
 * the body into Order2.
 */
package unnamed;

@SuppressWarnings("all")
public class TagRequest extends ApiRequest<Void> {

    public TagRequest(ResultListener host) {
        super(host);
    }

    public void loadById(String orderId, ApiCallback<Order2> callback) {
        StringBuilder sb = new StringBuilder();
        doGet(sb, StringUtils.appendToNewMap(sb, ApiUrls.storeOrderInfoUrl, "id", orderId), new TagListTask(), callback);
    }

    /**
     * This empty subclass binds the response parser to Order2.
     */
    public class TagListTask extends ApiResponseParser<Order2> {
    }
}
