/*
 * Search screen for retail members: a keyword box, a status button and three sort buttons drive
 * the filter of the list view lstdata. The buttons hold the filter state in their view tags: the
 * status button's tag stores the status value, and the active sort button's tag stores its
 * direction. applySort and applyStatus write that state and restyle the buttons, and applyFilters
 * reads it back, passes it to lstdata.setFilter, refreshes the list and hides the keyboard.
 * onLoadData sets the defaults before the first applyFilters, which depends on the status tag
 * being set.
 */
package com.calnenia.merchant.view.retail.pass;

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
import unnamed.RetailStatus;
import unnamed.SortType;
import unnamed.StatusMenu;

public class IndexView extends MLayoutView {

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_retail_pass;
    }

    @ViewInject
    public EditText tvkeyword;

    @ViewInject
    public TextView btnstatus;

    @ViewInject
    public TextView btnsort0;

    @ViewInject
    public TextView btnsort1;

    @ViewInject
    public TextView btnsort2;

    @ViewInject
    public ListView lstdata;
    @ViewInject
    public View vwmenu;
    public StatusMenu statusMenu;
    /**
     * When sort is number, money or time, exactly one button is marked active: it gets the
     * highlight color and an up or down arrow chosen by dir, while the other two lose their tag
     * and show the neutral arrow; any other value, null included, clears all three.
     */
    public final void applySort(SortType sort, boolean dir)
    {
        if (sort == SortType.number)
        {
            btnsort0.setTag(dir);
            btnsort0.setTextColor(context.getResources().getColor(R.color.action_fg));
            btnsort0.setCompoundDrawablesWithIntrinsicBounds(0, 0, dir ? R.drawable.sort_up : R.drawable.sort_down, 0);
        }
        else {
            btnsort0.setTag(null);
            btnsort0.setTextColor(context.getResources().getColor(R.color.widget_mtextview_second_fg));
            btnsort0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
        }

        if (sort == SortType.money)
        {
            btnsort1.setTag(dir);
            btnsort1.setTextColor(context.getResources().getColor(R.color.action_fg));
            btnsort1.setCompoundDrawablesWithIntrinsicBounds(0, 0, dir ? R.drawable.sort_up : R.drawable.sort_down, 0);
        }
        else {
            btnsort1.setTag(null);
            btnsort1.setTextColor(context.getResources().getColor(R.color.widget_mtextview_second_fg));
            btnsort1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
        }

        if (sort == SortType.time)
        {
            btnsort2.setTag(dir);
            btnsort2.setTextColor(context.getResources().getColor(R.color.action_fg));
            btnsort2.setCompoundDrawablesWithIntrinsicBounds(0, 0, dir ? R.drawable.sort_up : R.drawable.sort_down, 0);
        }
        else {
            btnsort2.setTag(null);
            btnsort2.setTextColor(context.getResources().getColor(R.color.widget_mtextview_second_fg));
            btnsort2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
        }
    }


    public final void applyStatus(RetailStatus status)
    {

        // The tag holds the numeric value, which applyFilters and the status menu parse back with
        // Integer.parseInt, while the label shows the status's toString.
        btnstatus.setTag(status.getValue());
        btnstatus.setText(status.toString());
    }

    @Override
    public void onLoadData() {
        // Defaults are sort by number with dir true and status enabled; the status must be applied
        // before applyFilters, since that method parses the status tag.
        applySort(SortType.number, true);
        applyStatus(RetailStatus.enabled);

        applyFilters();
    }

    public final void applyFilters() {
        // Only the active sort button carries a tag, holding its direction.
        SortType sortType = null;
        // If no button is tagged, sortType stays null and dir stays false; the checks run in the
        // order number, money, time, so the first tagged button wins.
        boolean dir = false;
        if (btnsort0.getTag() != null)
        {
            sortType = SortType.number;
            dir = Boolean.parseBoolean(btnsort0.getTag().toString());
        }
        else if (btnsort1.getTag() != null)
        {
            sortType = SortType.money;
            dir = Boolean.parseBoolean(btnsort1.getTag().toString());
        }else if (btnsort2.getTag() != null)
        {
            sortType = SortType.time;
            dir = Boolean.parseBoolean(btnsort2.getTag().toString());
        }

        // Precondition: btnstatus carries a tag whose text parses as an int, which applyStatus
        // sets up.
        RetailStatus status = RetailStatus.fromValue(Integer.parseInt(btnstatus.getTag().toString()));
        String keyword = tvkeyword.getText().toString().trim();

        // The filter is written into the list's loader first, and only then is refresh called, so
        // the refresh sees the new values.
        lstdata.setFilter(keyword, status, sortType, dir);
        lstdata.refresh();
        KeyboardUtil.hideKeyboard(context);
    }

    @Override
    public void onCreated() {
        tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the search action applies the filters, but true is returned for every
                // action, so the event always counts as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    IndexView.this.applyFilters();
                }
                return true;
            }
        });
        btnstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is built on the first click and reused afterwards; picking a status
                // stores it on the button and reapplies the filters.
                if (statusMenu == null)
                {
                    statusMenu = new StatusMenu(context);
                    statusMenu.listener = new StatusMenu.OnStatusListener() {
                        @Override
                        public void onStatus(RetailStatus status) {
                            applyStatus(status);
                            applyFilters();
                        }
                    };
                }

                // The menu receives vwmenu and the current status read back from the button's tag.
                statusMenu.showWithStatus(vwmenu, RetailStatus.fromValue(Integer.parseInt(btnstatus.getTag().toString())));
            }
        });
        btnsort0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean dir = true;
                // Direction toggles: a button already tagged true switches to false, and an
                // untagged or false button gets true; for example, the first tap on an inactive
                // button gives true, a second gives false, a third true again.
                if (view.getTag() != null && Boolean.parseBoolean(view.getTag().toString()))
                {
                    dir = false;
                }

                applySort(SortType.number, dir);
                applyFilters();
            }


        });
        btnsort1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean dir = true;
                // Same toggle as the number button, applied to the money sort.
                if (view.getTag() != null && Boolean.parseBoolean(view.getTag().toString()))
                {
                    dir = false;
                }

                applySort(SortType.money, dir);
                applyFilters();
            }
        });
        btnsort2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean dir = true;
                // Same toggle again, applied to the time sort.
                if (view.getTag() != null && Boolean.parseBoolean(view.getTag().toString()))
                {
                    dir = false;
                }

                applySort(SortType.time, dir);
                applyFilters();
            }
        });
    }
    /**
     * Refreshing reapplies the filters currently shown on screen, which also reloads the list.
     */
    public void refreshList()
    {
        applyFilters();
    }
}
