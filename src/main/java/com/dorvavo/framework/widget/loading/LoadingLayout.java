/*
 * Container that stacks a content view under blank, error and loading overlays and shows one of
 * them at a time. Every constructor calls init, which runs createViews once and then the subclass
 * hooks. Each overlay comes from a layout id when the override returns nonzero, otherwise from its
 * create method, and is pinned to the content view's edges. The show methods switch visibility and
 * record the screen in state. On attach, loadIfNeeded reads state to decide whether to call
 * reload, which subclasses replace with a real data load; here it only shows the loading overlay.
 */
package com.dorvavo.framework.widget.loading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.ActivityStack;
import unnamed.UiUtils;

public class LoadingLayout extends RelativeLayout {

	/**
	 * Kept from the constructor; the inflater, the default overlays and the activity helpers all
	 * use it.
	 */
	public Context context;

	public View contentView;
	public View loadingView;
	public View blankView;
	public View errorView;

	/**
	 * 1:createViews;2:loading;4:blank or content;5:error;
	 */
	public int state = 0;
	/**
	 * True only while createViews runs; addView and addViewInLayout read it to tell the overlays
	 * apart from children supplied from outside.
	 */
	public boolean initializing;

	public void injectViews() {
		UiUtils.injectViews(getClass(),this,null);
	}

	public LoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The order matters: the views must exist before injection, before the retry listeners are
	 * bound to blankView and errorView, and before onViewsReady. Setting state to 1 last marks the
	 * layout as built but never loaded, which loadIfNeeded treats as a trigger.
	 */
	public void init(Context context) {
		this.context = context;
		createViews();
		injectViews();
		onPreCreate();
		bindRetryListeners();
		onViewsReady();

		state = 1;
	}
	
	public void startActivity(Intent intent){
		this.context.startActivity(intent);
	}
	
	public void startActivityForResult(Intent intent, int requestCode){
		((Activity)this.context).startActivityForResult(intent, requestCode);
	}
	
	public void startActivity(Class<?> actClass){
		startActivity(new Intent(context,actClass));
	}
	public void startActivityForResult(Class<?> actClass, int requestCode){
		startActivityForResult(new Intent(context,actClass),requestCode);
	}
	
	/**
	 * Uses the context when it is an Activity, otherwise the top of ActivityStack; if neither is
	 * available, the action is dropped and never run.
	 */
	public void runOnUiThread(Runnable action) {
		Object activityObj=context;
		Activity act;
		if(!(activityObj instanceof Activity) && (activityObj=ActivityStack.getInstance().getTopActivity())==null){
			act=null;
		}else{
			act=(Activity)activityObj;
		}
		if(act!=null){
			act.runOnUiThread(action);
		}
	}

	public boolean isAutoLoad() {
		return true;
	}

	/**
	 * Outside initialization, children added from outside, such as those inflated from XML, go
	 * into contentView so the overlays stay on top. If contentView is not a ViewGroup, they are
	 * discarded.
	 */
	@Override
	public void addView(View view, int index, android.view.ViewGroup.LayoutParams params) {
		if (initializing) {
			super.addView(view, index, params);
		} else {
			if (contentView instanceof ViewGroup) {
				((ViewGroup) contentView).addView(view, index, params);
			}
		}
	}

	@Override
	public boolean addViewInLayout(View child, int index, android.view.ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		if (initializing) {
			return super.addViewInLayout(child, index, params, preventRequestLayout);
		}
		return false;
	}

	public int getBlankLayoutId() {
		return 0;
	}

	public View createBlankView() {
		return new BlankView(context);
	}

	public int getErrorLayoutId() {
		return 0;
	}

	public View createErrorView() {
		return new ErrorView(context);
	}

	public int getContentLayoutId() {
		return 0;
	}

	public View createContentView() {
		return null;
	}

	public int getLoadingLayoutId() {
		return 0;
	}

	public View createLoadingView() {
		return new LoadingView(context);
	}

	public boolean isReloadOnAttach() {
		return true;
	}

