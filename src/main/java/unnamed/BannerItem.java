/*
 * Holds one banner's data and opens it on tap.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorvavo.framework.activity.WebViewActivity;

public class BannerItem extends BaseSerializable2 {

	public String id;

    public int type;

    public String picture;

    public String title;

    public String business;

    public void gotoIntent(Context context) {
		// Only type 0 does anything: it launches the web view with business as the url. Types 1
		// and 2 and any other value do nothing.
		switch (type) {
			case 1:
				break;
			case 2:
				break;
			case 0:
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", business);
				context.startActivity(intent);
				break;

		}
	}
}
