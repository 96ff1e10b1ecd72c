package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.CommentActivity;

public class DialogClickListener implements View.OnClickListener
{
	public final CommentTopMenu dialog;
	
	public DialogClickListener(CommentTopMenu dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		CommentTopMenu.Listener listener = dialog.listener;
		// The listener must be a CommentActivity MenuCallback. The menu is dismissed even when
		// none is set.
		if(listener != null)
		{
		    ((CommentActivity.MenuHandler.MenuCallback)listener).onMenuClick(v, null);
		}
		this.dialog.dismiss();
	}
}
