package unnamed;

import android.view.View;

public class AllClickListener implements View.OnClickListener {
    public final LevelMenuPopup dialog;

    public AllClickListener(LevelMenuPopup dlg) {
        dialog = dlg;
    }

    /**
     * Reports all levels to the listener, if any, then always dismisses the popup.
     */
    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onLevelSelected(v, RetailLevel.all);
        }
        dialog.dismiss();
    }
}
