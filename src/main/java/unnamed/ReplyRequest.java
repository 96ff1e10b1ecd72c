/*
 * Sends reply text for a feedback entry as a GET request. appendToNewMap is given the reply URL
 * and the id; it fills urlBuilder and returns the parameter map. The content is added to that map
 * before doGet runs with a JSON parser and the caller's callback.
 */
package unnamed;

import java.util.HashMap;

public class ReplyRequest extends ApiRequest<Void> {

    public ReplyRequest(ResultListener l) {
        super(l);
    }

    public void submitReply(String id, String text, ApiCallback<Void> callback) {
        StringBuilder urlBuilder = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(urlBuilder, ApiUrls.storeFeedbackReplyUrl, "id", id);
        params.put("content", text);
        doGet(urlBuilder, params, new JsonResultParser(), callback);
    }

}
