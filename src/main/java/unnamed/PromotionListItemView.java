package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.course.PromotionInfoActivity;
import com.calnenia.merchant.view.course.update.promotion.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * Promotion row showing a number and title. A tap opens the promotion detail screen for a result.
 */
public class PromotionListItemView extends MRelativeLayout<Notice> {

    public PromotionListItemView(Context context) {
        super(context);
    }

    @ViewInject
    public TextView tvno;
    @ViewInject
    public TextView tvtitle;

    public ListView.PromotionListener listener;
    public void setListener(ListView.PromotionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_course_update_promotion_listitem;
    }

    @Override
    public void onBindData() {
        // flag is used as a zero-based position, so the first row shows number 1.
        tvno.setText(context.getString(R.string.course_info_promotion_no, String.valueOf(this.flag + 1)));
        tvtitle.setText(data.title);
    }

    @Override
    public void onCreated() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set, and it must be a
                // ListView.PromotionHandler.
                if (listener != null) {
                    Notice item = PromotionListItemView.this.data;
                    ListView.PromotionHandler handler = (ListView.PromotionHandler) listener;
                    ListView listView = handler.this$0;
                    // The tapped item is recorded on the list before request 1802 is launched.
                    listView.selected = item;
                    Intent intent = new Intent(listView.context, PromotionInfoActivity.class);
                    intent.putExtra("data", item);
                    ((Activity) handler.this$0.context).startActivityForResult(intent, 1802);
                }
            }
        });
    }

}
