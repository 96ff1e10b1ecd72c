/*
 * Lists course categories in one of three modes taken from the "selectmode" extra: browse (with
 * search and an add button), single pick or multiple pick. The pick is held in selectedItem or
 * selectedIds. The list's callback reports check changes and asks isSelected and getSelectMode
 * while it draws. Save returns the pick in the "data" extra: the CourseItem in mode 1, or
 * comma-joined ids in mode 2. In browse mode the right button opens UpdateActivity with code 1003,
 * and a RESULT_OK return reloads the list.
 */
package com.calnenia.merchant.activity.storeinfo.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.category.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.util.ArrayList;

import unnamed.CourseItem;
import unnamed.KeyboardUtil;
import unnamed.StringUtils2;
import unnamed.SwitchStatus;

public class ListActivity extends BaseActivity {
	@ViewInject
	public TitleBar titlebar;

	@ViewInject
	public ListView lstdata;

	@ViewInject
	public View rlsearch;

	@ViewInject
	public EditText tvkeyword;

	// 0: browse, 1: single selection, 2: multiple selection
	public int selectMode;
	public CourseItem selectedItem;
	public ArrayList<String> selectedIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_category_list);
	}

	@Override
	public void handleIntent(Intent intent) {
		// A missing extra defaults to 0, which is browse mode.
		selectMode = intent.getIntExtra("selectmode", 0);
		if (selectMode == 1) {
			// The preselected item may be absent, which leaves selectedItem null until the user
			// checks one.
			selectedItem = (CourseItem) intent.getSerializableExtra("data");
		} else if (selectMode == 2) {
			// The extra "a,b" gives the list [a, b]. A missing or empty string gives an empty list
			// that is still non-null, which submitSelection and the callbacks rely on.
			selectedIds = new ArrayList<String>();
			String ids = intent.getStringExtra("data");
			if (!StringUtils2.isEmpty(ids)) {
				String[] arr = ids.split(",");
				for (String item : arr) {
					selectedIds.add(item);
				}
			}
		}
	}

	@Override
	public void initViews() {
		// Both branches clear the status filter. The selection modes also hide the search bar and
		// change the title and right button to a pick-and-save layout.
		if (selectMode == 0) {
			lstdata.setStatusFilter((SwitchStatus) null);
		} else {
			rlsearch.setVisibility(View.GONE);
			lstdata.setStatusFilter((SwitchStatus) null);
			titlebar.setTitle(getString(R.string.storeinfo_coursecategory_select));
			titlebar.setRightText(getString(R.string.save));
		}
	}

	@Override
	public void initListeners() {
		titlebar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titlebar.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The right button saves the pick in the selection modes and opens an empty
				// category form in browse mode.
				if (selectMode != 0) {
					submitSelection();
				} else {
					openPageForResult(UpdateActivity.class,
							1003);
				}
			}
		});

		tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action applies the trimmed keyword and reloads. Returning true
				// consumes every editor action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					lstdata.setKeyword(tvkeyword.getText().toString().trim());
					lstdata.reload();

					KeyboardUtil.hideKeyboard((Context) ListActivity.this);
				}
				return true;
			}
		});

		lstdata.setListener(new ListView.ListCallback() {

			@Override
			public void onItemChecked(CourseItem dataItem, boolean isChecked) {
				if (isChecked) {
					// Checking an item adds its id only if it is absent, so the id list holds no
					// duplicates. Any other mode simply replaces the single pick.
					if (selectMode == 2) {
						boolean hasItem = false;
						for (String id : selectedIds) {
							if (id.equals(dataItem.id)) {
								hasItem = true;
								break;
							}
						}
						if (!hasItem) {
							selectedIds.add(dataItem.id);
						}
					} else {
						selectedItem = dataItem;
					}
				} else {
					if (selectMode == 2) {
						String sid = null;
						for (String id : selectedIds) {
							if (id.equals(dataItem.id)) {
								sid = id;
								break;
							}
						}
						// If the id was not found, sid stays null and remove(null) leaves the list
						// unchanged.
						selectedIds.remove(sid);
					} else {
						selectedItem = null;
					}
				}

				// The list is redrawn so that each row's check mark follows isSelected.
				lstdata.refreshList();
			}

			@Override
			public boolean isSelected(String id) {
				if (selectMode == 2) {
					for (String iid : selectedIds) {
						if (iid.equals(id)) {
							return true;
						}
					}
					return false;
				} else {
					// The match is by id, so an item passed in through the intent shows as
					// selected even though it is a different instance from the list's row.
					return selectedItem != null && selectedItem.id.equals(id);
				}
			}

			@Override
			public int getSelectMode() {
				return selectMode;
			}
		});
	}

	public final void submitSelection() {
		Intent intent = new Intent();
		if (selectMode == 1) {
			if (selectedItem == null) {
				showResToastShort(R.string.storeinfo_coursecategory_select_empty);
				return;
			} else {
				intent.putExtra("data", selectedItem);
			}
		} else if (selectMode == 2) {
			// An empty pick shows a toast and keeps the page open without setting a result.
			if (selectedIds.size() < 1) {
				showResToastShort(R.string.storeinfo_coursecategory_select_empty);
				return;
			}

			StringBuilder sb = new StringBuilder();
			for (String id : selectedIds) {
				sb.append(id).append(",");
			}
			// This drops the trailing comma, so [a, b] builds "a,b," and becomes "a,b". It is safe
			// because the list has at least one id here.
			sb.setLength(sb.length() - 1);

			intent.putExtra("data", sb.toString());
		}

		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A category saved on UpdateActivity triggers a list reload.
		if (requestCode == 1003 && resultCode == RESULT_OK) {
			lstdata.reload();
		}
	}
}
