/*
 * A role-menu listener that holds the RoleClickListener that created it.
 */
package com.calnenia.merchant.view.storeinfo.user;

import unnamed.RoleMenu;

public class RoleSelectCallback implements RoleMenu.RoleSelectListener {
    public final RoleClickListener clickListener;

    public RoleSelectCallback(RoleClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
