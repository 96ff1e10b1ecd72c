/*
 * Shows one promotion Notice as a numbered row and forwards taps to the list's PromotionListener
 * for editing. The click handler reads data at tap time, so a reused row edits the notice
 * currently bound to it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.promotion.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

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
        // The number shown is flag plus one, so a flag of 0 displays as 1 in the
        // course_info_promotion_no template.
        tvno.setText(context.getString(R.string.course_info_promotion_no, String.valueOf(this.flag + 1)));
        tvtitle.setText(data.title);
    }

    @Override
    public void onCreated() {
        // The whole row is the only touch target; it has no separate buttons.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set.
                if (listener != null) {
                    listener.onEdit(PromotionListItemView.this.data);
                }
            }
        });
    }

}
