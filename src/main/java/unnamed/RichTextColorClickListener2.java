/*
 * Click handler for one entry of a color menu. It dismisses the popup in every case, then, if a
 * pick callback is set, resolves the richvalue_text_color7 resource through the context and hands
 * that color int to it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.R;

public class RichTextColorClickListener2 implements View.OnClickListener {
  public final Context context;
  public final ColorMenuPopup popup;

  public RichTextColorClickListener2(ColorMenuPopup popup, Context context) {
    this.popup = popup;
    this.context = context;
  }

  @Override
  public void onClick(View view) {
    this.popup.dismiss();
    ColorMenuPopup.ColorPickListener callback = this.popup.callback;
    if (callback != null) {
      // The color goes to the callback.
      int color = this.context.getResources().getColor(R.color.richvalue_text_color7);
      callback.onColorPick(color);
    }
  }
}
