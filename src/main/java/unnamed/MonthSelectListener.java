package unnamed;

import android.view.View;

import com.calnenia.merchant.view.card.InfoView;
import com.calnenia.merchant.view.card.InfoView$TypeClickListener$TypeSelectListener;

public class MonthSelectListener implements View.OnClickListener {
    public final TypeMenuPopup dialog;

    public MonthSelectListener(TypeMenuPopup dlg) {
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            // Casts callback to InfoView's select listener to reach the enclosing InfoView and set
            // its period to month.
            InfoView.setPeriod(((InfoView$TypeClickListener$TypeSelectListener) dialog.callback).this$1.this$0, CardPeriod.month);
        }
        // Dismisses whether or not a callback is set.
        dialog.dismiss();
    }
}
