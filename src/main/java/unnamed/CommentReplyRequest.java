/*
 * Sends a store reply to one course comment: the comment id and the reply text go to the reply
 * endpoint, and the result comes back as plain success or failure.
 */
package unnamed;

import java.util.HashMap;

public class CommentReplyRequest extends ApiRequest<Void> {

    public CommentReplyRequest(ResultListener listener) {
        super(listener);
    }

    public void reply(String id, String content, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeCourseCommentReplyUrl, "id", id);
        params.put("content", content);
        doGet(url, params, new JsonResultParser(), callback);
    }
}
