/*
 * Sends a push message: the title, content and url of a ShareContent go as parameters of a GET to
 * the push-add address, and the answer reaches the given callback.
 */
package unnamed;

import java.util.HashMap;

/**
 * 推送消息接口: sends a push message to the store's members.
 */
public class FeedbackRepository extends ApiRequest<Void> {

    public FeedbackRepository(ResultListener listener) {
        super(listener);
    }

    public void submitFeedback(ShareContent message, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        // appendToNewMap starts the parameter map with the title; content and url are put into
        // that same map.
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.pushAddUrl, "title", message.title);
        params.put("content", message.content);
        params.put("url", message.url);
        doGet(url, params, new JsonResultParser(), callback);
    }
}
