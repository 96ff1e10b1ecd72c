/*
 * Click handler for a RedeemInfoMenu button that reports a null status to the menu's listener,
 * when one is set, and then dismisses the menu.
 */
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
        if (dialog.listener != null) dialog.listener.onStatusSelected(v, null);
        dialog.dismiss();
    }
}
