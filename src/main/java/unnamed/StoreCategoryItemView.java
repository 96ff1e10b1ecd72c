/*
 * List row for a course category that shows its name and course count, with behavior set by the
 * listener's select mode. In modes 1 and 2 a click toggles the item through onItemChecked, and
 * binding shows a RadioButton for mode 1 or a CheckBox for mode 2 with the listener's selected
 * state. With no listener, or in any other mode, a click opens UpdateActivity for a result with
 * request code 1003.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.category.UpdateActivity;
import com.calnenia.merchant.view.storeinfo.category.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class StoreCategoryItemView extends MRelativeLayout<CourseItem> {

    @ViewInject
    public TextView tvname;
    @ViewInject
    public TextView tvnum;
    
    @ViewInject
    public RadioButton chkselect;
    @ViewInject
    public CheckBox chkselect_m;
    
    public ListView.ListCallback listener;

    public void setListener(ListView.ListCallback listener) {
        this.listener = listener;
    }

    public StoreCategoryItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_storeinfo_category_listitem;
    }

    @Override
    public void onCreated() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: the new checked value is the opposite of what isSelected reports for
                // this id.
                if(listener!=null && (listener.getSelectMode()==1||listener.getSelectMode()==2))
                {
	                boolean exist=listener.isSelected(data.id);
	                listener.onItemChecked(data,!exist);
                }
                else
                {
	                Context context = StoreCategoryItemView.this.context;
	                // The view's context must be an Activity here, or this cast throws
	                // ClassCastException.
	                Activity owner = (Activity) context;
	                Intent jump = new Intent(context, UpdateActivity.class);
	                jump.putExtra("data", data);
	                owner.startActivityForResult(jump, 1003);
                }
            }
        };
        setOnClickListener(onClickListener);
        // Both check views share the row handler, so tapping them also goes through the listener's
        // toggle.
        chkselect.setOnClickListener(onClickListener);
        chkselect_m.setOnClickListener(onClickListener);
    }

    @Override
    public void onBindData() {
        tvname.setText(data.name);
        // coursenum is formatted into the string resource as text.
        tvnum.setText(context.getString(R.string.storeinfo_coursecategory_coursenum, String.valueOf(data.coursenum)));
        
        // Outside modes 1 and 2, this method leaves the visibility of tvnum and both check views
        // unchanged.
        if(listener!=null && (listener.getSelectMode()==1||listener.getSelectMode()==2))
        {
	        tvnum.setVisibility(View.GONE);
	        // Only the control for the current mode is made visible; the other one is not hidden
	        // here.
	        if(listener.getSelectMode()==1)
	        	chkselect.setVisibility(View.VISIBLE);
	        else if(listener.getSelectMode()==2)
	        	chkselect_m.setVisibility(View.VISIBLE);
	        

	        if (listener != null) {
	        	// Both controls get the same checked state, whichever one is visible.
	        	chkselect.setChecked(listener.isSelected(data.id));
	        	chkselect_m.setChecked(listener.isSelected(data.id));
	        }
	        else
	        {
	        	chkselect.setChecked(false);
	        	chkselect_m.setChecked(false);
	        }
        }
    }
}
