/*
 * Click handler for a color menu that closes the popup and then passes one fixed color to the
 * popup's callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.R;

public class PopupClickListener implements View.OnClickListener {

    public final ColorMenuPopup popup;
    public final Context context;

    public PopupClickListener(ColorMenuPopup popup, Context ctx) {
        this.popup = popup;
        context = ctx;
    }

    @Override
    public void onClick(View view) {
        // Without a callback, only the dismiss happens.
        popup.dismiss();
        // Without a callback only the dismiss happens.
        if (popup.callback != null) {
            // getColor resolves the resource to its ARGB int, so the callback receives a color
            // value rather than a resource id.
            int cc = context.getResources().getColor(R.color.richvalue_text_color3);
            popup.callback.onColorPick(cc);
        }
    }

}
