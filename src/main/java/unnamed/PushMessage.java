/*
 * Push message record that decides where a tap leads: getMessageType turns the raw type int into a
 * MessageType, gotoIntentPage starts the matching screen, and showActionButton reports whether an
 * action is offered.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.calnenia.merchant.activity.store.CommentActivity;
import com.calnenia.merchant.activity.store.FeedbackActivity;
import com.calnenia.merchant.activity.store.OrderInfoActivity;
import com.dorvavo.framework.activity.WebViewActivity;

public class PushMessage extends BaseSerializable2 {
    public String id;
    public String brief;
    public String title;
    public String html;
    /**
     * Gson fills time from the JSON key sendTime.
     */
    @SerializedName("sendTime")
    public long time;
    public int type;
    public String businessId;

    public MessageType getMessageType() {
        return MessageType.fromValue(type);
    }

    public void gotoIntentPage(Context context) {
        Intent intent = null;
        MessageType msgType = getMessageType();
        if (msgType == MessageType.interact) {
            intent = new Intent(context, CommentActivity.class);
        } else if (msgType == MessageType.feedback) {
            intent = new Intent(context, FeedbackActivity.class);
        } else if (msgType == MessageType.order) {
            // Order messages need businessId; when it is empty nothing opens.
            if (StringUtils2.isEmpty(businessId)) {
                return;
            }
            // Only the id is set on the Order2 sent under the data extra.
            Order2 order = new Order2();
            order.id = businessId;
            intent = new Intent(context, OrderInfoActivity.class);
            intent.putExtra("data", order);
            context.startActivity(intent);
            return;
        } else {
            // Any type other than the three above opens the html in WebViewActivity, and does
            // nothing when html is empty.
            if (StringUtils2.isEmpty(html)) {
                return;
            }
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("data", html);
        }
        context.startActivity(intent);
    }

    /**
     * True for interact, feedback and order without checking businessId; other types only when
     * html is non-empty, matching the web page branch of gotoIntentPage.
     */
    public boolean showActionButton() {
        MessageType msgType = getMessageType();
        if (msgType == MessageType.interact) {
            return true;
        } else if (msgType == MessageType.feedback) {
            return true;
        } else if (msgType == MessageType.order) {
            return true;
        } else {
            return !StringUtils2.isEmpty(html);
        }
    }
}
