/*
 * Shows a full-width dropdown popup with two buttons for the retail statuses `enabled` and
 * `paused`, and highlights the button that matches the `status` field. Clicks are handled by
 * listener objects built with this menu, and `OnStatusListener` is how a chosen status can be
 * reported back. `showWithStatus` displays the popup under an anchor, then stores the given status
 * and recolors both buttons.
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

public class StatusMenu extends PopupWindow
{
    public interface OnStatusListener
    {
        void onStatus(RetailStatus status);
    }

    public OnStatusListener listener;

    public Context context;

    /**
     * Starts as `enabled`, so the recolor in the constructor highlights `btnStatus0` before any
     * status is passed in.
     */
    public RetailStatus status = RetailStatus.enabled;

    public TextView btnStatus0;
    public TextView btnStatus1;

    public StatusMenu(Context context)
    {
        super(context);
        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(R.layout.view_retail_type0_menu, null);

        btnStatus0 = (TextView)layout.findViewById(R.id.btnstatus0);
        btnStatus0.setOnClickListener(new PassClickListener(this));

        btnStatus1 = (TextView)layout.findViewById(R.id.btnstatus1);
        btnStatus1.setOnClickListener(new RetailPausedClickListener(this));

        setContentView(layout);

        setAnimationStyle(R.style.PopupMenu);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The menu spans the full width under the anchor instead of wrapping its content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        updateStatusColors();
    }

    /**
     * A button that matches the status gets the selection background and `action_fg` text; the
     * other button has its background cleared (resource 0) and gets the default text color. A
     * status that is neither value leaves both buttons unhighlighted.
     */
    public final void updateStatusColors()
    {
        if (status == RetailStatus.enabled)
        {
            if (btnStatus0 != null)
            {
                btnStatus0.setBackgroundResource(R.drawable.menu_select_bg);
                btnStatus0.setTextColor(context.getResources().getColor(R.color.action_fg));
            }
        }
        else
        {
            if (btnStatus0 != null)
            {
                btnStatus0.setBackgroundResource(0);
                btnStatus0.setTextColor(context.getResources().getColor(R.color.widget_mtextview_fg));
            }
        }

        if (status == RetailStatus.paused)
        {
            if (btnStatus1 == null)
            {
                return;
            }
            btnStatus1.setBackgroundResource(R.drawable.menu_select_bg);
            btnStatus1.setTextColor(context.getResources().getColor(R.color.action_fg));
        }
        else
        {
            if (btnStatus1 == null)
            {
                return;
            }
            btnStatus1.setBackgroundResource(0);
            btnStatus1.setTextColor(context.getResources().getColor(R.color.widget_mtextview_fg));
        }
    }

    public void showWithStatus(View anchor, RetailStatus status)
    {
        // The status field changes only after the popup is shown, and the recolor then updates
        // views that are already on screen.
        super.showAsDropDown(anchor);

        this.status = status;
        updateStatusColors();
    }
}
