/*
 * Binds one store feedback to a list row and opens a reply dialog for it when the reply button is
 * tapped. The dialog is created once and kept on the owning ListView, which is reached through the
 * listener's _self field. Each tap rebinds the dialog to this row's item, so its listener carries
 * the last item tapped.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.feedback.GridView;
import com.calnenia.merchant.view.feedback.ListView;
import com.calnenia.merchant.view.feedback.ListViewListener;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * One store feedback: the buyer, the text with its pictures, and the store's reply. The reply
 * button opens the list's reply dialog for this item.
 */
public class FeedbackItemView extends MRelativeLayout<FeedbackItem> {
    @ViewInject
    public MThumbImageView imguserhead;
    @ViewInject
    public TextView tvusername, tvtime, tvcontent, tvreplycontent, tvreplytime;
    @ViewInject
    public GridView grdpicture;
    @ViewInject
    public View rlreply, btnreply;

    /**
     * Must be a ListViewListener by the time reply is tapped, because the click handler casts it.
     */
    public ListView.ListListener listener;

    public FeedbackItemView(Context context) {
        super(context);
    }

    public void setListener(ListView.ListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_feedback_listitem;
    }

    @Override
    public void onCreated() {
        btnreply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView listView = ((ListViewListener) listener)._self;
                if (listView.replyDialog == null) {
                    listView.replyDialog = new FeedbackReplyDialog(context);
                }
                // Replacing the listener on every tap is what ties the shared dialog to this row's
                // feedback.
                listView.replyDialog.listener = new FeedbackActionHandler((ListViewListener) listener, data);
                listView.replyDialog.show();
            }
        });
    }

    @Override
    public void onBindData() {
        if (data.user != null) {
            imguserhead.setImageUrl(data.user.head);
            tvusername.setText(data.user.name);
        } else {
            imguserhead.setImageUrl(null);
            tvusername.setText("");
        }
        tvtime.setText(StringUtils2.formatTime(data.time));
        tvcontent.setText(data.content);
        grdpicture.setItems(data.pictures);
        grdpicture.setVisibility(data.pictures == null || data.pictures.isEmpty() ? GONE : VISIBLE);
        // Reply texts are set only when a reply exists; without one the panel is hidden, so
        // leftover texts never show.
        rlreply.setVisibility(data.reply == null ? GONE : VISIBLE);
        if (data.reply != null) {
            tvreplycontent.setText(data.reply.content);
            tvreplytime.setText(StringUtils2.formatTime(data.reply.time));
        }
    }
}
