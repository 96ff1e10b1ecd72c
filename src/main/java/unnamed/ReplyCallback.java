package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.comment.ListView;
import android.widget.Toast;

public class ReplyCallback extends ApiCallback<Void>
{
    /** The view containing the comment. */
    public final ListView listView;
    
    /** The comment to reply. */
    public final Comment comment;
    
    /** The reply entered by user. */
    public final String replyText;
    
    /**
     * Instantiates a new callback object.
     * 
     * @param listView The view containing the comment to reply.
     * @param comment The comment to reply.
     * @param replyText The reply entered by user.
     */
    public ReplyCallback(ListView listView, Comment comment, String replyText)
    {
        this.listView = listView;
        this.comment = comment;
        this.replyText = replyText;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(HttpRequest<Void> req)
    {
        // The content view is restored on failure as well as on success.
        this.listView.showContent();
        // Failures with code -2 show no toast.
        if(req.errorCode != -2)
        {
            AppUtils2.showToastById(R.string.comment_reply_error, Toast.LENGTH_SHORT);
        }
    }
    
    @Override
    public void onResponse(HttpRequest<Void> req)
    {
        this.listView.showContent();
        
        ApiResult<Void> result = req.responseHandler;
        if(!result.success)
        {
            String msg = result.message;
            // An empty server message falls back to the generic reply error string.
            if(StringUtils2.isEmpty(msg))
            {
                msg = ListView.getWindowContext(this.listView).getString(R.string.comment_reply_error);
            }
            AppUtils2.showToastOnMain(msg, 0);
            
            return;
        }
        
        // 清空输入框文字
        if(null != this.listView.replyDialog && null != this.listView.replyDialog.contentInput)
        {
            this.listView.replyDialog.contentInput.setText("");
        }
        
        // 更新回复数据
        this.comment.reply = new Comment.Reply();
        this.comment.reply.time = System.currentTimeMillis();
        this.comment.reply.content = this.replyText;
        this.comment.reply.user = new MerchantInfo();
        this.comment.reply.user.id = UserSession.get().id;
        this.comment.reply.user.name = UserSession.get().name;
        this.comment.reply.user.head = UserSession.get().head;
        
        // The list is notified only after the comment has been fully updated.
        this.listView.showData(this.listView.getItems());
    }
}
