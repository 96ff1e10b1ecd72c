/*
 * A single-choice list of roles. StatusListApi, with its status set to enabled, supplies OrderItem
 * rows, each drawn by a RoleSelectItemView wired to selectListener. When data arrives, filterData
 * flags the rows whose id equals a preset selectedId. A tap through selectListener clears every
 * other flag, records the new id and refreshes the list. getSelectedItem then returns the first
 * flagged row. Auto-loading and pull-to-refresh are both off.
 */
package com.calnenia.merchant.view.storeinfo.role.select;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.ArrayList;

import unnamed.OrderItem;
import unnamed.PagedLoader;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.RoleSelectItemView;
import unnamed.StatusListApi;
import unnamed.StringUtils2;
import unnamed.SwitchStatus;

public class ListView extends LoadingPullToRefreshListView {
	public OnSelectListener selectListener = new OnSelectListener() {
		@Override
		public void onSelected(OrderItem item) {
			// One role at a time: the tapped row becomes the only flagged one.
			ArrayList<OrderItem> list = getItems();
			for (int i = 0; i < list.size(); i++) {
				list.get(i).selected = list.get(i) == item;
			}
			// Keeping the id lets a later filterData pass flag the same row again.
			selectedId = item.id;
			refreshList();
		}
	};
	/**
	 * Id of the chosen role, set through setSelectedId before data arrives or by a tap.
	 */
	public String selectedId;

	public ListView(Context context) {
		super(context);
	}

	public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isAutoLoadEnabled() {
		return false;
	}

	@Override
	public boolean isPullToRefreshEnabled() {
		return false;
	}

	@Override
	public ResultListener2 createRequest(int position, Object data,
			int headerCount) {
		OrderItem item = (OrderItem) data;
		// Each position gets a new RoleSelectItemView from createAdapter, all sharing the same
		// selectListener.
		return createAdapter();
	}

	/**
	 * 创建适配器
	 */
	public ResultListener2 createAdapter() {
		RoleSelectItemView adapter = new RoleSelectItemView(context);
		adapter.setListener(selectListener);

		return adapter;
	}

	@Override
	public PagedLoader<OrderItem> createLoader() {
		Context context = this.context;
		ResultListener listener = null;
		// The request gets the context as its ResultListener only when the context implements that
		// interface; otherwise it gets null.
		if (context instanceof ResultListener) {
			listener = (ResultListener) context;
		}
		StatusListApi dataSource=  new StatusListApi(listener);
		// The status field is fixed to enabled before the loader is returned, so every loader this
		// method makes carries that status.
		dataSource.status = SwitchStatus.enabled;
		return dataSource;
	}

	public interface OnSelectListener {
		void onSelected(OrderItem item);
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	@Override
	public ArrayList filterData(ArrayList list) {
		// 标记当前已选中的角色
		if (!StringUtils2.isEmpty(selectedId)) {
			for (int i = 0; i < list.size(); i++) {
				if (selectedId.equals(((OrderItem) list.get(i)).id)) {
					((OrderItem) list.get(i)).selected = true;
				}
			}
		}
		return list;
	}

	public OrderItem getSelectedItem() {
		ArrayList<OrderItem> list = getItems();
		// Returns null for a null list and for a list with no flagged row.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).selected) {
					return list.get(i);
				}
			}
		}
		return null;
	}

}
