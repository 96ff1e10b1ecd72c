/*
 * Dropdown popup that offers three course statuses: online, ready and offline. Each button gets
 * its own click listener class, which takes this menu. The status field holds the current choice.
 * updateStatusViews highlights the matching button and resets the other two, and show stores the
 * given status and refreshes after the popup opens. The listener field is a public hook for
 * selections.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenia.merchant.R;

public class CourseStatusMenu extends PopupWindow {

    public interface OnStatusSelectListener {
        void onStatusSelected(View view, CourseStatus status);
    }

    public TextView onlineButton;
    public TextView readyButton;
    public TextView offlineButton;
    /**
     * Defaults to online, so the constructor's first refresh highlights the online button.
     */
    public CourseStatus status = CourseStatus.online;
    public OnStatusSelectListener listener;

    public Context context;

    public CourseStatusMenu(Context context) {
        super(context);

        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's XML layout params are not applied; setWidth and
        // setHeight below size the popup instead.
        View container = (View) inflater.inflate(R.layout.view_course_menu, null);
        onlineButton = (TextView) container.findViewById(R.id.btnstatus0);
        onlineButton.setOnClickListener(new OptionClickListener2(this));
        readyButton = (TextView) container.findViewById(R.id.btnstatus1);
        readyButton.setOnClickListener(new MenuItemClickListener(this));
        offlineButton = (TextView) container.findViewById(R.id.btnstatus2);
        offlineButton.setOnClickListener(new CourseMenuClickListener(this));
        setContentView(container);

        setAnimationStyle(R.style.PopupMenu);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup receives key events while it is shown.
        setFocusable(true);

        updateStatusViews();
    }

    /**
     * Each button is null-checked. Background resource 0 removes the highlight drawable, and the
     * text color is reset for every status that is not selected.
     */
    public final void updateStatusViews() {
        if (status == CourseStatus.online) {
            if (onlineButton != null) {
                onlineButton.setBackgroundResource(R.drawable.menu_select_bg);
                onlineButton.setTextColor(context.getResources().getColor(R.color.action_fg));
            }
        } else {
            if (onlineButton != null) {
                onlineButton.setBackgroundResource(0);
                onlineButton.setTextColor(context.getResources().getColor(R.color.widget_mtextview_fg));
            }
        }

        if (status == CourseStatus.ready) {
            if (readyButton != null) {
                readyButton.setBackgroundResource(R.drawable.menu_select_bg);
                readyButton.setTextColor(context.getResources().getColor(R.color.action_fg));
            }
        } else {
            if (readyButton != null) {
                readyButton.setBackgroundResource(0);
                readyButton.setTextColor(context.getResources().getColor(R.color.widget_mtextview_fg));
            }
        }

        if (status == CourseStatus.offline) {
            if (offlineButton != null) {
                offlineButton.setBackgroundResource(R.drawable.menu_select_bg);
                offlineButton.setTextColor(context.getResources().getColor(R.color.action_fg));
            }
        } else {
            if (offlineButton != null) {
                offlineButton.setBackgroundResource(0);
                offlineButton.setTextColor(context.getResources().getColor(R.color.widget_mtextview_fg));
            }
        }
    }

    public void show(View parent, CourseStatus status) {
        // The dropdown opens before status is replaced, so the highlight is refreshed right after
        // it is shown.
        showAsDropDown(parent);

        this.status = status;

        updateStatusViews();
    }

}
