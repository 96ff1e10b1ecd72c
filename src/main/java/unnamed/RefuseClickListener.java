package unnamed;

import android.view.View;

/**
 * Refuse entry of the audit menu: it reports RetailAuditStatus2.refuse to the menu's select
 * listener when one is set, and dismisses the menu in both cases.
 */
public class RefuseClickListener implements View.OnClickListener {

    public final RetailTypeMenu dialog;

    public RefuseClickListener(RetailTypeMenu dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RetailTypeMenu.OnTypeSelectListener listener = dialog.listener;
        if (listener != null) {
            listener.onResult(RetailAuditStatus2.refuse);
        }
        dialog.dismiss();
    }
}
