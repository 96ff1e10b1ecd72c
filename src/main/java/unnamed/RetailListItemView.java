/*
 * List row that shows a member's avatar and name. Tapping the row or the avatar opens
 * RetailInfoActivity with the bound MemberInfo2 as the "data" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.RetailInfoActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class RetailListItemView extends MRelativeLayout<MemberInfo2>
{
    @ViewInject
    public MThumbImageView imguserhead;
    @ViewInject
    public TextView tvusername;

    public RetailListItemView(Context context)
    {
        super(context);
    }

    /**
     * Static accessor for the inherited context, used by the anonymous click listener below.
     */
    public static Context contextOf(RetailListItemView view)
    {
        return view.context;
    }

    @Override
    public void onBindData()
    {
        this.imguserhead.setImageUrl(((MemberInfo2)this.data).head);
        this.tvusername.setText(((MemberInfo2)this.data).name);
    }

    @Override
    public void onCreated()
    {
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The member is read at click time, so a row that has been rebound opens its
                // current member.
                Intent intent = new Intent(RetailListItemView.contextOf(RetailListItemView.this), RetailInfoActivity.class);
                intent.putExtra("data", RetailListItemView.this.data);
                RetailListItemView.this.startActivity(intent);
            }
        };
        setOnClickListener(listener);
        // The same listener instance serves both the row and the avatar, so either tap opens the
        // same screen.
        this.imguserhead.setOnClickListener(listener);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.view_retail_listitem;
    }
}
