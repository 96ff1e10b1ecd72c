/*
 * Binds one course enrollment to a consumption row and passes taps on its cancel button to a
 * ConsumeCallback while the enrollment is still active.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.member.consume.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * One consumption row: the course, the time and a cancel action while it is not cancelled.
 */
public class ConsumeAdapter extends MRelativeLayout<CourseEnrollment> {
    @ViewInject
    public TextView tvtitle;
    @ViewInject
    public TextView tvtime;
    @ViewInject
    public TextView btncancel;

    public ListView.ConsumeCallback callback;

    public ConsumeAdapter(Context context) {
        super(context);
    }

    public void setCallback(ListView.ConsumeCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_consume_listitem;
    }

    @Override
    public void onCreated() {
        btncancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a cancelled row are ignored; otherwise callback must already be set,
                // because it is called without a check.
                if (!data.canceled) {
                    callback.onCancel(v, data);
                }
            }
        });
    }

    @Override
    public void onBindData() {
        // An enrollment without a course shows an empty title. The button text switches to the
        // cancelled label once canceled is true, which ConsumeCallback sets after a successful
        // cancel.
        tvtitle.setText(data.course != null ? data.course.title : "");
        tvtime.setText(StringUtils2.formatTime(data.time));
        btncancel.setText(data.canceled ? R.string.member_consume_canceled : R.string.member_consume_cancel);
    }
}
