package com.calnenia.merchant.view.retail.toaudit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MLayoutView;

import unnamed.KeyboardUtil;
import unnamed.RetailAuditStatus2;
import unnamed.RetailTypeMenu;

public class IndexView extends MLayoutView {
	@ViewInject
	public TextView btnstatus;
	@ViewInject
	public EditText tvkeyword;
	@ViewInject
	public View vwmenu;
	@ViewInject
	public ListView lstdata;

	public RetailTypeMenu statusMenu;

	public IndexView(Context context) {
		super(context);
	}

	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.view_retail_toaudit;
	}

	@Override
	public void onLoadData() {
		// loadData reads the status back from the button's tag, so showStatus has to set the tag
		// first.
		this.showStatus(RetailAuditStatus2.todo);
		this.loadData();
	}

	@Override
	public void onCreated() {
		tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Other editor actions do nothing, but they are still reported as handled by
				// returning true.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					loadData();
				}
				return true;
			}
		});
		btnstatus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is built on the first click and reused, keeping the same selection
				// listener.
				if (statusMenu == null) {
					statusMenu = new RetailTypeMenu(context);
					statusMenu.listener = new RetailTypeMenu.OnTypeSelectListener() {
						@Override
						public void onResult(final RetailAuditStatus2 type) {
							// Choosing a status updates the button and reloads the list.
							showStatus(type);
							loadData();
						}
					};
				}

				// The tag holds getValue() of the current status. Parsing it back lets the menu
				// open with that status preselected.
				RetailAuditStatus2 auditStatus = RetailAuditStatus2.fromValue(Integer.parseInt(btnstatus.getTag().toString()));
				statusMenu.show(vwmenu, auditStatus);
			}
		});
	}

	public final void showStatus(RetailAuditStatus2 auditStatus) {
		btnstatus.setTag(auditStatus.getValue());
		btnstatus.setText(auditStatus.toString());
	}

	public final void loadData() {
		RetailAuditStatus2 auditStatus = RetailAuditStatus2.fromValue(Integer.parseInt(btnstatus.getTag().toString()));
		// The keyword is trimmed first, so "  abc " is searched as "abc", and input of only spaces
		// becomes an empty keyword.
		lstdata.setQuery(tvkeyword.getText().toString().trim(), auditStatus);
		lstdata.refresh();
		KeyboardUtil.hideKeyboard(context);
	}

	/**
	 * Same as loadData: it reapplies the current keyword and status and refreshes.
	 */
	public void reload() {
		this.loadData();
	}

}
