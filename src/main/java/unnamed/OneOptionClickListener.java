/*
 * Click handler in a RecommendStylePopup that reports FrontRecommendStyle.one to the popup's style
 * listener when one is set.
 */
package unnamed;

import android.view.View;

public class OneOptionClickListener implements View.OnClickListener {
    public final RecommendStylePopup dialog;

    public OneOptionClickListener(RecommendStylePopup dialog) {
        this.dialog = dialog;
    }

    /**
     * Picks style one. Dismiss runs either way, after the style is applied.
     */
    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one assigned after construction is still used.
        RecommendStylePopup.OnStyleChangeListener listener = this.dialog.listener;
        if (listener != null) {
            FrontRecommendStyle level = FrontRecommendStyle.one;
            listener.onSelect(v, level);
        }
        this.dialog.dismiss();
    }
}
