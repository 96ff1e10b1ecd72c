/*
 * Lists withdrawal records filtered by month, status and keyword. The current filters live in view
 * tags: btndate holds a Date and btnstatus holds the status value. loadData reads both tags
 * together with the keyword, passes them to the list's setFilter and refreshes. initViews seeds
 * the tags with the current date and WalletStatus.all before the first load. Picking a date,
 * picking a status or pressing search each reload the list.
 */
package com.calnenia.merchant.activity.wallet;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.wallet.withdrawlog.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppUtils2;
import unnamed.DateSelectDialog;
import unnamed.KeyboardUtil;
import unnamed.StringUtils;
import unnamed.WalletStatus;
import unnamed.WithdrawLogMenu;

public class WithdrawLogActivity extends BaseActivity {

	@ViewInject
	public ListView lstdata;
	@ViewInject
	public TextView btnstatus;
	@ViewInject
	public TextView btndate;
	@ViewInject
	public EditText tvkeyword;
	@ViewInject
	public TitleBar titlebar;

	public WithdrawLogMenu statusPopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_withdrawlog);
	}

	@Override
	public void initListeners() {

		titlebar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvkeyword.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					loadData();
				}
				// Returns true for every editor action, so actions other than search are consumed
				// without loading.
				return true;

			}

		});

		btndate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens at the date held in the tag, which initViews or setDate has
				// set.
				Date date = (Date) btndate.getTag();

				DateSelectDialog timePickerDialog = new DateSelectDialog(WithdrawLogActivity.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The deprecated Date constructor takes the year minus 1900 and a
						// zero-based month. The picker's values are converted back by the matching
						// adjustments below.
						Date date = new Date(year - 1900, monthOfYear, dayOfMonth);

						WithdrawLogActivity.this.setDate(date);
						loadData();
					}
				}, date.getYear() + 1900, date.getMonth(), date.getDate());
				timePickerDialog.show();

			}
		});

		btnstatus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup and its listener are created on the first tap and reused after that.
				if (statusPopup == null) {
					statusPopup = new WithdrawLogMenu(WithdrawLogActivity.this);
					statusPopup.listener = new WithdrawLogMenu.Listener() {

						@Override
						public void onItemSelected(WithdrawLogMenu recommandPickerView, WalletStatus mode) {
							btnstatus.setTag(mode.getValue());
							btnstatus.setText(mode.toString());
							loadData();
						}
					};
				}

				// The dropdown is shifted left by 30 dp, converted to pixels for the current
				// screen.
				statusPopup.showAsDropDown(btnstatus, -AppUtils2.dipToPx(WithdrawLogActivity.this, 30), 0);
			}

		});

	}

	@Override
	public void initViews() {
		Date date = new Date();
		btndate.setTag(date);
		btndate.setText(monthFormat.format(date));

		showStatus(WalletStatus.all);

		loadData();
	}

	public final void showStatus(WalletStatus mode) {
		btnstatus.setTag(mode.getValue());
		btnstatus.setText(mode.toString());
	}

	public final void loadData() {
		Date date = (Date) btndate.getTag();

		// The tag holds the integer status value. It is parsed back from its string form, which
		// relies on showStatus or the menu listener having set it first.
		WalletStatus mode = WalletStatus.fromValue(Integer.parseInt(btnstatus.getTag().toString()));

		lstdata.setFilter(date, mode, StringUtils.getText(tvkeyword));

		lstdata.refresh();

		// Hides the keyboard after every reload, including reloads triggered by the date and
		// status pickers.
		KeyboardUtil.hideKeyboard(this);
	}

	public void setDate(Date date) {
		btndate.setTag(date);
		btndate.setText(monthFormat.format(date));
	}

	/**
	 * The label shows only year and month. Picking a different day in the same month therefore
	 * leaves the label unchanged, while the full Date still reaches the filter.
	 */
	public static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

}
