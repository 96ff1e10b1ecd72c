/*
 * List cell that shows a market Category's name and passes clicks anywhere on the cell to a
 * GridView.ItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.market.category.GridView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class MarketCategoryItemView extends MRelativeLayout<Category>
{
	@ViewInject
	public TextView tvname;
	public GridView.ItemClickListener listener = null;

	public MarketCategoryItemView(Context context)
	{
		super(context);
	}

	public void setListener(GridView.ItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int getLayoutResource()
	{
		return R.layout.view_market_category_griditem;
	}

	@Override
	public void onCreated()
	{
		// The handler is installed once at creation and reads listener and data only when a click
		// happens. A listener set later, or data bound again, therefore still takes effect, and
		// clicks are ignored while no listener is set.
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onItemClick(v, data);
			}
		});
	}

	@Override
	public void onBindData()
	{
		tvname.setText(data.name);
	}
}
