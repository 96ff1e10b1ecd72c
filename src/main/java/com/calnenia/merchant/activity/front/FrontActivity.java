/*
 * Entry page for front-end management. Four clickable rows each open a different page through
 * openPage: the recommend list, the ads list, the MP binding page and the mini program page. Each
 * row goes through its own static helper, which forwards the target class to the activity. Apart
 * from the back button, initViews and the listeners set no other state.
 */
package com.calnenia.merchant.activity.front;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.front.recommend.ListActivity;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

/**
 * 功能描述：前端管理页面入口
 *
 * */
public class FrontActivity extends BaseActivity {
    @ViewInject
    public View llrecommend;
    @ViewInject
    public TextView tvrecommend;
    @ViewInject
    public View llads;
    @ViewInject
    public TextView tvads;
    @ViewInject
    public View llmp;
    @ViewInject
    public View llmina;
    @ViewInject
    public TextView tvmp;
    @ViewInject
    public TextView tvmina;

    @ViewInject
    public TitleBar titlebar;

    /**
     * The four open helpers have the same body; each just calls openPage with the class it is
     * given, so they differ only in which call site uses them.
     */
    public static void openRecommendList(FrontActivity activity, Class cls) {
        activity.openPage(cls);
    }

    public static void openAdsList(FrontActivity activity, Class cls) {
        activity.openPage(cls);
    }

    public static void openMpPage(FrontActivity activity, Class cls) {
        activity.openPage(cls);
    }

    public static void openMinaPage(FrontActivity activity, Class cls) {
        activity.openPage(cls);
    }

    /**
     * 功能描述：初始化布局。
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrontActivity.this.finish();
            }
        });
        // The imported ListActivity is the recommend list; this click opens it.
        llrecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRecommendList(FrontActivity.this, ListActivity.class);
            }
        });
        llads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ads list is also a class named ListActivity, so it is written with its full
                // name to avoid clashing with the imported recommend ListActivity.
                openAdsList(FrontActivity.this, com.calnenia.merchant.activity.front.ads.ListActivity.class);
            }
        });
        llmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MPActivity and MinaActivity are in this package, so they need no import.
                openMpPage(FrontActivity.this, MPActivity.class);
            }
        });
        llmina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the mini program page, which checks its status before enabling its
                // buttons.
                openMinaPage(FrontActivity.this, MinaActivity.class);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front);
    }
}
