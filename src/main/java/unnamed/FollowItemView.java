/*
 * List row bound to a Course2 record: shows a user's avatar, verified badge, name and two counts.
 * The layout comes from getLayoutResource and the @ViewInject fields are filled through
 * MRelativeLayout. onBindData copies the bound data into those views. onCreated attaches a
 * listener that opens InfoActivity with the record's id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.follow.InfoActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class FollowItemView extends MRelativeLayout<Course2> {

    @ViewInject
    public ImageView imgauthed;
    @ViewInject
    public MThumbImageView imguserhead;
    @ViewInject
    public TextView tvusername;
    @ViewInject
    public TextView tvretailnum, tvcoursenum;

    public FollowItemView(Context c) {
        super(c);
    }

    @Override
    public void onBindData() {
        imguserhead.setImageUrl(data.head);
        // GONE rather than INVISIBLE, so a missing badge takes no space in the row.
        imgauthed.setVisibility(data.authed ? VISIBLE : GONE);
        tvusername.setText(data.name);
        tvretailnum.setText(String.valueOf(data.retailnum));
        tvcoursenum.setText(String.valueOf(data.coursenum));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_follow_listitem;
    }

    @Override
    public void onCreated() {
        // One listener serves both the row and the avatar; it reads data at click time, so it
        // always uses the record bound at that moment.
        final View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoActivity.class);
                intent.putExtra("id", data.id);
                FollowItemView.this.startActivity(intent);
            }

        };

        setOnClickListener(listener);
        imguserhead.setOnClickListener(listener);
    }

}
