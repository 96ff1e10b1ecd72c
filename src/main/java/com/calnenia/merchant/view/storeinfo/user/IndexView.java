/*
 * A member search screen: a keyword box and a role button sit above a member ListView. onLoadData
 * creates one ShopApi on first use and asks it for roles with a null status, handing a
 * RoleLoadCallback bound to this view. onCreated ties the keyboard's search action to the list's
 * keyword and a refresh, and ties the role button to RoleClickListener. RoleClickListener reads
 * roles, rolePopup and btnrole straight from this view. setFilter and refreshList forward to the
 * list.
 */
package com.calnenia.merchant.view.storeinfo.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MLayoutView;

import java.util.ArrayList;

import unnamed.KeyboardUtil;
import unnamed.OrderItem;
import unnamed.ResultListener;
import unnamed.RoleLoadCallback;
import unnamed.RoleMenu;
import unnamed.ShopApi;
import unnamed.StringUtils;
import unnamed.SwitchStatus;

public class IndexView extends MLayoutView {

    @Override
    public int getLayoutResource() {
        return R.layout.view_storeinfo_user_indexview;
    }

    @ViewInject
    public ListView lstdata;
    @ViewInject
    public EditText tvkeyword;

    @ViewInject
    public TextView btnrole;

    /**
     * Handed as is to the role popup by RoleClickListener; nothing in this class assigns it.
     */
    public ArrayList<OrderItem> roles;
    /**
     * Created on the first onLoadData and reused by later calls.
     */
    public ShopApi roleLoader;
    /**
     * Created by RoleClickListener on the first click and kept for later clicks.
     */
    public RoleMenu rolePopup;

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Gives helper classes in this package access to the view's context
    public static Context contextOf(IndexView view) {
        return view.context;
    }

    public void setFilter(SwitchStatus status) {
        lstdata.setStatusFilter(status);
    }

    public void refreshList() {
        lstdata.refresh();
    }

    @Override
    public void onLoadData() {
        if (roleLoader == null) {
            Context context = this.context;
            ResultListener listener = null;
            if (context instanceof ResultListener) {
                listener = (ResultListener) context;
            }
            roleLoader = new ShopApi(listener);
        }
        roleLoader.loadByStatus(null, new RoleLoadCallback(this));
    }

    @Override
    public void onCreated() {
        tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Sets the keyword on the list's loader before the refresh, so the refreshed
                    // list uses the typed text.
                    String keyword = StringUtils.getText(tvkeyword);
                    lstdata.setKeyword(keyword);
                    lstdata.refresh();

                    // The keyboard is hidden only after a search action.
                    KeyboardUtil.hideKeyboard(context);
                }
                // Returns true for every action, not just search, so the editor treats each one as
                // handled.
                return true;
            }
        });
        btnrole.setOnClickListener(new RoleClickListener(this));
    }

}
