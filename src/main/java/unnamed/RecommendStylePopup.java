/*
 * Drop-down popup offering the two front recommend styles. The constructor inflates the layout,
 * wires each option to its click listener and sets up a transparent, focusable wrap-content
 * window. show() records the selected style and recolors both options, so the selected one uses
 * the action color and the other the default text color.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenia.merchant.R;

public class RecommendStylePopup extends PopupWindow {

    public Context context;

    /**
     * Stays null until show is called, so the refreshStyles call in the constructor paints both
     * options in the unselected color.
     */
    public FrontRecommendStyle selectedStyle = null;

    public TextView styleOneView, styleTwoView;

    public OnStyleChangeListener listener = null;

    public RecommendStylePopup(Context context) {

        super(context);

        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.view_front_recommend_style, null);

        styleOneView = (TextView) view.findViewById(R.id.btnstyle0);

        styleOneView.setOnClickListener(new OneOptionClickListener(this));

        styleTwoView = (TextView) view.findViewById(R.id.btnstyle1);

        styleTwoView.setOnClickListener(new RecommendOptionClickListener(this));

        this.setContentView(view);

        this.setAnimationStyle(R.style.PopupMenu);
        // Transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);

        this.refreshStyles();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void show(View anchor, FrontRecommendStyle selectedStyle) {
        // Shows the popup below the anchor, aligned by Gravity.RIGHT. This gravity overload needs
        // API 19, which the TargetApi annotation covers.
        this.showAsDropDown(anchor, 0, 0, Gravity.RIGHT);
        // The selection is stored after showing, and then both views are recolored against it.
        this.selectedStyle = selectedStyle;
        this.updateStyleColor(this.styleOneView, FrontRecommendStyle.one);
        this.updateStyleColor(this.styleTwoView, FrontRecommendStyle.two);
    }

    public final void refreshStyles() {
        this.updateStyleColor(this.styleOneView, FrontRecommendStyle.one);
        this.updateStyleColor(this.styleTwoView, FrontRecommendStyle.two);
    }

    public final void updateStyleColor(TextView view, FrontRecommendStyle style) {
        // Compares by identity, which works for enum constants. A null view is skipped in either
        // branch.
        if (this.selectedStyle == style) {
            if (null == view) {
                return;
            }

            /**
             * android:textColor="@color/action_fg"
             */
            view.setTextColor(this.context.getResources()
                    .getColor(R.color.action_fg));

        } else {
            if (null == view) {
                return;
            }

            view.setTextColor(this.context.getResources().getColor(R.color.widget_mtextview_fg));
        }
    }

    public interface OnStyleChangeListener {
        void onSelect(View view, FrontRecommendStyle style);
    }
}
