/*
 * Grid counterpart of LoadingListView. The content view is a PullGridView, whose GridAdapterView
 * reads paging, column, padding, pull and retry settings from the outer class's getters. Its
 * request callbacks switch LoadingLayout's overlays. Loading on attach and reload are handed
 * entirely to the inner grid's checkAutoLoad and reloadData rather than the state checks in
 * LoadingLayout.
 */
package com.dorvavo.framework.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.dorvavo.framework.Application;
import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.adapterview.withmodel.MGridView;
import com.dorvavo.framework.widget.pulltorefresh.adapterview.withmodel.PullToRefreshGridView;

import java.util.ArrayList;

import unnamed.PageLoadMode;
import unnamed.PageResult;
import unnamed.PagedLoader;
import unnamed.ResultListener2;
import unnamed.HttpRequest;

public abstract class LoadingPullToRefreshGridView<T> extends LoadingLayout {

	public PullGridView gridView;

	public LoadingPullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	/**
	 * Default getters are read by GridAdapterView through the overrides below. By default the page
	 * size is 1, pulling is off, and paging and retry are on.
	 */
	public int getStartPage(){
		return 1;
	}
	
	public boolean isRetryEnabled() {
		return true;
	}
	
	public boolean isPullEnabled() {
		return false;
	}
	public int getItemViewType(){
		return 1;
	}
	public int getPageSize(){
		return 1;
	}
	public int getRowPadding(){
		return 0;
	}
	public boolean isLoadMoreEnabled() {
		return true;
	}
	public int getNumColumns(){
		return 0;
	}
	
	public ResultListener2 createEmptyHolder() {
		return null;
	}
	
	public boolean isHeaderEnabled(){
		return true;
	}
	public ArrayList<T> processData(ArrayList<T> data){
		return data;
	}
	
	public abstract PagedLoader<T> createDataSource();

	@Override
	public int getContentLayoutId() {
		return 0;
	}

	/**
	 * Called from the base constructor's createViews, so gridView is set before the subclass
	 * constructor body runs; loadIfNeeded and reload depend on it.
	 */
	@Override
	public View createContentView() {
		gridView = new PullGridView(getContext());
		return gridView;
	}
	
	/**
	 * Replaces the base state check entirely: the grid decides for itself whether to load on
	 * attach, so isAutoLoad and isReloadOnAttach have no effect here.
	 */
	@Override
	public void loadIfNeeded() {
		gridView.getGridView().checkAutoLoad();
	}
	
	@Override
	public void reload() {
		gridView.getGridView().reloadData();
	}
	
	public void onGridReady(){
	}
	
	public void onRefreshChanged(){
	}
	public int getErrorMessageId(){
		return R.string.get_data_err;
	}

	

	public class PullGridView extends PullToRefreshGridView<T> {

		public PullGridView(Context context) {
			super(context);
		}
		@Override
		public MGridView<T> createGridView(Context context, AttributeSet attrs) {
			return new GridAdapterView(context,attrs);
		}
		/**
		 * The pull mode comes from getItemViewType, which returns 1 by default.
		 */
		@Override
		public int getPullMode() {
			return LoadingPullToRefreshGridView.this.getItemViewType();
		}
		
		public class GridAdapterView extends PullToRefreshGridView<T>.RefreshableGridView {

			public GridAdapterView(Context context, AttributeSet attrs) {
				super(context, attrs);
			}

			@Override
			public int getItemPadding(int position, T data, int options) {
				return LoadingPullToRefreshGridView.this.getRowPadding();
			}


			@Override
			public ResultListener2<T> getEmptyHolder(int position, T data, int options) {
				return LoadingPullToRefreshGridView.this.createEmptyHolder();
			}

			@Override
			public PagedLoader<T> createLoader() {
				return createDataSource();
			}

			@Override
			public int pageSize() {
				return LoadingPullToRefreshGridView.this.getPageSize();
			}

			@Override
			public int startPage() {
				return LoadingPullToRefreshGridView.this.getStartPage();
			}

			/**
			 * applyConfig runs after the scrollbar settings, and onGridReady runs last so
			 * subclasses see the configured grid.
			 */
			@Override
			public void onInit() {
				super.onInit();
				setHorizontalScrollBarEnabled(false);
				setVerticalScrollBarEnabled(true);
				applyConfig();
				LoadingPullToRefreshGridView.this.onGridReady();
			}

			@Override
			public boolean canLoadMore(boolean isLoadingMore) {
				return LoadingPullToRefreshGridView.this.isLoadMoreEnabled();
			}

			@Override
			public int columnCount() {
				return LoadingPullToRefreshGridView.this.getNumColumns();
			}

			@Override
			public boolean hasHeader() {
				return LoadingPullToRefreshGridView.this.isHeaderEnabled();
			}

			@Override
			public boolean pullEnabled() {
				return LoadingPullToRefreshGridView.this.isPullEnabled();
			}

			@Override
			public boolean retryEnabled() {
				return LoadingPullToRefreshGridView.this.isRetryEnabled();
			}
			
			/**
			 * Shows the loading overlay only for a first page with no data, so later pages load
			 * under the visible items.
			 */
			@Override
			public void onRequestStart(boolean isFirstPage) {
				super.onRequestStart(isFirstPage);
				if(isFirstPage&&getDataCount()<1){
					showLoading();
				}
			}
			@Override
			public void onRequestSuccess(HttpRequest<PageResult<T>> req, PageLoadMode mode) {
				super.onRequestSuccess(req, mode);
				if (mode == PageLoadMode.FirstPage) {
					if (getDataCount() < 1) {
						showBlank();
					}
				}
			}
			
			
			@Override
			public void onRequestFailed(HttpRequest<PageResult<T>> req, PageLoadMode mode) {
				super.onRequestFailed(req, mode);
				
				// An empty first page shows the error overlay. Otherwise a toast with
				// getErrorMessageId is shown, unless errorCode is -2 or the id is not positive.
				if (mode == PageLoadMode.FirstPage && getDataCount() < 1) {
					showError();
				}else if(req.errorCode!=-2){
					int eid=getErrorMessageId();
					if(eid>0){
						Toast.makeText(Application.instance, eid, Toast.LENGTH_SHORT).show();
					}
				}
			}

			/**
			 * Unlike the list version, this switches to the content view after every finished
			 * request, whatever the page mode or data count.
			 */
			@Override
			public void onRequestFinished(HttpRequest<PageResult<T>> req, PageLoadMode mode) {
				super.onRequestFinished(req, mode);			
				showContent();
			}
			@Override
			public void onRefreshStateChanged(boolean isPullToRefreshEnabled) {
				super.onRefreshStateChanged(isPullToRefreshEnabled);
				LoadingPullToRefreshGridView.this.onRefreshChanged();
			}
			/**
			 * Each loaded batch passes through processData before the grid stores it.
			 */
			@Override
			public void onDataLoaded(ArrayList<T> data) {
				super.onDataLoaded(LoadingPullToRefreshGridView.this.processData(data));
			}
		}
	}
}
