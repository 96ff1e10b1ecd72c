package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenia.merchant.R;

public class RetailTypeMenu extends PopupWindow
{
    public static interface OnTypeSelectListener
    {
        void onResult(RetailAuditStatus2 type);
    }


    public Context context;
    public OnTypeSelectListener listener;
    public TextView refuseButton;
    public RetailAuditStatus2 type;
    public TextView todoButton;

    public RetailTypeMenu(Context context1)
    {
        super(context1);
        type = RetailAuditStatus2.todo;
        context = context1;
        View view = LayoutInflater.from(context1).inflate(R.layout.view_retail_type1_menu, null);
        todoButton = (TextView)view.findViewById(R.id.btnstatus0);
        todoButton.setOnClickListener(new TodoDialogClickListener(this));
        refuseButton = (TextView)view.findViewById(R.id.btnstatus1);
        refuseButton.setOnClickListener(new RefuseClickListener(this));
        setContentView(view);
        setAnimationStyle(R.style.PopupMenu);
        // Transparent background; width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the
        // popup spans the full width and is as tall as its content.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        refreshStatus();
    }

    public final void refreshStatus()
    {
        if (type == RetailAuditStatus2.todo)
        {
            if (todoButton != null)
            {
                todoButton.setBackgroundResource(R.drawable.menu_select_bg);
                todoButton.setTextColor(context.getResources().getColor(R.color.action_fg));
            }
        } else
        if (todoButton != null)
        {
            todoButton.setBackgroundResource(0);
            todoButton.setTextColor(context.getResources().getColor(R.color.widget_mtextview_fg));
        }
        if (type == RetailAuditStatus2.refuse)
        {
            if (refuseButton != null)
            {
                refuseButton.setBackgroundResource(R.drawable.menu_select_bg);
                refuseButton.setTextColor(context.getResources().getColor(R.color.action_fg));
            }
            return;
        }
        if (refuseButton != null)
        {
            refuseButton.setBackgroundResource(0);
            refuseButton.setTextColor(context.getResources().getColor(R.color.widget_mtextview_fg));
            return;
        } else
        {
            return;
        }
    }

    public void show(View view, RetailAuditStatus2 retailauditstatus)
    {
        showAsDropDown(view);
        // The popup is shown before the new status is applied; refreshStatus then restyles the
        // buttons that are already visible.
        type = retailauditstatus;
        refreshStatus();
    }
}
