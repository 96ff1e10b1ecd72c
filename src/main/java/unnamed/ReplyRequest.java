package unnamed;

import java.util.HashMap;

public class ReplyRequest extends BaseApiRequest<Void> {

    public ReplyRequest(ResultListener l) {
        super(l);
    }

    /**
     * id goes through buildParams together with the reply URL. The reply text is added separately
     * as "content".
     */
    public void submitReply(String id, String text, ApiCallback<Void> callback) {
        StringBuilder urlBuilder = new StringBuilder();
        HashMap<String, Object> params = CommonUtils.buildParams(urlBuilder, ApiUrls.storeFeedbackReplyUrl, "id", id);
        params.put("content", text);
        execute(urlBuilder, params, new JsonResultParser(), callback);
    }

}
