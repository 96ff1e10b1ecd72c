/*
 * Row view of the recommendation list, bound to a FrontSection through data. onBindData copies the
 * title, num, style, status and full type into the text views. onCreated wires two clicks: the row
 * opens UpdateActivity for a result with the item, and the to-top button sends a course request
 * through the owning list and reports to ToTopCallback2.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.front.recommend.UpdateActivity;
import com.calnenia.merchant.view.front.recommend.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * 推荐列表项
 */
public class RecommendListItemView extends MRelativeLayout<FrontSection> {
    @ViewInject
    public TextView tvtitle;

    @ViewInject
    public TextView tvnum;

    @ViewInject
    public TextView tvstyle;

    @ViewInject
    public TextView tvtype;

    @ViewInject
    public TextView tvstatus;

    @ViewInject
    public TextView btntotop;
    /**
     * Stays null until setListener is called; while it is null, the to-top button does nothing.
     */
    public ListView.ItemListener listener;

    public void setListener(ListView.ItemListener listener) {
        this.listener = listener;
    }

    public RecommendListItemView(Context context) {
        super(context);
    }

    public static Context contextOf(RecommendListItemView view) {
        return view.context;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_front_recommend_listitem;
    }

    @Override
    public void onBindData() {
        tvtitle.setText(data.title);
        tvnum.setText(data.num + "");
        tvstyle.setText(data.getStyle().toString());
        tvstatus.setText(data.getStatus().toString());
        tvtype.setText(data.getFullType());
    }

    @Override
    public void onCreated() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context must be an Activity, since the result comes back to it under
                // request code 1003; any other context type makes this cast throw.
                Activity owner = (Activity) contextOf(RecommendListItemView.this);
                Intent intent = new Intent(context, UpdateActivity.class);
                intent.putExtra("data", data);
                owner.startActivityForResult(intent, 1003);
            }
        });
        btntotop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    FrontSection item = data;
                    // The listener must be a ListView.ItemActionAdapter, whose list owns the
                    // shared request helper and the loading state.
                    ListView listView = ((ListView.ItemActionAdapter) listener).listView;
                    // create the request helper on first use
                    if (listView.recommendApi == null) {
                        Context ownerContext = listView.context;
                        // A context that is not a PageHost gives the helper a null host.
                        PageHost host = ownerContext instanceof PageHost ? (PageHost) ownerContext : null;
                        listView.recommendApi = new CourseRequest(host);
                    }
                    listView.showLoading();
                    listView.recommendApi.fetchCourse(item.id, new ToTopCallback2(listView));
                }
            }
        });
    }
}
