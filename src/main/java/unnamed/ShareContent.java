package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorvavo.framework.activity.WebViewActivity;

/**
 * A push message the store sent (push/list, push/add); its url opens in a web view.
 */
public class ShareContent extends BaseSerializable2 {
    public String id;
    public String title;
    public String content;
    public String url;
    public long time;

    public boolean showActionButton() {
        return !StringUtils2.isEmpty(url);
    }

    public void gotoIntentPage(Context context) {
        if (!showActionButton()) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
