package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.OrderActivity;
import com.calnenia.merchant.activity.store.OrderActivity.MenuHandler.OrderCategoryCallback;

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
		// The listener must be an OrderCategoryCallback. When it is set, category1 is always
		// applied and the orders reload.
		OrderCategoryCallback listener = (OrderCategoryCallback)dialog.listener;
		if(listener != null)
		{
		    OrderCategory status = OrderCategory.category1;
		    OrderActivity.applyCategory(listener.owner.activity, status);
		    listener.owner.activity.loadOrders();
		}
		dialog.dismiss();
	}

}
