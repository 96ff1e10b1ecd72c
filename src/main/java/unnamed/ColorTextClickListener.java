/*
 * Click handler for one colour entry of ColorMenuPopup: dismisses the popup, then, if a callback
 * is set, passes it one fixed colour resolved from resources through the context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.R;

public class ColorTextClickListener implements View.OnClickListener {

    public final ColorMenuPopup popup;
    public final Context context;

    public ColorTextClickListener(ColorMenuPopup popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();

        if (this.popup.callback != null) {
            int textColor = this.context.getResources().getColor(R.color.richvalue_text_color4);
            this.popup.callback.onColorPick(textColor);
        }
    }
}
