/*
 * Handles the reply to a pin or unpin request for one comment. Both paths first restore the list's
 * content view. onError shows a toast unless errorCode is -2, and on success the comment's istop
 * flag is flipped and the list redrawn from its current items.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.comment.ListView;
import android.widget.Toast;

public class CommentTopCallback extends ApiCallback<Void> {
    public final Comment comment;
    public final ListView listView;

    public CommentTopCallback(ListView listView2, Comment comment2) {
        this.listView = listView2;
        this.comment = comment2;
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        this.listView.showContent();
        // istop still holds the state before the request, so true selects the cancel-top error
        // text.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(this.comment.istop ? R.string.comment_canceltop_error : R.string.comment_totop_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        this.listView.showContent();
        String description = ((ApiResult) request.responseHandler).message;
        if (((ApiResult) request.responseHandler).success) {
            // A server message takes priority, and the fallback text is chosen from the flag
            // before it is flipped.
            if (StringUtils2.isEmpty(description)) {
                description = ListView.getPanelContext(this.listView).getString(this.comment.istop ? R.string.comment_canceltop_succ : R.string.comment_totop_succ);
            }
            AppUtils2.showToastOnMain(description, 0);
            // The flip comes after the message is chosen; swapping them would show the opposite
            // action's text.
            this.comment.istop = !this.comment.istop;
            this.listView.showData(this.listView.getItems());
            return;
        }
        if (StringUtils2.isEmpty(description)) {
            description = ListView.getListContext(this.listView).getString(this.comment.istop ? R.string.comment_canceltop_error : R.string.comment_totop_error);
        }
        AppUtils2.showToastOnMain(description, 0);
    }
}
