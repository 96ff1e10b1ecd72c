/*
 * A member list backed by one MemberListRequest, which createLoader builds on its first call and
 * returns on every later call. Each setter calls createLoader first so the loader exists, then
 * sets its keyword, role id or status. IndexView refreshes the list after setting a keyword. Each
 * row is a new UserListItemView.
 */
package com.calnenia.merchant.view.storeinfo.user;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.SwitchStatus;
import unnamed.TeamMember;
import unnamed.MemberListRequest;
import unnamed.PagedLoader;
import unnamed.UserListItemView;

public class ListView extends LoadingPullToRefreshListView {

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
	public ResultListener2 createRequest(int position, Object data,
			int headerCount) {
		TeamMember item = (TeamMember) data;
		return createAdapter();
	}

	/**
	 * 创建适配器
	 */
	public ResultListener2 createAdapter() {
		UserListItemView adapter = new UserListItemView(context);

		return adapter;
	}

	/**
	 * Kept so that the setters and the list's loads share one request object.
	 */
	public MemberListRequest dataSource;

	@Override
	public PagedLoader<TeamMember> createLoader() {
		if (dataSource == null) {
			Context context = this.context;
			ResultListener listener = null;
			if (context instanceof ResultListener) {
				listener = (ResultListener) context;
			}
			dataSource = new MemberListRequest(listener);
		}
		return dataSource;
	}

	public void setKeyword(String keyword) {
		createLoader();
		dataSource.keyword = keyword;
	}

	public void setSortField(String roleId) {
		createLoader();
		dataSource.roleId = roleId;
	}

	public void setStatusFilter(SwitchStatus status) {
		createLoader();
		dataSource.status = status;
	}

}
