/*
 * An edit form for one team member. bind stores the TeamMember, and fillData copies its phone,
 * name, role, status, creator and join date into the fields; the role id is kept as tvrole's tag.
 * Tapping the role opens SelectActivity with the current id under "select" and request code 1014.
 * handleRoleResult applies a matching result to the text and tag. save checks the name and role,
 * writes them and the toggle state into user, and sends it through a TeamMemberApi created on
 * first use. delete is reached through a confirm dialog and sends user.id. On success, both
 * methods set RESULT_OK on the hosting activity and finish it.
 */
package com.calnenia.merchant.view.storeinfo.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.role.SelectActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.HttpRequest;
import unnamed.OrderItem;
import unnamed.ResultListener;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.SwitchStatus;
import unnamed.TeamMember;
import unnamed.TeamMemberApi;

public class InfoView extends LoadingLayout {

	@Override
	public int getContentLayoutId() {
		return R.layout.view_storeinfo_user_update;
	}

	/**
	 * Only switches to the loading state; no request is started here.
	 */
	@Override
	public void reload() {
		showLoading();
	}

	@Override
	public boolean isContentVisibleWhileLoading() {
		return false;
	}

	@Override
	public boolean isAutoLoad() {
		return false;
	}

	@ViewInject
	public TextView tvphone;
	@ViewInject
	public TextView tvtime;
	@ViewInject
	public EditText tvname;
	@ViewInject
	public TextView tvrole;
	@ViewInject
	public TextView tvadduser;
	@ViewInject
	public ToggleButton tbstatus;
	@ViewInject
	public View btndelete;

	/**
	 * The member being edited. save and delete dereference it, so bind must run before either.
	 */
	public TeamMember user;
	/**
	 * Shared by save and delete, and created by whichever of them runs first.
	 */
	public TeamMemberApi infoRequest;

	public InfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onViewsReady() {
		fillData();
	}

	@Override
	public void bindRetryListeners() {
		super.bindRetryListeners();

		tvrole.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag holds the current role id, or nothing before a role is bound or chosen,
				// in which case an empty string is sent.
				String roleId = tvrole.getTag() != null ? tvrole.getTag().toString()
						: "";

				Intent intent = new Intent(context,
						SelectActivity.class);
				intent.putExtra("select", roleId);
				// The same code, 1014, is checked in handleRoleResult.
				startActivityForResult(intent, 1014);
			}

		});

		btndelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppUtils2.showAlertDialog(context,
						R.string.storeinfo_user_delete_confirm,
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// delete runs only from the dialog's confirm click.
								delete();
							}
						});
			}
		});
	}

	public void handleRoleResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1014
				&& resultCode == Activity.RESULT_OK) {
			// Expects the "data" extra to hold an OrderItem; its id becomes the tag that save
			// sends.
			OrderItem item = (OrderItem) data
					.getSerializableExtra("data");
			tvrole.setText(item.name);
			tvrole.setTag(item.id);
		}
	}

	public void bind(TeamMember user) {
		this.user = user;
		fillData();
	}

	public final void fillData() {
		if (user != null) {
			tvphone.setText(user.phone);
			tvname.setText(user.name);
			// With no role, tvrole keeps whatever text and tag it had before.
			if (user.role != null) {
				tvrole.setText(user.role.name);
				tvrole.setTag(user.role.id);
			}
			// Any status other than enabled shows the toggle off.
			tbstatus.setChecked(user.getStatus() == SwitchStatus.enabled);
			tvadduser.setText(user.createuser);
			tvtime.setText(StringUtils2.formatDate(user.jointime));
		}
	}

	public void save() {
		String name = StringUtils.getText(tvname);
		// An empty name stops save before anything changes. The name is written into user before
		// the role check, so a missing role still leaves the new name on the object.
		if (StringUtils2.isEmpty(name)) {
			AppUtils2.showToastById(
					R.string.storeinfo_user_add_name_hint, Toast.LENGTH_SHORT);
			return;
		}
		user.name = name;

		// A null tag means no role was bound or picked.
		if (tvrole.getTag() == null) {
			AppUtils2.showToastById(
					R.string.storeinfo_user_add_role_hint, Toast.LENGTH_SHORT);
			return;
		}
		// Only the id is written, so a newly created role object carries just that id.
		if (user.role == null) {
			user.role = new OrderItem();
		}
		user.role.id = tvrole.getTag().toString();

		// user.status keeps the enum's value, not the enum itself.
		user.status = (tbstatus.isChecked() ? SwitchStatus.enabled
				: SwitchStatus.disabled).getValue();

		if (infoRequest == null) {
			Context context = this.context;
			ResultListener listener = null;
			if (context instanceof ResultListener) {
				listener = (ResultListener) context;
			}
			infoRequest = new TeamMemberApi(listener);
		}

		showLoading();
		infoRequest.save(user, new ApiCallback<Void>() {
			@Override
			public void onError(HttpRequest<Void> request) {
				showContent();
				// An error code of -2 shows no toast; any other code shows the update error text.
				if (request.errorCode != -2) {
					AppUtils2.showToastById(
							R.string.storeinfo_user_update_error,
							Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onResponse(HttpRequest<Void> request) {
				showContent();
				ApiResult<Void> result = request.responseHandler;
				String message = result.message;
				// A non-empty server message replaces the default success or error text.
				if (result.success) {
					AppUtils2.showToastOnMain(
							TextUtils.isEmpty(message) ? context
									.getString(
											R.string.storeinfo_user_update_succ)
									: message, Toast.LENGTH_SHORT);
					// The context is cast to Activity, so this view must sit inside one.
					Activity activity = (Activity) context;
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					AppUtils2.showToastOnMain(
							TextUtils.isEmpty(message) ? context
									.getString(
											R.string.storeinfo_user_update_error)
									: message, Toast.LENGTH_SHORT);
				}
			}
		});
	}

	public void delete() {
		if (infoRequest == null) {
			Context context = this.context;
			ResultListener listener = null;
			if (context instanceof ResultListener) {
				listener = (ResultListener) context;
			}
			infoRequest = new TeamMemberApi(listener);
		}

		showLoading();
		// Handles errors the same way save does, but with the delete strings.
		infoRequest.delete(user.id, new ApiCallback<Void>() {
			@Override
			public void onError(HttpRequest<Void> request) {
				showContent();
				if (request.errorCode != -2) {
					AppUtils2.showToastById(
							R.string.storeinfo_user_delete_error,
							Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onResponse(HttpRequest<Void> request) {
				showContent();
				ApiResult<Void> result = request.responseHandler;
				String message = result.message;
				if (result.success) {
					AppUtils2.showToastOnMain(
							TextUtils.isEmpty(message) ? context
									.getString(
											R.string.storeinfo_user_delete_succ)
									: message, Toast.LENGTH_SHORT);
					Activity activity = (Activity) context;
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					AppUtils2.showToastOnMain(
							TextUtils.isEmpty(message) ? context
									.getString(
											R.string.storeinfo_user_delete_error)
									: message, Toast.LENGTH_SHORT);
				}
			}
		});
	}

}
