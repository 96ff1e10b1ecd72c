/*
 * Offers the coupon time types as a three-button drop-down. Each button has its own click listener
 * built with this popup, and showAt colours the current type before showing the menu under the
 * anchor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenia.merchant.R;

/**
 * Drop-down of coupon time types; the selected one shows in the action colour.
 */
public class CouponTimeTypePopup extends PopupWindow {

    public interface OnTypeSelectedListener {
        void onTypeSelected(CouponTimeType type);
    }

    public OnTypeSelectedListener listener;
    public TextView[] buttons;

    public CouponTimeTypePopup(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_coupon_timetype, null);
        // An array index must equal the matching type's getValue, because showAt compares the two.
        buttons = new TextView[]{(TextView) rootView.findViewById(R.id.btntype0), (TextView) rootView.findViewById(R.id.btntype1),
                (TextView) rootView.findViewById(R.id.btntype2)};
        buttons[0].setOnClickListener(new RangeDateClickListener(this));
        buttons[1].setOnClickListener(new FromTodayClickListener(this));
        buttons[2].setOnClickListener(new FromTomorrowClickListener(this));
        setContentView(rootView);
        setAnimationStyle(R.style.PopupMenu);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public void showAt(View anchor, CouponTimeType selected) {
        for (int i = 0; i < buttons.length; i++) {
            // Example: a selected type with value 1 colours buttons[1] in the action colour and
            // the other two in the default text colour; selected must not be null.
            buttons[i].setTextColor(anchor.getResources().getColor(i == selected.getValue() ? R.color.action_fg : R.color.widget_mtextview_fg));
        }
        showAsDropDown(anchor);
    }
}
