/*
 * Applies the result of a hide or unhide request for one comment to the comment ListView.
 * comment.ishide still holds the state from before the request when the messages are chosen: true
 * selects the cancel-hide strings and false the hide strings. On success the list either drops the
 * comment or keeps it with the flipped flag, then redraws.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.comment.ListView;

import java.util.ArrayList;

public class CommentHideCallback extends ApiCallback<Void> {

          public CommentHideCallback(ListView listView, Comment comment) {
                    this.listView = listView;
                    this.comment = comment;
          }

          public final ListView listView;

          public final Comment comment;

          @Override
          public void onError(HttpRequest<Void> request) {
                    listView.showContent();
                    if (request.errorCode != -2)
                              AppUtils2.showToastById(comment.ishide ? R.string.comment_cancelhide_error : R.string.comment_hide_error, Toast.LENGTH_SHORT);
          }

          @Override
          public void onResponse(HttpRequest<Void> request) {
                    listView.showContent();
                    final ApiResult<Void> result = request.responseHandler;
                    final String message = result.message;
                    if (result.success) {
                              AppUtils2.showToastOnMain((StringUtils2.isEmpty(message) ? ListView.getActiveContext(listView).getString(comment.ishide ? R.string.comment_cancelhide_succ : R.string.comment_hide_succ) : message), Toast.LENGTH_SHORT);

                              // When filterType is set, the comment is removed from the list
                              // returned by getItems and that list is shown again. When it is not
                              // set, the comment stays and only its flag changes.
                              if (listView.filterType != null) {
                                        final ArrayList<Comment> comments = listView.getItems();
                                        comments.remove(comment);
                                        listView.showData(comments);
                              } else {
                                        // The flag is flipped only after the success message above
                                        // was chosen from its old value.
                                        comment.ishide = !comment.ishide;
                                        listView.showData(listView.getItems());
                              }
                    } else {
                              AppUtils2.showToastOnMain((StringUtils2.isEmpty(message) ? ListView.getDisplayContext(listView).getString(comment.ishide ? R.string.comment_cancelhide_error : R.string.comment_hide_error) : message), Toast.LENGTH_SHORT);
                    }
          }
}
