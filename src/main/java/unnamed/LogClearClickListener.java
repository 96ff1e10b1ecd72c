package unnamed;

import android.view.View;


public class LogClearClickListener implements View.OnClickListener {

    public final WalletLogMenu dialog;

    public LogClearClickListener(WalletLogMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.menuCallback != null) {
            // Nothing happens without a menu callback, but the dialog still closes.
            dialog.menuCallback.onTypeSelected(WalletType.type_8);
        }
        dialog.dismiss();
    }

}
