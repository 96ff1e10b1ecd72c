/*
 * Handles one color choice in a color popup: it closes the popup, then passes the
 * richvalue_text_color5 color, resolved through the given context, to the callback if one is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.R;

public class RichValueColorClickListener implements View.OnClickListener {

	public final ColorMenuPopup popup;

	public final Context context;

	public RichValueColorClickListener(ColorMenuPopup popup, Context context) {
		this.popup = popup;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes before the null check, so the popup closes even when there is no
		// callback.
		popup.dismiss();
		if (popup.callback != null) {
			int color = context.getResources().getColor(R.color.richvalue_text_color5);
			popup.callback.onColorPick(color);
		}
	}
}
