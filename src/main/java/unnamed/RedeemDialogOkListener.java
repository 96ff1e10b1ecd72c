package unnamed;

import android.view.View;

/**
 * 核销信息对话框按钮
 */
public class RedeemDialogOkListener implements View.OnClickListener {

    public final RedeemInfoMenu dialog;

    public RedeemDialogOkListener(RedeemInfoMenu dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RedeemInfoMenu.RedeemMenuListener listener = dialog.listener;
        if (listener != null) {
            // The OK button passes null as the selected menu item.
            listener.onMenuClick(v, null);
        }
        // The dialog closes even without a listener.
        dialog.dismiss();
    }
}
