/*
 * Drop-down popup that lists roles as text rows, highlights the selected id, and on a tap updates
 * an index view's role button and re-sorts its list. show stores roles and selectedId and calls
 * refreshItems, which reuses existing rows, inflates more when needed and hides the rest.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.user.IndexView;
import com.calnenia.merchant.view.storeinfo.user.RoleSelectCallback;

import java.util.ArrayList;

public class RoleMenu extends PopupWindow {
	/**
	 * Declares no methods; the click handler casts the listener to RoleSelectCallback.
	 */
	public interface RoleSelectListener
	{
		
	}

	public Context context;
	public ArrayList<OrderItem> roles;
	public LinearLayout container;
	public RoleSelectListener listener;
	public String selectedId;
	
	public RoleMenu(Context context) {
		super(context);
		this.context = context;
		
		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory.inflate(R.layout.view_storeinfo_role_menu, null);
		
		container = (LinearLayout)view.findViewById(R.id.llcontent);
		
		setContentView(view);
		setAnimationStyle(R.style.PopupMenu);
		setBackgroundDrawable(new ColorDrawable(0));
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		
		// roles is still null here, so this call only hides rows already in the layout.
		refreshItems();
	}

	public final void refreshItems()
	{
		if(container == null)
			return;

		int n = 0;
		if (roles != null)
		{
			n = roles.size();
			for(int i = 0; i < roles.size(); i ++)
			{
				// Inflating with attachToRoot appends a row, so the child at i exists afterwards;
				// the cast below needs the row layout's root to be a TextView.
				if (i >= container.getChildCount())
				{
					LayoutInflater factory = LayoutInflater.from(context);
					factory.inflate(R.layout.view_storeinfo_role_menuitem, container, true);
				}
				TextView rootView = (TextView)container.getChildAt(i);
				rootView.setText(roles.get(i).name);
				rootView.setTag(roles.get(i));
				// Compared as id.equals(selectedId), so a null role id throws, while a null
				// selectedId only leaves no row highlighted.
				if (roles.get(i).id.equals(selectedId))
					rootView.setTextColor(context.getResources().getColor(R.color.action_fg));
				else
					rootView.setTextColor(context.getResources().getColor(R.color.widget_mtextview_fg));
				rootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderItem tag = (OrderItem)v.getTag();
						if(listener != null) {
							// update the role button of the owning index view and reload its list
							RoleSelectCallback callback = (RoleSelectCallback)listener;
							callback.clickListener.indexView.btnrole.setText(tag.name);
							callback.clickListener.indexView.btnrole.setTag(tag.id);
							IndexView indexView = callback.clickListener.indexView;
							String id = tag.id;
							indexView.lstdata.setSortField(id);
							indexView.lstdata.refresh();
						}
						dismiss();
					}
				});
				rootView.setVisibility(View.VISIBLE);
			}
		}
		// Rows beyond the list are hidden, not removed; e.g. five rows and three roles hide rows 3
		// and 4.
		for(int i = n; i < container.getChildCount(); i ++)
		{
			container.getChildAt(i).setVisibility(View.GONE);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void show(View view, ArrayList<OrderItem> roles, String selectedId)
	{
		// The popup is shown before the new data is bound; the gravity overload of showAsDropDown
		// needs API 19.
		super.showAsDropDown(view, 0, 0, Gravity.RIGHT);
		this.selectedId = selectedId;
		this.roles = roles;
		refreshItems();
	}
}
