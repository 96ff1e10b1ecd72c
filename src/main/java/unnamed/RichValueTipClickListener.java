package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.RichValueTextActivity;

public class RichValueTipClickListener implements View.OnClickListener {
	public RichValueTipClickListener(ColorMenuPopup dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	public final ColorMenuPopup dialog;
	public final Context context;
	
	@Override
	public void onClick(View v) {

		// The popup closes before the callback check, so it closes even when no callback is set.
		dialog.dismiss();
		ColorMenuPopup.ColorPickListener callback = dialog.callback;
		if (callback != null) {
			int color = context.getResources().getColor(R.color.richvalue_text_color2);
			// Assumes every callback on this popup is a RichValueEditorListener. Any other type
			// throws ClassCastException here.
			RichValueTextActivity.ColorMenuHelper.RichValueEditorListener richListener = (RichValueTextActivity.ColorMenuHelper.RichValueEditorListener) callback;
			richListener.owner.activity.tvcontent.applyTextColor(color);
		}

	}
	
}
