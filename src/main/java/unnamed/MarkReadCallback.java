/*
 * Reports the result of a mark-as-read request for MessageCenterView. Each path restores the
 * content first. Replies show the server message or a fallback string as a toast, and transport
 * errors other than -2 show message_markread_error.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.calnenia.merchant.R;

public class MarkReadCallback extends ApiCallback<Void> {

          public MarkReadCallback(MessageCenterView messageView) {
                    this.messageView = messageView;
          }

          public final MessageCenterView messageView;

          @Override
          public void onError(HttpRequest<Void> request) {
                    messageView.showContent();
                    if (request.errorCode != -2)
                              AppUtils2.showToastById(R.string.message_markread_error, Toast.LENGTH_SHORT);
          }

          @Override
          public void onResponse(HttpRequest<Void> request) {
                    messageView.showContent();
                    final ApiResult<Void> result = request.responseHandler;
                    final String message = result.message;
                    if (result.success) {
                              // TextUtils.isEmpty treats both null and "" as empty, so either one
                              // falls back to the resource string.
                              AppUtils2.showToastOnMain((TextUtils.isEmpty(message) ? messageView.context.getString(R.string.message_markread_succ) : message), Toast.LENGTH_SHORT);
                    } else {
                              AppUtils2.showToastOnMain((TextUtils.isEmpty(message) ? messageView.context.getString(R.string.message_markread_error) : message), Toast.LENGTH_SHORT);
                    }
          }
}
