/*
 * Lists records related to the MemberInfo2 passed in the "data" extra, filtered by level, keyword
 * and an optional date range. The level is kept as an integer tag on btnlevel, the dates in
 * startDate and endDate, and the keyword in tvkeyword. loadList reads all three and pushes them,
 * with the member id, into the list view before refreshing it. The search key, the level popup and
 * the date picker each update their own piece of state and then call loadList, so the list follows
 * the latest combination.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.relative.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.StringUtils;
import unnamed.AppUtils2;
import unnamed.DateRangePicker;
import unnamed.KeyboardUtil;
import unnamed.LevelMenuPopup;
import unnamed.MemberInfo2;
import unnamed.RetailLevel;

public class RetailRelativeActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvkeyword;
    @ViewInject
    public TextView btnlevel, btndate;
    @ViewInject
    public ListView lstdata;
    public LevelMenuPopup levelPopup;
    public DateRangePicker datePicker;
    /**
     * Both bounds start out null, and if either one is null updateDateText shows the all-dates
     * label.
     */
    public Date startDate, endDate;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
    public MemberInfo2 data;

    @Override
    public void handleIntent(Intent intent) {
        // loadList reads data.id, so this extra is required; when it is missing the screen toasts
        // and finishes.
        data = (MemberInfo2) intent.getSerializableExtra("data");
        if (data == null) {
            showResToastShort(R.string.error_param);
            finish();
        }
    }

    public final void setLevel(RetailLevel level) {
        // loadList parses the integer value stored in the tag back into a RetailLevel; the text is
        // only for display.
        btnlevel.setTag(level.getValue());
        btnlevel.setText(level.toString());
    }

    @Override
    public void initViews() {
        startDate = null;
        endDate = null;
        // The level has to be set before loadList runs, because loadList parses btnlevel's tag.
        setLevel(RetailLevel.all);
        updateDateText();
        loadList();
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Only the search key reloads, yet true is returned for every action, so other
                // editor actions are consumed as well.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    reloadList(RetailRelativeActivity.this);
                }
                return true;
            }
        });
        btnlevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup and its listener are built once, on the first tap, and reused after
                // that. Each tap shows the popup below the button, shifted 40dp to the right.
                if (levelPopup == null) {
                    levelPopup = new LevelMenuPopup(RetailRelativeActivity.this);
                    levelPopup.listener = new LevelMenuPopup.OnLevelSelectListener() {
                        @Override
                        public void onLevelSelected(View view, RetailLevel newlevel) {
                            applyLevel(RetailRelativeActivity.this, newlevel);
                            loadList();
                        }
                    };
                }
                levelPopup.showAsDropDown(btnlevel, AppUtils2.dipToPx(RetailRelativeActivity.this, 40), 0);
            }
        });
        btndate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datePicker == null) {
                    datePicker = new DateRangePicker(RetailRelativeActivity.this);
                }
                // Unlike the level popup, this listener is reassigned on every tap, while the
                // picker itself is created only once.
                datePicker.listener = new DateRangePicker.DateRangeListener() {
                    @Override
                    public void onRangeSelected(View view, Date start, Date end) {
                        startDate = start;
                        endDate = end;
                        updateDateText();
                        loadList();
                    }
                };
                datePicker.setRange(startDate, endDate);
                datePicker.show();
            }
        });
    }

    public final void updateDateText() {
        // When both bounds are set, each renders as a two-digit month, a slash and a two-digit
        // day, and the two parts are joined by a hyphen. When either bound is null, the all-dates
        // string is shown instead.
        btndate.setText(startDate == null || endDate == null ? this.getString(R.string.retail_date_all) : dateFormat.format(startDate) + "-" + dateFormat.format(endDate));
    }

    public final void loadList() {
        // This reverses setLevel: the tag holds an Integer, and toString followed by parseInt
        // recovers it.
        RetailLevel level = RetailLevel.fromValue(Integer.parseInt(btnlevel.getTag().toString()));
        lstdata.setFilter(data.id, level, StringUtils.getText(tvkeyword), startDate, endDate);
        lstdata.refresh();
        // The keyboard is hidden after every load, which closes it after a keyword search.
        KeyboardUtil.hideKeyboard(this);
    }

    public static void applyLevel(RetailRelativeActivity page, RetailLevel level) {
        page.setLevel(level);
    }

    public static void reloadList(RetailRelativeActivity page) {
        page.loadList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_retail_relative);
    }
}
