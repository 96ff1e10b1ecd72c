/*
 * Row for a member that shows an avatar and a name. Clicking the row or the avatar opens
 * RetailAuditActivity with the bound item as the "data" extra and request code 1003, through
 * MRelativeLayout's startActivityForResult, so the result goes to the code that handles 1003.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.RetailAuditActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class RetailListItemView3 extends MRelativeLayout<MemberInfo2> {
    @ViewInject
    public TextView tvusername;
    @ViewInject
    public MThumbImageView imguserhead;

    public RetailListItemView3(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_retail_listitem;
    }

    @Override
    public void onCreated() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = RetailListItemView3.this.context;
                Intent start = new Intent(context, RetailAuditActivity.class);
                start.putExtra("data", RetailListItemView3.this.data);
                RetailListItemView3.this.startActivityForResult(start, 1003);
            }
        };
        setOnClickListener(onClickListener);
        // The avatar gets the same listener, so a tap on it also opens the audit screen.
        imguserhead.setOnClickListener(onClickListener);
    }

    @Override
    public void onBindData() {
        // Image and name are set again on each bind, so a reused row shows the current item.
        imguserhead.setImageUrl(data.head);
        tvusername.setText(data.name);
    }
}
