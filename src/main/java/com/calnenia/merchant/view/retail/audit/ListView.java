/*
 * Shows member log entries as a plain list: each row is a new RetailAuditListItemView made by
 * createAdapter, rows cannot be selected, and getHeaderLayout returns 0.
 */
package com.calnenia.merchant.view.retail.audit;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.adapterview.MListView;

import unnamed.MemberInfo2;
import unnamed.RetailAuditListItemView;
import unnamed.ResultListener2;

public class ListView extends MListView<MemberInfo2.MemberLog> {
    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ResultListener2 createViewHolder(int position, MemberInfo2.MemberLog item, int viewType) {
        // Position, item and view type are all ignored, so every row gets the same kind of item
        // view.
        return createAdapter();
    }

    @Override
    public boolean isItemSelectable() {
        return false;
    }

    @Override
    public int getHeaderLayout() {
        return 0;
    }

    public ResultListener2 createAdapter() {
        return new RetailAuditListItemView(context);
    }
}
