/*
 * Click handler that reports level one, with the clicked view, to the popup's listener if one is
 * set, then always dismisses the popup.
 */
package unnamed;

import android.view.View;

public class OptionClickListener implements View.OnClickListener {
    public final LevelMenuPopup dialog;

    public OptionClickListener(LevelMenuPopup dlg) {
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onLevelSelected(v, RetailLevel.one);
        }
        dialog.dismiss();
    }
}
