/*
 * Clickable span in the privacy dialog that opens the service agreement page in WebViewActivity,
 * passing the "title" and "url" extras. It draws the link in the main foreground color with no
 * underline.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.WebViewActivity;

public class AgreementSpan extends ClickableSpan {

    public final PrivacyDialog owner;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, WebViewActivity.class);
        intent.putExtra("title", this.owner.context.getString(R.string.login_agreement_title_s));
        intent.putExtra("url", ApiUrls.serviceAgreementUrl);
        this.owner.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.owner.context.getResources().getColor(R.color.main_fg));
        // The underline is removed, so color alone marks the link.
        ds.setUnderlineText(false);
    }

    public AgreementSpan(PrivacyDialog owner) {
        this.owner = owner;
    }

}
