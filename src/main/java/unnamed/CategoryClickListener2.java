/*
 * Click handler that reports OrderCategory.category1 and the clicked view to the CategoryMenu's
 * listener, if one is set, then dismisses the menu.
 */
package unnamed;

import android.view.View;

public class CategoryClickListener2 implements View.OnClickListener
{
	public final CategoryMenu dialog;
	
	public CategoryClickListener2(CategoryMenu dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		if (dialog.listener != null) dialog.listener.onSelected(v, OrderCategory.category1);
		dialog.dismiss();
	}

}
