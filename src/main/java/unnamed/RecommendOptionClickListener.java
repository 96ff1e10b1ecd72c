/*
 * Click handler for a RecommendStylePopup option. It passes the view and FrontRecommendStyle.two
 * to the popup's listener, if one is set, then dismisses the popup.
 */
package unnamed;

import android.view.View;

public class RecommendOptionClickListener implements View.OnClickListener {
    public final RecommendStylePopup dialog;

    public RecommendOptionClickListener(RecommendStylePopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onSelect(v, FrontRecommendStyle.two);
        }
        dialog.dismiss();
    }
}
