/*
 * Copies an order's no value to the clipboard when a row asks for it, with a success text read
 * from the owning list's context.
 */
package com.calnenia.merchant.view.redeeminfo;

import android.view.View;

import com.calnenia.merchant.R;

import unnamed.Order;
import unnamed.StringUtils2;

public class CopyClickListener implements ListView.CopyActionListener {

    public final ListView listView;

    public CopyClickListener(ListView listView) {
        this.listView = listView;
    }

    public void copyRedeemCode(View view, Order order) {
        String copyStr = order.no;

        StringUtils2.copyToClipboard(copyStr, ListView.getListViewContext(listView).getString(R.string.redeeminfo_action_copy_succ));
    }
}
