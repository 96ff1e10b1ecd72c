package unnamed;

import android.view.View;

public class TodoDialogClickListener implements View.OnClickListener {

    public final RetailTypeMenu dialog;

    public TodoDialogClickListener(RetailTypeMenu dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RetailTypeMenu.OnTypeSelectListener listener = dialog.listener;
        if (listener != null) {
            RetailAuditStatus2 todo = RetailAuditStatus2.todo;
            listener.onResult(todo);
        }
        // The dialog closes whether or not a listener is set.
        dialog.dismiss();
    }
}
