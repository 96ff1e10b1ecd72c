/*
 * Shows a full-width input bar at the bottom of the screen for replying to a comment. The caller
 * sets listView and comment before the send button is pressed. Send checks for non-empty text,
 * creates the list's reply request if needed, shows loading, submits the reply with a
 * ReplyCallback and then dismisses. The input gets focus both on creation and on each show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.comment.ListView;
import com.dorvavo.framework.Application;

public class CommentReplyDialog extends Dialog {

	public ListView listView;

	public Comment comment;

	public EditText    contentInput;
	public View sendButton;

	public CommentReplyDialog(Context context)
	{
		super(context, R.style.MDialogStyleWithSoftKeyborad);

		setCanceledOnTouchOutside(true);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_comment_replybar);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.contentInput = (EditText)findViewById(R.id.tvcontent);
		this.sendButton = findViewById(R.id.btnsend);

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                String content = StringUtils.getText(contentInput);
				// Empty text only shows the hint toast and returns, so the dialog stays open for
				// another try.
				if(StringUtils2.isEmpty(content)){
					AppUtils2.showToastOnMain(Application.instance.getResources().getString(R.string.comment_reply_hint), Toast.LENGTH_SHORT);
					return;
				}

				if(listView != null)
				{
					// The request is created once and stored on the list view, so later replies
					// reuse it; its listener is the list's context only when that context
					// implements ResultListener, otherwise null.
					if (listView.replyRequest == null) {
						Context context = listView.context;
						ResultListener listener = context instanceof ResultListener ? (ResultListener) context : null;
						listView.replyRequest = new CommentReplyRequest(listener);
					}
					listView.showLoading();
					// comment must be set by now, or reading its id throws NullPointerException.
					listView.replyRequest.reply(comment.id, content, new ReplyCallback(listView, comment, content));
				}

				// Once content is present, the dialog closes whether or not a list was set.
				dismiss();
			}
		});

		if (contentInput != null) {
			contentInput.requestFocus();
        }
	}
	
	@Override
	public void show()
	{
		super.show();
		// The params are changed after super.show(), when the window exists: bottom gravity, full
		// width, no padding and zero dim behind the bar.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();  
        lp.gravity = Gravity.BOTTOM;  
        lp.width = WindowManager.LayoutParams.FILL_PARENT;  
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setDimAmount(0f);
        this.getWindow().setAttributes(lp);

        if (contentInput != null) {
			contentInput.requestFocus();
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key press cancels the dialog; repeats and other keys return false so
		// they are handled elsewhere.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){       
			cancel();
			return true;
		}else{
			return false;
		}
	}

}
