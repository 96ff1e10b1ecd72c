/*
 * Click handler for one colour entry in ColorMenuPopup: dismisses the popup, then passes the
 * richvalue_text_color6 colour resource to the popup's pick callback, if one is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.R;

public class RichTextColorClickListener implements View.OnClickListener {

    public final ColorMenuPopup dialog;

    public final Context context;

    public RichTextColorClickListener(ColorMenuPopup dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the callback runs, so it closes even when no callback is
        // set.
        dialog.dismiss();

        ColorMenuPopup.ColorPickListener callback = dialog.callback;
        if (null != callback) {
            // This always applies the fixed richvalue_text_color6 colour.
            int color = context.getResources().getColor(R.color.richvalue_text_color6);
            callback.onColorPick(color);
        }
    }
}
