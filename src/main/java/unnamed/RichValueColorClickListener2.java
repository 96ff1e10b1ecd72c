/*
 * Click handler on a ColorMenuPopup entry. It dismisses the popup first; then, if a
 * ColorPickListener is set, it resolves richvalue_text_color1 through the given context and passes
 * that color value to the listener. The popup closes even when no listener is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.R;

public class RichValueColorClickListener2 implements View.OnClickListener {

          public RichValueColorClickListener2(ColorMenuPopup popup, Context context) {
                    this.popup = popup;
                    this.context = context;
          }

          public final Context context;

          public final ColorMenuPopup popup;

          @Override
          public void onClick(View v) {
                    popup.dismiss();
                    final ColorMenuPopup.ColorPickListener listener = popup.callback;
                    if (listener != null) {
                              int color = context.getResources().getColor(R.color.richvalue_text_color1);
                              listener.onColorPick(color);
                    }
          }
}
