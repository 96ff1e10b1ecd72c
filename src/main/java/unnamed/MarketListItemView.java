/*
 * Binds a Course to a market list row: onBindData fills the texts and chooses which action button
 * shows, and onCreated wires clicks that read the bound data only when tapped, so a reused row
 * acts on its latest course. The row and its thumbnail open the course info screen with the course
 * id, while the add and share buttons hand the course to the item action listener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.course.InfoActivity;
import com.calnenia.merchant.view.market.BaseListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class MarketListItemView extends MRelativeLayout<Course> {

	public MarketListItemView(Context context) {
		super(context);
	}

	@ViewInject
	public MThumbImageView imgthumb;
	@ViewInject
	public TextView tvtitle;
	@ViewInject
	public TextView tvbrief;
	@ViewInject
	public TextView tvprice;
	@ViewInject
	public View btnadd;
	@ViewInject
	public View btnshare;
	@ViewInject
	public TextView tvcommission;

	public BaseListView.ItemActionListener listener;
	public void setListener(BaseListView.ItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.view_market_listitem;
	}

	@Override
	public void onBindData() {
		imgthumb.setImageUrl(data.thumb);
		tvtitle.setText(data.title);
		tvbrief.setText(data.brief);
		tvprice.setText(context.getString(R.string.rmb, StringUtils2.formatNumber(data.price)));
		tvcommission.setText(context.getString(R.string.percent, StringUtils2.formatNumber(data.marketRetailRate)));

        // The viewer's own courses show neither button; other courses show exactly one, share once
        // retailed and add before that.
        if (this.data.isSelf()) {
            btnshare.setVisibility(View.GONE);
            btnadd.setVisibility(View.GONE);
        } else {
            btnshare.setVisibility(data.retailed ? View.VISIBLE : View.GONE);
            btnadd.setVisibility(data.retailed ? View.GONE : View.VISIBLE);
        }
	}

	@Override
	public void onCreated() {
		OnClickListener itemClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InfoActivity.class);
				intent.putExtra("id", data.id);
				startActivity(intent);
			}
		};
		this.setOnClickListener(itemClick);
		// The thumbnail gets the same listener, so tapping the image also opens the info screen.
		this.imgthumb.setOnClickListener(itemClick);
		// Add reports the clicked button and the bound course through onRetailClick.
		btnadd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored without a listener.
				if (listener != null) listener.onRetailClick(v, data);
			}
		});
		btnshare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing passes the bound course to the list.
				if (listener != null) listener.openCourse(data);
			}
		});
	}
}
