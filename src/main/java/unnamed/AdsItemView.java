/*
 * Shows one ad banner as a list row and wires its two actions. onBindData fills the thumbnail,
 * title, type, status and link text from the bound Banner. onCreated makes a tap on the row or the
 * thumbnail open UpdateActivity for a result. It also makes a tap on the to-top button send a
 * request through the owning list's CourseApi2. The to-top path depends on setListener having been
 * given a ListView.AdsItemListenerImpl, whose listView supplies the context, the loading state and
 * the presenter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.front.ads.UpdateActivity;
import com.calnenia.merchant.view.front.ads.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class AdsItemView extends MRelativeLayout<Banner> {

    @ViewInject
    public MThumbImageView imgthumb;
    @ViewInject
    public TextView tvtitle;
    @ViewInject
    public TextView tvtype;
    @ViewInject
    public TextView tvstatus;
    @ViewInject
    public TextView tvlink;
    @ViewInject
    public TextView btntotop;

    /**
     * Set through setListener; while it is null the to-top button does nothing. The to-top handler
     * casts it to ListView.AdsItemListenerImpl, so any other implementation fails there with a
     * ClassCastException.
     */
    public ListView.AdsItemListener listener;

    public AdsItemView(Context context) {
        super(context);
    }

    public void setListener(ListView.AdsItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_front_ads_listitem;
    }

    @Override
    public void onBindData() {
        this.imgthumb.setImageUrl(((Banner)this.data).pic);
        this.tvtitle.setText(((Banner)this.data).title);
        this.tvtype.setText(this.data.getType().toString());
        this.tvstatus.setText(this.data.getStatus().toString());
        // For a course-type ad the link column shows the linked course's title, or empty text when
        // no course is attached; every other type shows the banner's url.
        if (this.data.getType() == AdsType.course) {
            if (((Banner)this.data).course != null) {
                this.tvlink.setText(((Banner)this.data).course.title);
            } else {
                this.tvlink.setText("");
            }
        } else {
            this.tvlink.setText(((Banner)this.data).url);
        }

    }

    @Override
    public void onCreated() {
        OnClickListener editor = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to Activity, so the row must be built with an Activity
                // context. The whole bound Banner goes as the "data" extra, and the reply returns
                // to that Activity's onActivityResult with request code 1003.
                Activity activity = (Activity)AdsItemView.this.context;
                Intent intent = new Intent(AdsItemView.this.context, UpdateActivity.class);
                intent.putExtra("data", AdsItemView.this.data);
                activity.startActivityForResult(intent, 1003);
            }
        };
        // One listener serves both the row and its thumbnail, so a tap on either opens the editor.
        this.setOnClickListener(editor);
        this.imgthumb.setOnClickListener(editor);
        this.btntotop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                if (AdsItemView.this.listener != null) {
                    Banner banner = (Banner)AdsItemView.this.data;
                    ListView listView = ((ListView.AdsItemListenerImpl) AdsItemView.this.listener).listView;
                    // The list's CourseApi2 is made on first use and reused. It reports to the
                    // context only when that context is a ResultListener, else to null.
                    if (listView.presenter == null) {
                        Context context = listView.context;
                        ResultListener resultListener = context instanceof ResultListener ? (ResultListener) context : null;
                        listView.presenter = new CourseApi2(resultListener);
                    }
                    // Loading is shown before the request; ToTopCallback handles the reply.
                    listView.showLoading();
                    listView.presenter.close(banner.id, new ToTopCallback(listView));
                }

            }
        });
    }
}
