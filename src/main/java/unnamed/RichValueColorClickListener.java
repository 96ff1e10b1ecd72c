package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.RichValueTextActivity$ColorButtonListener$ColorCallback;

/**
 * Colour-menu entry that applies richvalue_text_color5 to the text editor.
 */
public class RichValueColorClickListener implements View.OnClickListener {

	public final ColorMenuPopup popup;

	public final Context context;

	public RichValueColorClickListener(ColorMenuPopup popup, Context context) {
		this.popup = popup;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed even when no callback is set.
		popup.dismiss();
		// The callback must be a ColorCallback; any other type throws ClassCastException.
		if (popup.callback != null) {
			int color = context.getResources().getColor(R.color.richvalue_text_color5);
			// Applies the picked color to the editor of the activity owning the callback
			((RichValueTextActivity$ColorButtonListener$ColorCallback) popup.callback).this$1.this$0.tvcontent.setFontColor(color);
		}
	}
}
