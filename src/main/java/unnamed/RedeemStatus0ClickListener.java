package unnamed;

import android.view.View;

/**
 * Menu entry that reports RedeemStatus.notuse, with the clicked view, to the menu's listener when
 * one is set, then dismisses the menu either way.
 */
public class RedeemStatus0ClickListener implements View.OnClickListener {
    public final RedeemInfoMenu dialog;

    public RedeemStatus0ClickListener(RedeemInfoMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) dialog.listener.onStatusSelected(v, RedeemStatus.notuse);
        dialog.dismiss();
    }
}
