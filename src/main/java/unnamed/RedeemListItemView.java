/*
 * Shows a RetailCampaign as a list row with its name, time range and usage counters. The info
 * button opens the details screen, and tapping the row opens the update screen for a result under
 * request code 1003. Both pass the whole campaign as the data extra, reading it at click time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.RedeemInfoActivity;
import com.calnenia.merchant.activity.store.RedeemUpdateActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class RedeemListItemView extends MRelativeLayout<RetailCampaign> {

	public RedeemListItemView(Context context) {
		super(context);
	}

	@ViewInject
	public TextView tvname;
	@ViewInject
	public TextView tvtimerange;
	@ViewInject
	public TextView tvtotal;
	@ViewInject
	public TextView tvtaked;
	@ViewInject
	public TextView tvused;
	@ViewInject
	public TextView btninfo;

	@Override
	public int getLayoutResource() {
		return R.layout.view_redeem_listitem;
	}

	@Override
	public void onBindData() {
		tvname.setText(data.name);
		tvtimerange.setText(data.getTimeDesc());

		// Without stats, the total, taken and used counters are cleared.
		if (data.data != null) {
			// Each counter goes through the same redeem_data_value template; for example, a total
			// of 12 is passed as the string "12".
			tvtotal.setText(context.getString(R.string.redeem_data_value, String.valueOf(data.data.total)));
			tvtaked.setText(context.getString(R.string.redeem_data_value, String.valueOf(data.data.taked)));
			tvused.setText(context.getString(R.string.redeem_data_value, String.valueOf(data.data.used)));
		} else {
			// Clearing matters for reused rows, which would otherwise keep the previous campaign's
			// numbers.
			tvtotal.setText("");
			tvtaked.setText("");
			tvused.setText("");
		}
	}

	@Override
	public void onCreated() {
		btninfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RedeemInfoActivity.class);
				intent.putExtra("data", data);
				// This screen is started without a result, so nothing here reacts when it closes.
				startActivity(intent);
			}
		});

		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RedeemUpdateActivity.class);
				intent.putExtra("data", data);
				startActivityForResult(intent, 1003);
			}
		});
	}
}
