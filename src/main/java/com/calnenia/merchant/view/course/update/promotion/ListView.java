/*
 * Shows promotion entries, giving every row the same edit listener. An edit tap remembers the
 * tapped entry and opens PromotionInfoActivity for request 1802. The host activity must forward
 * its results to handleResult. On RESULT_OK the returned fields are copied into the remembered
 * entry and the list is redrawn. On -10 that entry is removed.
 */
package com.calnenia.merchant.view.course.update.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.calnenia.merchant.activity.course.PromotionInfoActivity;
import com.dorvavo.framework.widget.adapterview.MListView;

import unnamed.Notice;
import unnamed.PromotionListItemView;
import unnamed.ResultListener2;

public class ListView extends MListView {

    /**
     * The row the pending edit refers to; result handling changes this reference and never inserts
     * the returned Notice itself.
     */
    public Notice selectedInfo;

    public PromotionListener listener = new PromotionListener() {
        @Override
        public void onEdit(Notice item) {
            // The tapped item is recorded before request 1802 is launched.
            selectedInfo = item;
            Intent intent = new Intent(context, PromotionInfoActivity.class);
            intent.putExtra("data", item);
            ((Activity) context).startActivityForResult(intent, 1802);
        }
    };

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public ResultListener2 createViewHolder(int position, Object data, int viewType) {
        return createAdapter();
    }

    public ResultListener2 createAdapter() {
        PromotionListItemView lstitem = new PromotionListItemView(context);
        lstitem.setListener(listener);
        return lstitem;
    }

    public interface PromotionListener {
        void onEdit(Notice item);
    }

    /**
     * Only request 1802 is handled; any other request code, or any other result code, changes
     * nothing.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1802:
                if (resultCode == Activity.RESULT_OK) {
                    Notice info = (Notice) data.getSerializableExtra("data");
                    // A result without a "data" extra ends handling with the list unchanged.
                    if (info == null) {
                        return;
                    }
                    if (selectedInfo != null) {
                        // Copying into the existing object keeps the same instance in the list, so
                        // refresh only has to redraw it.
                        selectedInfo.copyFrom(info);
                        refresh();
                    }
                } else if (resultCode == -10) {
                    Notice info = (Notice) data.getSerializableExtra("data");
                    if (info == null) {
                        return;
                    }
                    if (selectedInfo != null) {
                        // The returned Notice is only checked for presence; removal goes by the
                        // remembered row.
                        removeItem(selectedInfo);
                    }
                }
                break;
        }
    }
}
