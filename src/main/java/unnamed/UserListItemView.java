/*
 * Shows a TeamMember row with avatar, name, phone and role, and opens the member update screen
 * only for members whose canEdit is true. The arrow and the click guard both consult canEdit, so
 * rows without the arrow ignore taps.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.user.UpdateActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class UserListItemView extends MRelativeLayout<TeamMember> {

	public UserListItemView(Context context) {
		super(context);
	}

	@ViewInject
	public MThumbImageView imguserhead;
	@ViewInject
	public TextView tvusername;
	@ViewInject
	public TextView tvphone;
	@ViewInject
	public TextView tvrole;
	@ViewInject
	public View imgarrow;

	@Override
	public int getLayoutResource() {
		return R.layout.view_storeinfo_user_listitem;
	}

	@Override
	public void onBindData() {
		imguserhead.setImageUrl(data.head);
		tvusername.setText(data.name);
		tvphone.setText(data.phone);

		// A member without a role shows empty text, which also clears any label left from a reused
		// row.
		if (data.role != null)
			tvrole.setText(data.role.name);
		else
			tvrole.setText("");

		imgarrow.setVisibility(data.canEdit() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCreated() {
		OnClickListener itemClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// canEdit is checked again on the member bound at tap time, which matches the
				// arrow shown by onBindData.
				if (!UserListItemView.this.data.canEdit()) return;
				Intent intent = new Intent(context, UpdateActivity.class);
				intent.putExtra("data", data);
				startActivityForResult(intent, 1003);
			}
		};

		setOnClickListener(itemClick);
		// The avatar shares the row listener, so its taps follow the same edit rule.
		imguserhead.setOnClickListener(itemClick);
	}

}
