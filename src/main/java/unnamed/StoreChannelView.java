/*
 * List item view for a RetailJoinInfo that fills contact name, phone, intro and formatted join
 * date into injected TextViews when data is bound.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class StoreChannelView extends MRelativeLayout<RetailJoinInfo> {

	@ViewInject
	public TextView tvcontactname;
	@ViewInject
	public TextView tvcontacttele;
	@ViewInject
	public TextView tvintro;
	@ViewInject
	public TextView tvjointime;
	
	public StoreChannelView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.view_storeinfo_market_channel_channelview;
	}

	@Override
	public void onBindData() {
		// Without bound data the fields keep whatever text they already show.
		if(data == null) {
			return;
		}
		
		tvcontactname.setText(data.contact_name);
		tvcontacttele.setText(data.contact_tele);
		tvjointime.setText(StringUtils2.formatDate(data.audit_time));
		tvintro.setText(data.intro);
		
	}

	/**
	 * No click handling or setup is needed after creation.
	 */
	@Override
	public void onCreated() {
		
	}

}
