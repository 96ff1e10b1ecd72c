/*
 * Lists orders filtered by keyword, category and date range. initViews sets the default range,
 * shows all categories and loads once. After that, the search action, the category menu and the
 * date picker each update their own state and call reload. reload rebuilds every parameter from
 * the widgets and the two date fields, then refreshes lstdata. The chosen category exists only as
 * an integer tag on btncategory, written by showCategory and read back by reload.
 */
package com.calnenia.merchant.activity.store;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.order.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.CategoryMenu;
import unnamed.DateRangePicker;
import unnamed.KeyboardUtil;
import unnamed.OrderCategory;
import unnamed.StringUtils;

public class OrderActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvkeyword;
    @ViewInject
    public TextView btndate;
    @ViewInject
    public TextView btncategory;
    @ViewInject
    public ListView lstdata;

    /**
     * Shows month and day only, so a range label looks like "03/16-04/15" with no year.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");

    /**
     * The range passed to the list. The defaults are local midnights; the picker replaces both
     * values.
     */
    public Date startDate;
    public Date endDate;

    public CategoryMenu categoryMenu;
    public DateRangePicker datePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
    }

    @Override
    public void initViews() {
        // The default range ends at today's midnight. It starts one month earlier plus a day, so
        // with today on day d, the start is day d+1 of the previous month. If that day is missing
        // from the month, Calendar clamps to the month's last day before adding one.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        this.endDate = calendar.getTime();
        calendar.add(Calendar.MONTH, -1);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        this.startDate = calendar.getTime();

        // Clears the category tag before reload reads it.
        showCategory(null);
        updateDateText();
        reload();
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
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    reload();
                }
                return true;
            }
        });

        btncategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoryMenu == null){
                    categoryMenu = new CategoryMenu(OrderActivity.this);
                    categoryMenu.listener = new CategoryMenu.OnCategoryListener() {
                        @Override
                        public void onSelected(View anchor, OrderCategory category) {
                            applyCategory(OrderActivity.this, category);
                            reload();
                        }
                    };
                }
                categoryMenu.showAsDropDown(btncategory);
            }
        });

        btndate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is built once, but its listener and range are reset on every tap so
                // it opens on the current selection.
                if (datePicker == null){
                    datePicker = new DateRangePicker(OrderActivity.this);
                }

                datePicker.listener = new DateRangePicker.DateRangeListener() {
                    @Override
                    public void onRangeSelected(View anchor, Date start, Date end) {
                        startDate = start;
                        endDate = end;
                        updateDateText();
                        reload();
                    }
                };
                datePicker.setRange(startDate, endDate);
                datePicker.show();
            }
        });
    }

    public final void updateDateText(){
        btndate.setText(dateFormat.format(startDate) + "-" + dateFormat.format(endDate));
    }

    /**
     * Static forwarder to the instance reload.
     */
    public static void reload(OrderActivity ac){
        ac.reload();
    }

    public final void reload(){
        OrderCategory category = null;
        if (btncategory.getTag() != null){
            // Decodes the integer tag that showCategory stored back into an OrderCategory.
            category = OrderCategory.fromValue(Integer.parseInt(btncategory.getTag().toString()));
        }
        String keyword = StringUtils.getText(tvkeyword);

        lstdata.setSearchParams(keyword, startDate, endDate, category);
        lstdata.refresh();
        // Hides the keyboard even when the menu or picker triggered the reload.
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * Static forwarder to showCategory.
     */
    public static void applyCategory(OrderActivity ac, OrderCategory category){
        ac.showCategory(category);
    }

    public final void showCategory(OrderCategory category){
        // null stands for all categories. It clears the tag so reload sends no category.
        if (category == null){
            btncategory.setTag(null);
            btncategory.setText(R.string.order_category_all);
        }else{
            btncategory.setTag(category.getValue());
            btncategory.setText(category.toString());
        }
    }
}
