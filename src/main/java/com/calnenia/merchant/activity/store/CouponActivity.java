/*
 * Lists coupons for browsing (mode 0) or for picking. Mode 1 picks one Coupon object. Mode 2 picks
 * a set of coupon ids, which arrive and leave as a comma-separated string. handleIntent reads the
 * mode and the earlier selection, and initViews retitles the bar when picking. The list's
 * ActionListener asks whether an id is selected and reports toggles into selectedCoupon or
 * selectedIds. The right title button submits the selection, or when browsing opens
 * CouponUpdateActivity with request 1003; a RESULT_OK from that request refreshes the list.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.coupon.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.util.ArrayList;

import unnamed.Coupon;
import unnamed.StringUtils2;

public class CouponActivity extends BaseActivity {

    /**
     * Intent key for the mode: 0 browse, 1 single pick, 2 multiple pick. A missing extra means 0.
     */
    public static final String EXTRA_MODE = "selectmode";
    /**
     * One key with a type that depends on the mode: a Serializable Coupon in mode 1, a
     * comma-joined id string in mode 2. The key is used both for input and for the returned
     * result.
     */
    public static final String EXTRA_COUPONID = "data";

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public com.calnenia.merchant.view.coupon.ListView lstdata;

    public int selectMode = 0;
    public Coupon selectedCoupon;
    /**
     * Created only in mode 2 by handleIntent. In modes 0 and 1 it stays null.
     */
    public ArrayList<String> selectedIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
    }

    @Override
    public void handleIntent(Intent intent) {
        this.selectMode = intent.getIntExtra(EXTRA_MODE, 0);
        if (selectMode == 1) {
            selectedCoupon = (Coupon) intent.getSerializableExtra(EXTRA_COUPONID);
        } else if (selectMode == 2) {
            this.selectedIds = new ArrayList<String>();
            String str = intent.getStringExtra(EXTRA_COUPONID);
            if (!StringUtils2.isEmpty(str)) {
                // For example, "a,b,c" becomes [a, b, c]. A missing or empty string leaves the
                // list empty.
                String[] values = str.split(",");
                for (String item : values) {
                    this.selectedIds.add(item);
                }
            }
        }
    }

    @Override
    public void initViews() {
        // Browsing keeps the title and right text from the layout.
        if (this.selectMode != 0) {
            titlebar.setTitle(getString(R.string.coupon_select));
            titlebar.setRightText(getString(R.string.save));
        }
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select Mode
                if (selectMode != 0) {
                    CouponActivity.this.submitSelection();
                } else {
                    // Add new coupon
                    openPageForResult(CouponUpdateActivity.class, 1003);
                }
            }
        });

        lstdata.setListener(new ListView.ActionListener() {
            @Override
            public boolean canLoadMore() {
                // Loading more is allowed only in the picking modes.
                return selectMode != 0;
            }

            @Override
            public boolean onKeywordSubmit(String keyword) {
                if (selectMode == 2) {
                    for (String id : selectedIds) {
                        if (id.equals(keyword)) {
                            return true;
                        }
                    }
                    return false;
                }
                // With no selected coupon this gives false, so nothing appears checked.
                return selectedCoupon != null && selectedCoupon.id.equals(keyword);
            }

            @Override
            public void onCouponChanged(Coupon coupon, boolean isSelected) {
                if (isSelected) {
                    if (CouponActivity.this.selectMode == 2) {
                        // The linear scan keeps an id from being added twice by a repeated select.
                        boolean isExist = false;
                        for (String id : selectedIds) {
                            if (id.equals(coupon.id)) {
                                isExist = true;
                                break;
                            }
                        }
                        if (isExist == false) {
                            CouponActivity.this.selectedIds.add(coupon.id);
                        }
                    } else {
                        // In single mode a new pick replaces the previous one.
                        CouponActivity.this.selectedCoupon = coupon;
                    }
                } else {
                    if (CouponActivity.this.selectMode == 2) {
                        // Removes only the first entry equal to the coupon's id.
                        String removeitem = null;
                        for (String id : selectedIds) {
                            if (id.equals(coupon.id)) {
                                removeitem = id;

                                break;
                            }
                        }
                        if (removeitem != null) {
                            CouponActivity.this.selectedIds.remove(removeitem);
                        }
                    } else {
                        CouponActivity.this.selectedCoupon = null;
                    }
                }
                // Redraws the list so its rows re-query the selection state.
                CouponActivity.this.lstdata.refreshList();
            }
        });
    }

    /**
     * Returns the selection to the caller and closes the page. An empty selection shows a toast
     * and keeps the page open. For ids [a, b], the builder makes "a,b,", and the trailing comma is
     * cut to give "a,b".
     */
    public final void submitSelection() {
        Intent intent = new Intent();
        if (this.selectMode == 1) {
            if (this.selectedCoupon == null) {
                showResToastShort(R.string.coupon_select_empty);
                return;
            }

            intent.putExtra(EXTRA_COUPONID, this.selectedCoupon);
        } else if (this.selectMode == 2) {
            if (this.selectedIds.size() < 1) {
                showResToastShort(R.string.coupon_select_empty);
                return;
            }

            StringBuilder sb = new StringBuilder();
            for (String id : this.selectedIds) {
                sb.append(id).append(",");
            }
            // The size check above ensures at least one id, so there is always a trailing comma to
            // drop.
            sb.setLength(sb.length() - 1);
            intent.putExtra(EXTRA_COUPONID, sb.toString());
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Add result
        if (requestCode == 1003) {
            // Cancelled or failed adds leave the list unchanged.
            if (resultCode == RESULT_OK) {
                // Refresh coupon list
                lstdata.refresh();
            }
        }
    }
}
