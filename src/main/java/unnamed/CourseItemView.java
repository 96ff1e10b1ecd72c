/*
 * List row for a course in a market channel list. It binds the thumbnail, title, sales count,
 * total amount and price from the bound Course. Tapping the row or its thumbnail opens
 * InfoActivity with the course id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.course.InfoActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * Item view
 *
 */
public class CourseItemView extends MRelativeLayout<Course> {

    @ViewInject
    public MThumbImageView imgthumb;

    @ViewInject
    public TextView tvcoursename;

    @ViewInject
    public TextView tvsalenum;

    @ViewInject
    public TextView tvtotalmoney;

    @ViewInject
    public TextView tvprice;

    public CourseItemView(Context context) {
        super(context);
    }

    /**
     * Static accessor that gives the anonymous click listener the view's context.
     */
    public static Context contextOf(CourseItemView view) {
        return view.context;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_storeinfo_market_channel_course_listitem;
    }

    @Override
    public void onCreated() {
        // One listener serves both the row and the thumbnail, so both open the same screen.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(contextOf(CourseItemView.this), InfoActivity.class);
                // data is read at click time, so a rebound view opens whichever course it
                // currently shows.
                intent.putExtra("id", data.id);
                startActivity(intent);
            }
        };

        this.setOnClickListener(listener);
        this.imgthumb.setOnClickListener(listener);
    }

    @Override
    public void onBindData() {

        this.imgthumb.setImageUrl(data.thumb);
        tvcoursename.setText(data.title);
        tvsalenum.setText(getResources().getString(R.string.storeinfo_market_channelinfo_salenum, String.valueOf(data.salenum)));
        // Amounts are formatted with String.valueOf, so 12.5 shows as "12.5" and 10.0 as "10.0",
        // not through formatMoney.
        tvtotalmoney.setText(getResources().getString(R.string.storeinfo_market_channelinfo_totalmoney, String.valueOf(data.totalmoney)));
        tvprice.setText(getResources().getString(R.string.rmb, String.valueOf(data.price)));
    }
}
