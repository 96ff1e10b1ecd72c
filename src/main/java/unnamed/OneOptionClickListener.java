package unnamed;

import android.view.View;

import com.calnenia.merchant.view.front.recommend.InfoView;

public class OneOptionClickListener implements View.OnClickListener {
    public final RecommendStylePopup dialog;

    public OneOptionClickListener(RecommendStylePopup dialog) {
        this.dialog = dialog;
    }

    /**
     * The listener must be a StyleSelectCallback, or the cast throws. Dismiss runs either way,
     * after the style is applied.
     */
    @Override
    public void onClick(View v) {
        RecommendStylePopup.OnStyleChangeListener listener = this.dialog.listener;
        if (listener != null) {
            FrontRecommendStyle level = FrontRecommendStyle.one;
            InfoView.applyStyle(((InfoView.StyleMenuHolder.StyleSelectCallback) listener).holder.infoView, level);
        }
        this.dialog.dismiss();
    }
}
