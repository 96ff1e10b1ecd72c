package unnamed;

import android.view.View;

import com.calnenia.merchant.view.card.InfoView;

public class HalfMonthClickListener implements View.OnClickListener {

	public final TypeMenuPopup dialog;

	public HalfMonthClickListener(TypeMenuPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Reports halfmonth only when a callback exists. The popup is dismissed either way.
		if (dialog.callback != null) InfoView.selectPeriod(((InfoView.PeriodPicker.Callback) dialog.callback).this$1.this$0, CardPeriod.halfmonth);
		dialog.dismiss();
	}

}
