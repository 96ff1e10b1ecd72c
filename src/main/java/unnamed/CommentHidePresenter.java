/*
 * Sends the hide and pin switches for one course comment. Each switch is its own request carrying
 * the comment id and the switch value.
 */
package unnamed;

import java.util.HashMap;

/**
 * Hides or shows, and pins or unpins, one course comment.
 */
public class CommentHidePresenter extends ApiRequest<Void> {

    public CommentHidePresenter(ResultListener listener) {
        super(listener);
    }

    public void setHidden(String id, boolean hide, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeCourseCommentHideUrl, "id", id);
        // The boolean maps to the yes or no constant, whose getValue goes under hide; setTop does
        // the same under istop.
        params.put("hide", (hide ? Comment.CommentHide.yes : Comment.CommentHide.no).getValue());
        doGet(url, params, new JsonResultParser(), callback);
    }

    public void setTop(String id, boolean top, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeCourseCommentToTopUrl, "id", id);
        params.put("istop", (top ? Comment.CommentTop.yes : Comment.CommentTop.no).getValue());
        doGet(url, params, new JsonResultParser(), callback);
    }
}
