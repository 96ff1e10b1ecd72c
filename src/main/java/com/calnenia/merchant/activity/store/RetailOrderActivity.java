/*
 * Searches retail orders by keyword, retailer level and an optional date range. The level lives in
 * the level button's tag and the range in startDate and endDate. initViews resets to all levels
 * and no range, then searches. A keyboard search, a level pick and a range pick each update their
 * filter and search again. search reads all three filters, passes them to the list, refreshes it
 * and hides the keyboard.
 */
package com.calnenia.merchant.activity.store;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.order.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppUtils2;
import unnamed.DateRangePicker;
import unnamed.KeyboardUtil;
import unnamed.LevelMenuPopup;
import unnamed.RetailLevel;
import unnamed.StringUtils;

public class RetailOrderActivity extends BaseActivity {
    /**
     * Month and day only, so March 5 is shown as "03/05".
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvkeyword;
    @ViewInject
    public TextView btnlevel;
    @ViewInject
    public TextView btndate;
    @ViewInject
    public ListView lstdata;
    public LevelMenuPopup levelPopup;
    /**
     * When either end is null there is no date filter, and the label shows all dates.
     */
    public Date startDate, endDate;
    public DateRangePicker datePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retail_order);
    }

    public static void applyLevel(RetailOrderActivity activity, RetailLevel level) {
        activity.setLevel(level);
    }

    public static void triggerSearch(RetailOrderActivity activity) {
        activity.search();
    }

    /**
     * The tag holds the level's value, which search parses back, so a level must be set before the
     * first search.
     */
    public final void setLevel(RetailLevel level) {
        btnlevel.setTag(level.getValue());
        btnlevel.setText(level.toString());
    }

    @Override
    public void initViews() {
        startDate = null;
        endDate = null;
        // Sets the tag before search runs, because search parses it without a null check.
        setLevel(RetailLevel.all);
        updateDateText();
        search();
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    triggerSearch(RetailOrderActivity.this);
                }
                // Returning true consumes every editor action, but only the search action starts a
                // query.
                return true;
            }
        });

        btnlevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (levelPopup == null) {
                    levelPopup = new LevelMenuPopup(RetailOrderActivity.this);
                    levelPopup.listener = new LevelMenuPopup.OnLevelSelectListener() {
                        @Override
                        public void onLevelSelected(View v, RetailLevel level) {
                            applyLevel(RetailOrderActivity.this, level);
                            search();
                        }
                    };
                }
                // The dropdown is shifted 40dp to the right of the button, converted to pixels for
                // the screen density.
                levelPopup.showAsDropDown(btnlevel, AppUtils2.dipToPx(RetailOrderActivity.this, 40), 0);
            }
        });

        btndate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePicker == null) {
                    datePicker = new DateRangePicker(RetailOrderActivity.this);
                }
                // The listener is replaced on each click, and the picker opens on the current
                // range so it shows the last choice.
                datePicker.listener =
                        new DateRangePicker.DateRangeListener() {
                            @Override
                            public void onRangeSelected(View v, Date startTime, Date endTime) {
                                startDate = startTime;
                                endDate = endTime;
                                updateDateText();
                                search();
                            }
                        };
                datePicker.setRange(startDate, endDate);
                datePicker.show();
            }
        });
    }

    public final void updateDateText() {
        if (startDate == null || endDate == null) {
            btndate.setText(getString(R.string.retail_date_all));
        } else {
            // A range from March 1 to March 7 is shown as "03/01-03/07".
            btndate.setText(new StringBuilder()
                    .append(dateFormat.format(startDate))
                    .append("-")
                    .append(dateFormat.format(endDate))
            );
        }
    }

    public final void search() {
        // A tag value of 1 becomes "1", then 1, then RetailLevel.fromValue(1).
        RetailLevel level = RetailLevel.fromValue(Integer.parseInt(btnlevel.getTag().toString()));
        lstdata.updateFilter(StringUtils.getText(tvkeyword), level, startDate, endDate);
        lstdata.refresh();
        KeyboardUtil.hideKeyboard((Context) this);
    }
}
