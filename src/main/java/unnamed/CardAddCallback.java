/*
 * Reports the outcome of an add-member request back to CardAdd2Activity. Both paths first restore
 * the content view. On success it shows the message, sets RESULT_OK and closes the activity; on
 * failure it only shows a toast.
 */
package unnamed;

import android.app.Activity;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.CardAdd2Activity;

public class CardAddCallback extends ApiCallback<Void> {

          public CardAddCallback(CardAdd2Activity activity) {
                    this.activity = activity;
          }

          public final CardAdd2Activity activity;

          @Override
          public void onError(HttpRequest<Void> request) {
                    activity.showContentView();
                    // Code -2 is skipped because ApiTaskCallback already shows the network toast
                    // for it.
                    if (request.errorCode != -2)
                              CardAdd2Activity.showMessageRes(activity, R.string.card_addmember_error);
          }

          @Override
          public void onResponse(HttpRequest<Void> request) {
                    activity.showContentView();
                    final ApiResult<Void> result = request.responseHandler;
                    final String message = result.message;
                    if (result.success) {
                              // The server message takes priority; an empty one falls back to
                              // card_addmember_succ.
                              CardAdd2Activity.showMessageText(activity, (StringUtils2.isEmpty(message) ? activity.getString(R.string.card_addmember_succ) : message));
                              activity.setResult(Activity.RESULT_OK);
                              activity.finish();
                    } else {
                              // On failure the activity stays open and shows the server message,
                              // or card_addmember_error when that message is empty.
                              CardAdd2Activity.showToastText(activity, (StringUtils2.isEmpty(message) ? activity.getString(R.string.card_addmember_error) : message));
                    }
          }
}
