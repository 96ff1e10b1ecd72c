/*
 * List row for a Notice: onBindData fills a 1-based number and the title, and onCreated wires two
 * buttons that read the bound Notice only when clicked, so they act on whatever data is bound at
 * that moment. The view button opens the notice url in WebViewActivity; the copy button hands the
 * url to the clipboard helper together with a success string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.WebViewActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class CoursePromotionItemView extends MRelativeLayout<Notice> {
    @ViewInject
    public TextView btncopy;
    @ViewInject
    public TextView btnview;
    @ViewInject
    public TextView tvno;
    @ViewInject
    public TextView tvtitle;

    public CoursePromotionItemView(Context paramContext) {
        super(paramContext);
    }

    /**
     * Static accessor returning the view's context; the view-button listener uses it to build its
     * Intent.
     */
    public static Context getContext(CoursePromotionItemView view) {
        return view.context;
    }

    public static Object getItem(CoursePromotionItemView view) {
        return view.data;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_course_info_promotion_listitem;
    }

    @Override
    public void onBindData() {
        // The number is flag plus one, so flag 0 shows as 1 and flag 4 as 5, formatted into the
        // promotion-number string.
        this.tvno.setText(this.context.getString(R.string.course_info_promotion_no, new Object[]{String.valueOf(1 + this.flag)}));
        this.tvtitle.setText(((Notice) this.data).title);
    }

    @Override
    public void onCreated() {
        this.btnview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                Intent localIntent = new Intent(CoursePromotionItemView.getContext(CoursePromotionItemView.this), WebViewActivity.class);
                localIntent.putExtra("title", ((Notice) CoursePromotionItemView.this.data).title);
                localIntent.putExtra("url", ((Notice) CoursePromotionItemView.this.data).url);
                localIntent.putExtra("shwocopy", true);
                CoursePromotionItemView.this.startActivity(localIntent);
            }
        });
        this.btncopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                StringUtils2.copyToClipboard(((Notice) CoursePromotionItemView.getItem(CoursePromotionItemView.this)).url, CoursePromotionItemView.this.context.getString(R.string.course_info_promotion_copy_succ));
            }
        });
    }
}
