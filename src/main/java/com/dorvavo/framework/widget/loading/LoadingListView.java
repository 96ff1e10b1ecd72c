/*
 * Adapter that makes LoadingLayout show a paged list. Its content view is a ListAdapterView, an
 * inner MListView subclass that pulls every setting from the outer class's overridable getters.
 * The list's load callbacks drive the overlays: an empty first page shows loading, then blank or
 * error; later pages keep the items visible. Subclasses supply the data source and may reshape
 * each batch in processData.
 */
package com.dorvavo.framework.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.dorvavo.framework.Application;
import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.adapterview.withmodel.MListView;

import java.util.ArrayList;

import unnamed.PageLoadMode;
import unnamed.PageResult;
import unnamed.PagedLoader;
import unnamed.ResultListener2;
import unnamed.HttpRequest;

public abstract class LoadingListView<T> extends LoadingLayout {

	public ListAdapterView listView;

	public LoadingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Default getters are read by ListAdapterView through the matching overrides below. Subclasses
	 * change behaviour by overriding these rather than the inner class.
	 */
	public int getInitialPage(){
		return 1;
	}
	public int getPageStart(){
		return 1;
	}
	
	public ResultListener2 createCellHolder(){
		return null;
	}
	public int getItemViewType(){
		return 0;
	}
	
	public ResultListener2 createEmptyHolder() {
		return null;
	}
	
	public boolean isAutoLoadMore() {
		return true;
	}
	public int getColumnCount(){
		return 0;
	}
	
	public boolean isSelectable() {
		return false;
	}
	
	/**
	 * The string shown in a toast when a load fails while items are already shown; returning 0 or
	 * less disables the toast.
	 */
	public int getErrorMessageId(){
		return R.string.get_data_err;
	}
	public Interpolator getPrimaryInterpolator(){
		return null;
	}
	public Interpolator getSecondaryInterpolator(){
		return null;
	}
	public boolean isHeaderEnabled(){
		return true;
	}
	public boolean isDividerEnabled(){
		return true;
	}
	public void onListInit(){
	}
	
	public void onRefreshChanged(){
	}
	public void onLoadSuccess(){
	}
	public void onLoadFinished(){
	}
	public void onLoadFailed(){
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
	 * Called from the base constructor's createViews, so listView is assigned before any subclass
	 * constructor body runs.
	 */
	@Override
	public View createContentView() {		
		listView = new ListAdapterView(getContext());
		return listView;
	}

	/**
	 * The base check may call reload, and so reloadData. startLoad then runs on every attach,
	 * whatever state the base check saw.
	 */
	@Override
	public void loadIfNeeded() {
		super.loadIfNeeded();
		if(listView!=null){
			listView.startLoad();
		}
	}
	@Override
	public void reload() {
		// Replaces the base showLoading with a real data reload. The loading overlay then appears
		// through onLoadStart, and only when the list is empty.
		if(listView!=null){
			listView.reloadData();
		}
	}

	public class ListAdapterView extends MListView<T> {
		public ListAdapterView(Context context) {
			super(context, null);
		}

		@Override
		public ResultListener2<T> buildRequest(int position, T data, int options) {
			return  createCellHolder();
		}

		@Override
		public PagedLoader<T> createPagedLoader() {
			return createDataSource();
		}

		@Override
		public Interpolator createScrollInterpolator() {
			return LoadingListView.this.getPrimaryInterpolator();
		}
		@Override
		public Interpolator createRefreshInterpolator() {
			return LoadingListView.this.getSecondaryInterpolator();
		}
		@Override
		public ResultListener2<T> buildExtraParams(int position, T data, int options) {
			return  createEmptyHolder();
		}
		
		/**
		 * Divider height is forced to 0 before applyConfig, and onListInit runs last so subclasses
		 * see the configured list.
		 */
		@Override
		public void onInit() {
			super.onInit();
		
			int divHeight = 0;
			setDividerHeight(divHeight);
			setHorizontalScrollBarEnabled(false);
			setVerticalScrollBarEnabled(true);
			applyConfig();
			LoadingListView.this.onListInit();
		}
		@Override
		public boolean shouldAutoLoad(boolean isPullToRefresh) {
			return LoadingListView.this.isAutoLoadMore();
		}

		public boolean hasDivider(int position) {
			return LoadingListView.this.isDividerEnabled();
		}

		public int getViewType(int position, T data, int options) {
			return LoadingListView.this.getItemViewType();
		}
		@Override
		public int getNumColumns() {
			return LoadingListView.this.getColumnCount();
		}
		public int initialPage() {
			return LoadingListView.this.getInitialPage();
		}
		public int pageStart() {
			return LoadingListView.this.getPageStart();
		}
		/**
		 * Covers only a first page with no items, so loading more pages, or refreshing a filled
		 * list, leaves the items visible instead of hiding them behind the overlay.
		 */
		@Override
		public void onLoadStart(boolean isFirstPage) {
			super.onLoadStart(isFirstPage);
			if(isFirstPage&&getItemCount()<1){
				showLoading();
			}
		}
		@Override
		public void onRequestSucceeded(HttpRequest<PageResult<T>> req, PageLoadMode mode) {
			super.onRequestSucceeded(req, mode);
			// An empty first page switches to the blank overlay; tapping it calls reload through
			// the base listener.
			if (mode == PageLoadMode.FirstPage) {
				if (getItemCount() < 1) {
					showBlank();
				}
			}
			LoadingListView.this.onLoadSuccess();
		}

		@Override
		public void onRequestFinished(HttpRequest<PageResult<T>> req, PageLoadMode mode) {
			super.onRequestFinished(req, mode);			
			// Only an empty first page keeps its current overlay; every other case switches to the
			// list.
			if (mode != PageLoadMode.FirstPage || getItemCount() > 0) {
				showContent();
			}
			LoadingListView.this.onLoadFinished();
		}
		@Override
		public void beforeRefresh(boolean isPullToRefreshEnabled) {
			super.beforeRefresh(isPullToRefreshEnabled);
			LoadingListView.this.onRefreshChanged();
		}
		@Override
		public boolean hasHeader() {
			return LoadingListView.this.isHeaderEnabled();
		}
		
		@Override
		public void onRequestFailed(HttpRequest<PageResult<T>> req, PageLoadMode mode) {
			super.onRequestFailed(req, mode);
			
			// An empty first page shows the error overlay. Any other failure keeps the items and
			// shows a toast, unless errorCode is -2.
			if (mode == PageLoadMode.FirstPage && getItemCount() < 1) {
				showError();
			}else if(req.errorCode!=-2){
				int eid=getErrorMessageId();
				if(eid>0){
					Toast.makeText(Application.instance, eid, Toast.LENGTH_SHORT).show();
				}
			}
			LoadingListView.this.onLoadFailed();
		}
		public boolean isItemSelectable() {
			return LoadingListView.this.isSelectable();
		}
		/**
		 * Every batch passes through processData before it reaches the list, so subclasses can
		 * filter or reorder items.
		 */
		@Override
		public void setItems(ArrayList<T> data) {
			super.setItems(LoadingListView.this.processData(data));
		}
	}

}
