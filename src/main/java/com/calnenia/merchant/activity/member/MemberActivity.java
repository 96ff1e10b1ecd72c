/*
 * Searchable member directory with three tabs: all members, regular members and blacklisted
 * members. Each tab is a member ListView with its own MemberType filter. The keyword box and two
 * sort buttons (money and time) form one query: applyFilters copies it onto whichever lists exist,
 * and refreshAll reapplies it and reloads them. Sort state lives in the buttons' tags, a Boolean
 * for the active button and null for the other. A local broadcast receiver, registered in
 * initViews and removed in onDestroy, reloads the blacklist tab when the member-black action
 * arrives.
 */
package com.calnenia.merchant.activity.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;
import com.calnenia.merchant.view.member.ListView;
import com.dorvavo.framework.activity.BaseClickedTabActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.KeyboardUtil;
import unnamed.MemberSortType;
import unnamed.MemberType;
import unnamed.StringUtils;

public class MemberActivity extends BaseClickedTabActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvkeyword;
    @ViewInject
    public TextView btnsort0;
    @ViewInject
    public TextView btnsort1;
    @ViewInject
    public View llsort;

    /**
     * Each list is created in createTabView only when its tab view is built and stays null until
     * then, which is why every use is guarded.
     */
    public ListView allList;
    public ListView memberList;
    public ListView blackList;

    /**
     * The action check and the refresh are posted to the UI thread because they touch a view.
     * blackList can still be null if tab 2 has not been built yet.
     */
    public BroadcastReceiver blackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("com.calnenia.merchant.ACTION_MEMBER_BLACK".equals(action)) {
                        if (blackList != null)
                            blackList.refresh();
                    }
                }
            });
        }
    };

    /**
     * 初始化数据
     */
    @Override
    public void initViews() {
        super.initViews();
        // Starts with money sorting, descending: btnsort0 gets tag false and btnsort1 gets null
        // before the first query is applied.
        updateSortButtons(MemberSortType.money, false);
        refreshAll();

        // This registration is paired with the unregister in onDestroy, so the receiver lives
        // exactly as long as the activity.
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction("com.calnenia.merchant.ACTION_MEMBER_BLACK");
        Application.instance.registerLocalReceiver(blackReceiver, ifilter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Application.instance.unregisterLocalReceiver(blackReceiver);
    }

    @Override
    public void onTabClick(int tabIndex) {
        super.onTabClick(tabIndex);
        // The sort row is visible only while tab 0 is selected and is GONE on the other tabs, even
        // though the sort also applies to their lists.
        llsort.setVisibility((tabIndex == 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the active sort button: it gets tag asc, the highlight colour and an up or down arrow.
     * The other button gets tag null, the secondary colour and the neutral arrow. At most one tag
     * may be non-null, because applyFilters takes the first non-null tag and checks btnsort0
     * first.
     */
    public final void updateSortButtons(MemberSortType order, boolean asc) {
        if (order == MemberSortType.money) {
            btnsort0.setTag(asc);
            btnsort0.setTextColor(getResources().getColor(R.color.action_fg));
            btnsort0.setCompoundDrawablesWithIntrinsicBounds(0, 0, asc ? R.drawable.sort_up : R.drawable.sort_down,
                    0);
        } else {
            btnsort0.setTag(null);
            btnsort0.setTextColor(getResources().getColor(R.color.widget_mtextview_second_fg));
            btnsort0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
        }
        if (order == MemberSortType.time) {
            btnsort1.setTag(asc);
            btnsort1.setTextColor(getResources().getColor(R.color.action_fg));
            btnsort1.setCompoundDrawablesWithIntrinsicBounds(0, 0, asc ? R.drawable.sort_up : R.drawable.sort_down,
                    0);
        } else {
            btnsort1.setTag(null);
            btnsort1.setTextColor(getResources().getColor(R.color.widget_mtextview_second_fg));
            btnsort1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
        }
    }

    @Override
    public View createTabView(int index) {
        // Each branch builds its list, fixes the member-type filter, then calls applyFilters so
        // the new list starts with the current keyword and sort. The same call also rewrites the
        // query on lists already built.
        if (index == 0) {
            allList = new ListView(this);
            allList.setFilter(MemberType.all);
            applyFilters();
            return allList;
        }
        if (index == 1) {
            memberList = new ListView(this);
            memberList.setFilter(MemberType.member);
            applyFilters();
            return memberList;
        }
        if (index == 2) {
            blackList = new ListView(this);
            blackList.setFilter(MemberType.black);
            applyFilters();
            return blackList;
        }
        // getTabCount reports 3, so only an index past 2 falls through to this empty placeholder
        // view.
        return new View(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();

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
                    refreshAll();
                }
                // Every editor action is consumed by returning true, but only the search action
                // triggers a reload.
                return true;
            }
        });
        btnsort0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a tag of true (ascending) switches to descending, while false or null
                // switches to ascending. For example, from the initial tag false the first tap
                // sorts by money ascending and the next tap sorts descending again. Either branch
                // resets btnsort1's tag to null.
                if (v.getTag() != null && Boolean.parseBoolean(v.getTag().toString())) {
                    updateSortButtons(MemberSortType.money, false);
                } else {
                    updateSortButtons(MemberSortType.money, true);
                }
                refreshAll();
            }
        });
        btnsort1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for time. From tag null, the first tap sorts by time ascending and
                // clears btnsort0's tag, so applyFilters then picks time.
                if (v.getTag() != null && Boolean.parseBoolean(v.getTag().toString())) {
                    updateSortButtons(MemberSortType.time, false);
                } else {
                    updateSortButtons(MemberSortType.time, true);
                }
                refreshAll();
            }
        });
    }

    /**
     * 获取tabbar的id
     */
    @Override
    public int getTabBarId() {
        return R.id.uvtabbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
    }

    /**
     * 获取ConstainerId的layout
     */
    @Override
    public int getContainerId() {
        return R.id.uvcontainer;
    }

    /**
     * 获取tab的数量
     */
    @Override
    public int getTabCount() {
        return 3;
    }

    /**
     * If both tags are null the query falls back to money descending; otherwise btnsort0's tag
     * wins when it is set. The tags hold Booleans, so toString followed by parseBoolean recovers
     * the flag.
     */
    public final void applyFilters() {
        MemberSortType order = MemberSortType.money;
        boolean asc = false;
        if (btnsort0.getTag() != null) {
            order = MemberSortType.money;
            asc = Boolean.parseBoolean(btnsort0.getTag().toString());
        } else if (btnsort1.getTag() != null) {
            order = MemberSortType.time;
            asc = Boolean.parseBoolean(btnsort1.getTag().toString());
        }

        // One keyword is shared by all three lists.
        String keyword = StringUtils.getText(tvkeyword);

        if (allList != null) {
            allList.setQuery(keyword, order, asc);
        }
        if (memberList != null) {
            memberList.setQuery(keyword, order, asc);
        }
        if (blackList != null) {
            blackList.setQuery(keyword, order, asc);
        }

        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * applyFilters only sets the query, and a list reloads only when refresh is called. Lists not
     * yet built are skipped here; they receive the query when createTabView calls applyFilters.
     */
    public final void refreshAll() {
        applyFilters();

        if (allList != null) {
            allList.refresh();
        }
        if (memberList != null) {
            memberList.refresh();
        }
        if (blackList != null) {
            blackList.refresh();
        }

        KeyboardUtil.hideKeyboard(this);
    }
}
