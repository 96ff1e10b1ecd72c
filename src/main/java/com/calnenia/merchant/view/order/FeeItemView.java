/*
 * Row view for one fee item of an order. When data is bound, it writes the item's name and value
 * into two injected text views.
 */
package com.calnenia.merchant.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

import unnamed.Order2;

public class FeeItemView extends MRelativeLayout<Order2.FeeItem> {

    @ViewInject
    public TextView tvname;
    @ViewInject
    public TextView tvvalue;

    public FeeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeeItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_order_feeitem;
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onBindData() {
        tvname.setText(data.name);
        // setText receives the string form of value rather than the raw value itself.
        tvvalue.setText(String.valueOf(data.value));
    }
}
