/*
 * Handles a click on IndexView's role button. It reads the current role id from the button's tag,
 * using an empty string if there is none. It creates the view's RoleMenu once, attaches a new
 * RoleSelectCallback on every click, and shows the menu at the button with the view's roles.
 */
package com.calnenia.merchant.view.storeinfo.user;

import android.view.View;

import unnamed.RoleMenu;

public class RoleClickListener implements View.OnClickListener {
    public final IndexView indexView;

    public RoleClickListener(IndexView indexView) {
        this.indexView = indexView;
    }

    @Override
    public void onClick(View v) {
        String roleId = indexView.btnrole.getTag() != null ? indexView.btnrole.getTag().toString() : "";
        if (indexView.rolePopup == null) {
            indexView.rolePopup = new RoleMenu(IndexView.contextOf(indexView));
        }
        indexView.rolePopup.listener = new RoleSelectCallback(this);
        indexView.rolePopup.show(indexView.btnrole, indexView.roles, roleId);
    }
}
