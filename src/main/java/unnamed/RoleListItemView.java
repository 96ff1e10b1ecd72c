/*
 * List row bound to an OrderItem that shows the item's name and user count. Tapping the row opens
 * UpdateActivity with the item as the "data" extra, using startActivityForResult with request code
 * 1003, so the hosting activity gets the result under that code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.role.UpdateActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class RoleListItemView extends MRelativeLayout<OrderItem> {
    @ViewInject
    public TextView tvname, tvnum;

    public RoleListItemView(Context context) {
        super(context);
    }

    public static Context contextOf(RoleListItemView view) {
        return view.context;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_storeinfo_role_listitem;
    }

    @Override
    public void onCreated() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the row to have been built with an Activity context; any other
                // context throws ClassCastException.
                Activity activity=(Activity)contextOf(RoleListItemView.this);
                Intent intent = new Intent(context, UpdateActivity.class);
                intent.putExtra("data", data);
                activity.startActivityForResult(intent,1003);
            }
        });
    }

    @Override
    public void onBindData() {
        tvname.setText(data.name);
        // usernum is turned into a String before being formatted into the storeinfo_role_usernum
        // resource.
        tvnum.setText(context.getString(R.string.storeinfo_role_usernum, String.valueOf(data.usernum)));
    }
}
