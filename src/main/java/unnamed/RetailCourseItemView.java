/*
 * Binds one course to a retail list row showing its thumbnail, name, type, two retail rates and
 * two retail fees. A button's text depends on whether retail is open. The update button forwards
 * the tap to the row's OnEditListener. The retail button first asks for confirmation, and a
 * CourseToggleClickListener receives the answer. Both buttons do nothing until setListener is
 * called, and the retail button expects that listener to be an UpdateIntentListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.course.ListView;
import com.calnenia.merchant.view.retail.course.UpdateIntentListener;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class RetailCourseItemView extends MRelativeLayout<Course> {
    @ViewInject
    public MThumbImageView imgthumb;
    @ViewInject
    public TextView tvcoursename;
    @ViewInject
    public TextView tvtype;
    @ViewInject
    public TextView tvretailrate;
    @ViewInject
    public TextView tvretailmoney;
    @ViewInject
    public TextView tvretailrate2;
    @ViewInject
    public TextView tvretailmoney2;
    @ViewInject
    public TextView btnretail;
    @ViewInject
    public TextView btnupdate;
    public ListView.OnEditListener listener;

    public RetailCourseItemView(Context context) {
        super(context);
    }

    public void setListener(ListView.OnEditListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_retail_course_listitem;
    }

    @Override
    public void onBindData() {
        this.imgthumb.setImageUrl(((Course)this.data).thumb);
        this.tvcoursename.setText(((Course)this.data).title);
        this.tvtype.setText(this.data.getType().toString());
        // Rates are printed with String.valueOf into the retail_course_rate formats, and fees go
        // through StringUtils2.formatMoney into the rmb format. The second pair reads the rate2
        // and fee2 fields and uses its own rate format.
        this.tvretailrate.setText(this.context.getString(R.string.retail_course_rate, new Object[]{String.valueOf(((Course)this.data).memberRetailRate)}));
        this.tvretailmoney.setText(this.context.getString(R.string.rmb, new Object[]{StringUtils2.formatMoney(((Course)this.data).memberRetailFee)}));
        this.tvretailrate2.setText(this.context.getString(R.string.retail_course_rate2, new Object[]{String.valueOf(((Course)this.data).memberRetailRate2)}));
        this.tvretailmoney2.setText(this.context.getString(R.string.rmb, new Object[]{StringUtils2.formatMoney(((Course)this.data).memberRetailFee2)}));
        // retailopen true offers the stop action, and false offers the start action.
        this.btnretail.setText(((Course)this.data).retailopen ? R.string.retail_course_action_retail_stop : R.string.retail_course_action_retail_start);
    }

    @Override
    public void onCreated() {
        this.btnupdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                if (RetailCourseItemView.this.listener != null) {
                    // The tapped view and the course bound at tap time are passed, so a reused row
                    // edits what it currently shows.
                    RetailCourseItemView.this.listener.onEdit(paramAnonymousView, (Course)RetailCourseItemView.this.data);
                }

            }
        });
        this.btnretail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                if (RetailCourseItemView.this.listener != null) {
                    // The listener is cast to UpdateIntentListener to reach its listView, whose
                    // context hosts the dialog. The confirmation text matches the button's current
                    // action, and CourseToggleClickListener gets that listener and the course
                    // bound at tap time.
                    AppUtils2.showAlertDialog(ListView.contextOf(((UpdateIntentListener)RetailCourseItemView.this.listener).listView), ((Course)RetailCourseItemView.this.data).retailopen ? R.string.retail_course_action_retail_stop_confirm : R.string.retail_course_action_retail_start_confirm, new CourseToggleClickListener((UpdateIntentListener)RetailCourseItemView.this.listener, (Course)RetailCourseItemView.this.data));
                }

            }
        });
    }
}
