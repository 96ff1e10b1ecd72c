/*
 * Shows a bottom-anchored reply bar for a feedback item. Pressing send checks the text, submits it
 * through the owning feedback ListView's reply request with a FeedbackReplyCallback, and closes
 * the dialog. The listener must be a FeedbackActionHandler, since the click handler casts it to
 * that type to reach the list view and the item. The content layout is set in the constructor, so
 * onCreate can already find the input and the send button.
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
import com.calnenia.merchant.view.feedback.ListView;
import com.dorvavo.framework.Application;

/**
 * The reply dialog implementation.
 * 
 */
public class FeedbackReplyDialog extends Dialog
{
	public EditText input;
	
	public View sendButton;
	
	/**
	 * Set by the caller before send. When it is null, a non-empty reply just closes the dialog
	 * without submitting anything.
	 */
	public ReplyListener listener;
	
	public FeedbackReplyDialog(Context context)
	{
		super(context, R.style.MDialogStyleWithSoftKeyborad);
		this.setCanceledOnTouchOutside(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_feedback_replybar);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.input = (EditText)findViewById(R.id.tvcontent);
		this.sendButton = findViewById(R.id.btnsend);
		
		this.sendButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String reply = StringUtils.getText(FeedbackReplyDialog.this.input);
						// Empty text shows a hint toast and keeps the dialog open, so the user can
						// still type.
						if(StringUtils2.isEmpty(reply))
						{
							AppUtils2.showToastOnMain(Application.instance.getResources().getString(R.string.feedback_store_reply_hint), Toast.LENGTH_SHORT);
							return;
						}
						
						if(null != FeedbackReplyDialog.this.listener)
						{
                            FeedbackActionHandler actionHandler = (FeedbackActionHandler)FeedbackReplyDialog.this.listener;
                            ListView listView = actionHandler.owner._self;
                            FeedbackItem feedbackItem = actionHandler.item;

                            // The ReplyRequest is created lazily, once per list view, and then
                            // reused. Its listener is the view's context only when that context
                            // implements ResultListener; otherwise it is null.
                            if(null == listView.adapter)
                            {
                                ResultListener l = (listView.context instanceof ResultListener)
                                        ? (ResultListener)listView.context : null;
                                listView.adapter = new ReplyRequest(l);
                            }

                            // Loading is shown before the request is sent. FeedbackReplyCallback
                            // is given the list, the item and the text, so it can apply the reply
                            // when the request returns.
                            listView.showLoading();
                            listView.adapter.submitReply(feedbackItem.id, reply, new FeedbackReplyCallback(listView, feedbackItem, reply));
						}
						
						FeedbackReplyDialog.this.dismiss();
					}
				});
		
		if(null != this.input)
		{
			this.input.requestFocus();
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void show()
	{
		super.show();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bar spans the full width and takes
		// its content's height, with zero padding and no dim behind it.
		lp.width = -1;
		lp.height = -2;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setDimAmount(0.0f);
		getWindow().setAttributes(lp);
		if(null != this.input)
		{
			this.input.requestFocus();
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean toReturn = false;
		// Only the first back press, with a repeat count of 0, is handled, and it cancels the
		// dialog. Every other key returns false without reaching super.
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			cancel();
			toReturn = true;
		}
		return toReturn;
	}
	
	public interface ReplyListener
	{
	}
}
