package unnamed;

import android.view.View;

import com.calnenia.merchant.view.comment.ListView;

/**
 * Item点击事件
 *
 */
public class PopupItemClickListener implements View.OnClickListener {

    public final ReplyMenu popup;

    public PopupItemClickListener(ReplyMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (this.popup.listener != null) {
            ListView.OnReplyListener replyListener =
                    ((CommentItemMenuListener) this.popup.listener).holder.adapter.replyListener;
            if (replyListener != null) {
                replyListener.onReply(v, this.popup.replyItem);
            }
        }

        this.popup.dismiss();
    }
}
