/*
 * Clickable text span that uses the host dialog's context to open ApiUrls.privacyPolicyUrl in
 * WebViewActivity, with a title taken from a string resource. The link is drawn in the main_fg
 * colour without an underline.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.WebViewActivity;

public class PrivacyLinkSpan extends ClickableSpan {

	public final PrivacyDialog host;

	public PrivacyLinkSpan(PrivacyDialog host) {

		this.host = host;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(host.context, WebViewActivity.class);
		intent.putExtra("title", host.context.getString(R.string.login_privacy_title_s));
		intent.putExtra("url", ApiUrls.privacyPolicyUrl);
		host.context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(host.context.getResources().getColor(R.color.main_fg));
		ds.setUnderlineText(false);
	}
}
