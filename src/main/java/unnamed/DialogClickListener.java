/*
 * Notifies the CommentTopMenu's listener, if one is set, with the clicked view and no selection,
 * then dismisses the menu.
 */
package unnamed;

import android.view.View;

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
		if (dialog.listener != null) dialog.listener.onSelected(v, null);
		this.dialog.dismiss();
	}
}
