/*
 * Presents the commission rate of one Course passed in the "data" extra, with buttons to close or
 * to share it. handleIntent closes the page when the extra is missing. initViews formats
 * marketRetailRate as a percent and inserts it into the commission text. Tapping the background or
 * the close button ends the page, while share ends it and opens CourseActivity with the same
 * Course.
 */
package com.calnenia.merchant.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.share.CourseActivity;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.Course;
import unnamed.StringUtils2;

public class RetailActivity extends BaseActivity {
    public Course retailInfo;

    @ViewInject
    public View root;
    @ViewInject
    public View btnclose;
    @ViewInject
    public TextView tvcommission;
    @ViewInject
    public View btnshare;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_market_retail);
    }

    @Override
    public void handleIntent(Intent paramIntent) {
        retailInfo = (Course) paramIntent.getSerializableExtra("data");
        if (retailInfo == null) {
            showResToastShort(R.string.error_param);
            finish();
        }
    }

    @Override
    public void initViews() {
        // The number is formatted and wrapped by the percent string resource; that result then
        // becomes the argument of the commission string.
        String rate = getString(R.string.percent, StringUtils2.formatNumber(retailInfo.marketRetailRate));
        tvcommission.setText(getString(R.string.market_addretail_commission, rate));
    }

    @Override
    public void initListeners() {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called before CourseActivity starts, so going back from there does not
                // return to this page.
                finish();
                Intent intent = new Intent(RetailActivity.this, CourseActivity.class);
                intent.putExtra("data", retailInfo);
                startActivity(intent);
            }
        });
    }
}