	public void showBlank() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (contentView != null) {
			contentView.setVisibility(View.INVISIBLE);
		}
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
		if (blankView != null) {
			blankView.setVisibility(View.VISIBLE);
		}
		state = 4;
	}

	/**
	 * Returns early if state is already 5, so repeated failures do not reapply the visibilities.
	 */
	public void showError() {
		if (state == 5) {
			return;
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (contentView != null) {
			// INVISIBLE rather than GONE keeps the content's size, and the overlays are aligned to
			// that size.
			contentView.setVisibility(View.INVISIBLE);
		}
		if (blankView != null) {
			blankView.setVisibility(View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility(View.VISIBLE);
		}
		
		state = 5;
	}

	/**
	 * Returns early when already loading. The content stays visible under the loading overlay
	 * while isContentVisibleWhileLoading returns true, which is the default.
	 */
	public void showLoading() {
		if (state == 2) {
			return;
		}
		if (contentView != null) {
			contentView.setVisibility(isContentVisibleWhileLoading()?View.VISIBLE:View.INVISIBLE);
		}
		if (blankView != null) {
			blankView.setVisibility(View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		state = 2;
	}

	public void showContent() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (blankView != null) {
			blankView.setVisibility(View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
		if (contentView != null) {
			contentView.setVisibility(View.VISIBLE);
		}
		// Shares value 4 with showBlank, so state cannot tell an empty screen from a filled one.
		state = 4;
	}

	public boolean isContentVisibleWhileLoading() {
		return true;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		loadIfNeeded();
	}

	/**
	 * Example: right after init, state is 1, so reload runs. After showError, state is 5 and
	 * reload runs again while isReloadOnAttach is true. After showContent, state is 4 and nothing
	 * happens.
	 */
	public void loadIfNeeded() {
		if (isAutoLoad())
			if (state == 1 || (state == 5 && isReloadOnAttach())) {
				reload();
			}
	}

	public void onViewsReady() {
	}
	
	public void reload() {
		showLoading();
	}
	public void refresh(){
		reload();
	}

	/**
	 * Tapping the blank or the error overlay retries through reload, so subclasses that override
	 * reload get retry-on-tap for free.
	 */
	public void bindRetryListeners() {
		if (blankView != null) {
			blankView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					reload();
				}
			});
		}
		if (errorView != null) {
			errorView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					reload();
				}
			});
		}
	}

	public void onPreCreate() {
	}

	/**
	 * Each view falls back from its layout id to its create method. The content view falls back
	 * further to an empty RelativeLayout, so it is never null.
	 */
	public void createViews() {
		initializing=true;
		int resourceId = getContentLayoutId();
		if (resourceId != 0) {
			contentView = LayoutInflater.from(context).inflate(resourceId, null, false);			
		}
		if (contentView == null) {
			contentView = createContentView();
		}
		if(contentView==null){
			contentView=new RelativeLayout(context);
		}
		// A generated id is needed because each overlay's ALIGN_* rules refer to the content view
		// by id.
		contentView.setId(RelativeLayout.generateViewId());
		addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		resourceId = getBlankLayoutId();
		if (resourceId != 0) {
			blankView = LayoutInflater.from(context).inflate(resourceId, null, false);
		}
		if (blankView == null) {
			blankView = createBlankView();
		}
		if (blankView != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_LEFT, contentView.getId());
			params.addRule(RelativeLayout.ALIGN_RIGHT, contentView.getId());
			params.addRule(RelativeLayout.ALIGN_TOP, contentView.getId());
			params.addRule(RelativeLayout.ALIGN_BOTTOM, contentView.getId());
			addView(blankView, params);
			blankView.setVisibility(View.GONE);
		}

		resourceId = getErrorLayoutId();
		if (resourceId != 0) {
			errorView = LayoutInflater.from(context).inflate(resourceId, null, false);
		}
		if (errorView == null) {
			errorView = createErrorView();
		}
		if (errorView != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_LEFT, contentView.getId());
			params.addRule(RelativeLayout.ALIGN_RIGHT, contentView.getId());
			params.addRule(RelativeLayout.ALIGN_TOP, contentView.getId());
			params.addRule(RelativeLayout.ALIGN_BOTTOM, contentView.getId());
			addView(errorView, params);
			errorView.setVisibility(View.GONE);
		}

		resourceId = getLoadingLayoutId();
		if (resourceId != 0) {
			loadingView = LayoutInflater.from(context).inflate(resourceId, null, false);
		}
		if (loadingView == null) {
			loadingView = createLoadingView();
		}
		if (loadingView == null) {
			// Unlike the blank and error views, which are optional, a null loading view aborts
			// construction.
			throw new IllegalStateException("you should override getLoadingResId or getLoadingView method");
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_LEFT, contentView.getId());
		params.addRule(RelativeLayout.ALIGN_RIGHT, contentView.getId());
		params.addRule(RelativeLayout.ALIGN_TOP, contentView.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, contentView.getId());
		addView(loadingView, params);
		loadingView.setVisibility(View.GONE);
		
		// From here on, addView redirects children into contentView.
		initializing=false;
	}

}
