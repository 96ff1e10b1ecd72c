/*
 * Shows one member log entry as a list row: its formatted time, the text of its audit value and
 * its content. No click handling is wired; all work happens in onBindData.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class RetailAuditListItemView extends MRelativeLayout<MemberInfo2.MemberLog> {

	public RetailAuditListItemView(Context context) {
		super(context);
	}

	@ViewInject
	public TextView tvtime;
	@ViewInject
	public TextView tvaudit;
	@ViewInject
	public TextView tvcontent;
	@Override
	public int getLayoutResource() {
		return R.layout.view_retail_audit_listitem;
	}

	@Override
	public void onCreated() {

	}

	@Override
	public void onBindData() {
		tvtime.setText(StringUtils2.formatTime(data.time));
		// The audit text comes from the value's toString.
		tvaudit.setText(data.getAudit().toString());
		tvcontent.setText(data.content);
	}

}
