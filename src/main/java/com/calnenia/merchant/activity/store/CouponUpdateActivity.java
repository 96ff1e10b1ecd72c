/*
 * Edits a coupon passed in the Serializable "data" extra, or a new empty Coupon when there is
 * none. The InfoView uvinfo holds the form fields. The title depends on coupon.isUpdate(), and the
 * right title button hands saving to uvinfo.save. Every activity result goes to
 * uvinfo.handleCourseResult so the pages it opens can report back.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.coupon.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.Coupon;

public class CouponUpdateActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public InfoView uvinfo;

    public Coupon coupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_update);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Either branch sets coupon, so initViews always has one to show.
        if (intent.hasExtra("data")) {
            this.coupon = (Coupon) intent.getSerializableExtra("data");
        }else{
            this.coupon = new Coupon();
        }
    }

    @Override
    public void initViews() {
        uvinfo.setCoupon(coupon);
        titlebar.setTitle(getString(coupon.isUpdate() ? R.string.coupon_update_title : R.string.coupon_add_title));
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
                uvinfo.save();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded for every request code. uvinfo decides which results it handles.
        uvinfo.handleCourseResult(requestCode, resultCode, data);
    }
}
