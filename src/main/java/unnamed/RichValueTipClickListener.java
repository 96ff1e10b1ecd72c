/*
 * Click handler for a ColorMenuPopup that closes the popup and hands one fixed color resource,
 * resolved through the given context, to the popup's callback when one is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.R;

public class RichValueTipClickListener implements View.OnClickListener {
	public RichValueTipClickListener(ColorMenuPopup dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	public final ColorMenuPopup dialog;
	public final Context context;
	
	@Override
	public void onClick(View v) {

		dialog.dismiss();
		ColorMenuPopup.ColorPickListener callback = dialog.callback;
		if (callback != null) {
			int color = context.getResources().getColor(R.color.richvalue_text_color2);
			callback.onColorPick(color);
		}

	}
	
}
