/*
 * Handles the server's answer to a feedback reply. On either outcome the list's loading state ends
 * first; on success the item gets a new reply holding the sent text and the current time, the list
 * is redrawn from its own items, and the server message or a default success text is toasted.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.feedback.ListView;

/**
 * Shows a sent feedback reply on its row once the server holds it.
 */
public class FeedbackReplyCallback extends ApiCallback<Void> {
    public final ListView listView;
    public final FeedbackItem item;
    public final String content;

    public FeedbackReplyCallback(ListView listView, FeedbackItem item, String content) {
        this.listView = listView;
        this.item = item;
        this.content = content;
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        listView.showContent();
        // A transport error with code -2 ends without a toast; any other code shows the reply
        // error.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.comment_reply_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        listView.showContent();
        ApiResult<Void> result = request.responseHandler;
        String message = result.message;
        if (result.success) {
            item.reply = new Comment.Reply();
            item.reply.content = content;
            item.reply.time = System.currentTimeMillis();
            listView.showData(listView.getItems());
            message = StringUtils2.isEmpty(message) ? listView.context.getString(R.string.comment_reply_succ) : message;
        } else if (StringUtils2.isEmpty(message)) {
            message = listView.context.getString(R.string.comment_reply_error);
        }
        AppUtils2.showToastOnMain(message, Toast.LENGTH_SHORT);
    }
}
