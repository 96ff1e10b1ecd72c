/*
 * Hosts the market home screen inside a loading layout: reload fetches the category list through a
 * lazily built UploadApi, prepends the recommend category and hands the list to ContentView. The
 * silent flag picks between a full loading and error cycle and a background refresh that keeps
 * current content visible and reports failures only by toast. Tapping the keyword box opens the
 * search screen.
 */
package com.calnenia.merchant.view.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.market.SearchActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.Category;
import unnamed.HttpRequest;
import unnamed.PageResult;
import unnamed.ResultListener;
import unnamed.StringUtils2;
import unnamed.UploadApi;

/**
 * 市场首页视图
 */
public class IndexView extends LoadingLayout {

    @ViewInject
    public ContentView uvcontent;
    @ViewInject
    public TextView tvkeyword;

    public UploadApi presenter;

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_market;
    }

    @Override
    public void onViewsReady() {
    }

    @Override
    public void reload() {
        // 加载分类数据
        loadCategories(false);
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();
        // 跳转搜索界面
        tvkeyword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchActivity.class);
            }
        });
    }

    /** 加载分类信息 */
    public void loadCategories(final boolean silent) {
        // The presenter is created once; the hosting context becomes its result listener only if
        // it implements ResultListener.
        if (presenter == null) {
            ResultListener listener = null;
            if (context instanceof ResultListener) {
                listener = (ResultListener)context;
            }
            presenter = new UploadApi(listener);
        }
        // 显示加载框
        if (!silent)
            showLoading();
        else
            showContent();
        presenter.loadCategories(new ApiCallback<PageResult<Category>>() {

            @Override
            public void onError(HttpRequest<PageResult<Category>> req) {
                // Error code -2 gets no toast, but a non-silent load still switches to the error
                // state.
                if (req.errorCode != -2) {
                    AppUtils2.showToastById(R.string.store_category_error, Toast.LENGTH_SHORT);
                }
                if (!silent)
                    IndexView.this.showError();
            }

            @Override
            public void onResponse(HttpRequest<PageResult<Category>> req) {
                ApiResult<PageResult<Category>> api = req.responseHandler;
                PageResult<Category> result = req.parsed;
                // Both the success flag and a parsed result are required; otherwise the server
                // message is toasted, falling back to the generic category error text when it is
                // empty.
                if (api.success && result != null) {
                    // The recommend entry is inserted at index 0 so ContentView's first tab and
                    // page line up with the recommend list.
                    ArrayList<Category> cates = result.getArray();
                    // 在首位添加推荐分类
                    cates.add(0, Category.newRecommendCategory());
                    uvcontent.onData(cates);
                    // 隐藏加载框
                    if (!silent) {
                        IndexView.this.showContent();
                    }
                }
                else {
                    String msg = api.message;
                    if (StringUtils2.isEmpty(msg))
                        msg = getResources().getString(R.string.store_category_error);
                    AppUtils2.showToastOnMain(msg, Toast.LENGTH_SHORT);
                    if (!silent)
                        IndexView.this.showError();
                }
            }
        });
    }
}
