/*
 * Builds a focusable popup menu from an inflated layout holding three buttons. Each button gets
 * its own click-listener class, and each listener is constructed with this popup instance. The
 * popup sizes itself to wrap its content and has a transparent background. The public listener
 * field is where a level choice is delivered, together with an anchor view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calnenia.merchant.R;

/**
 * 分销关系层级弹出菜单
 */
public class LevelMenuPopup extends PopupWindow {
    /**
     * Public so callers can assign it; the button handlers receive this popup and can reach the
     * field through it.
     */
    public OnLevelSelectListener listener;
    public View allButton;
    public View level1Button;
    public View level2Button;

    public LevelMenuPopup(Context context) {
        super(context);
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.view_retail_relative_levelmenu, null);

        allButton = layout.findViewById(R.id.btnall);
        allButton.setOnClickListener(new AllClickListener(this));

        level1Button = layout.findViewById(R.id.btnlevel1);
        level1Button.setOnClickListener(new OptionClickListener(this));

        level2Button = layout.findViewById(R.id.btnlevel2);
        level2Button.setOnClickListener(new ChoiceClickListener(this));

        setContentView(layout);
        setAnimationStyle(R.style.PopupMenu);
        // A background drawable is needed for outside taps and the back key to dismiss a
        // PopupWindow on some platform versions. Making it transparent leaves the layout's own
        // appearance unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup receive key events such as back while it is shown.
        setFocusable(true);
    }

    public interface OnLevelSelectListener {
        void onLevelSelected(View anchor, RetailLevel level);
    }
}
