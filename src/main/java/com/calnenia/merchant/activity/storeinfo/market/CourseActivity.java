/*
 * Lists courses by category under switchable tabs. Categories are loaded through CategorySaver,
 * their names become tab titles, and each tab page is a course list filtered by its category id.
 * The title bar's right button opens a course picker with request code 1015. The chosen courses
 * are sent to CourseAddActivity with request code 1003, and when that returns RESULT_OK every tab
 * list is reloaded.
 */
package com.calnenia.merchant.activity.storeinfo.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.course.ListView;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.switchtab.SwitchTabBar;
import com.dorvavo.framework.widget.switchtab.SwitchTabView;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.CategorySaver;
import unnamed.CourseItem;
import unnamed.HttpRequest;
import unnamed.PageResult;
import unnamed.PagerController;
import unnamed.Selectable;
import unnamed.StringUtils2;

/**
 * 招商中心 加入课程
 */
public class CourseActivity extends LoadingActivity {
	@ViewInject public TitleBar titlebar;
	@ViewInject public SwitchTabBar uvcoursetabbar;
	@ViewInject public SwitchTabView uvcoursetabview;
	public CategorySaver categoryLoader;
	/**
	 * Set only by a successful category response. onPageBound indexes this list by tab position.
	 */
	public ArrayList<CourseItem> categories;
	/**
	 * Created lazily with three pages, which are shared across all tabs.
	 */
	public ListView[] tabViews;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_market_course);
	}
	
	@Override
	public void handleIntent(Intent intent) {
	}
	
	@Override
	public void initViews() {
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		
		titlebar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titlebar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CourseActivity.this, com.calnenia.merchant.activity.course.CourseActivity.class);
				// The picker is opened in select mode 3, and its result comes back under request
				// code 1015.
				intent.putExtra("selectmode", 3);
				startActivityForResult(intent, 1015);
			}
		});
		
		uvcoursetabbar.setPagerProvider(new SwitchTabBar.PagerProvider() {
			@Override
			public PagerController getPager() {
				return uvcoursetabview;
			}
		});
		
		uvcoursetabview.setSwitchTabAction(new SwitchTabView.SwitchTabAction(){
			@Override
			public View createPageView(View[] pageViews, int position) {
				// Pages are reused by position modulo three. For example, tabs 0 and 3 share
				// tabViews[0], and tab 4 uses tabViews[1].
				return pageViews[position % pageViews.length];
			}

			@Override
			public View[] getPageViews() {
				if(tabViews == null){
					tabViews = new ListView[]{
							new ListView(CourseActivity.this),
							new ListView(CourseActivity.this),
							new ListView(CourseActivity.this)
					};
				}
				return tabViews;
			}

			@Override
			public int getInitialPosition() {
				return 0;
			}

			@Override
			public Selectable getTabBar() {
				return uvcoursetabbar;
			}

			@Override
			public void onPageBound(int position, View pageView) {
				ListView view = (ListView) pageView;
				// Rebinding a shared page changes its filter to the category at this position and
				// then reloads the list.
				view.setFilterId(categories.get(position).id);
				view.reload();
			}
		});
	}
	
	/**
	 * Makes the loading base class reload when the screen resumes.
	 */
	@Override
	public boolean shouldLoadOnResume() {
		return true;
	}
	
	@Override
	public void retryLoading() {
		// loadCategories also shows the loading view, so calling it here twice has no extra effect
		// on the screen.
		showLoadingView();
		loadCategories();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1015:
				if(resultCode == RESULT_OK){
					// Extra "data" from the picker. An empty or missing list starts no follow-up
					// screen.
					ArrayList list = (ArrayList) data.getSerializableExtra("data");
					if(list != null && list.size()>0){
						Intent intent = new Intent(this, CourseAddActivity.class);
						intent.putExtra("data", list);
						startActivityForResult(intent, 1003);
					}				
				}
				break;
			case 1003:
				if(resultCode == RESULT_OK){
					for (int i = 0; i < tabViews.length; i++) {
						tabViews[i].reload();
					}
				}
				break;
		}
	}
	
	
	/**
	 * Creates the loader on first use and keeps it for later calls. Whether the request fails or
	 * succeeds, the content view is shown again.
	 */
	public void loadCategories(){
		if(categoryLoader == null){
			categoryLoader = new CategorySaver(this);
		}
		showLoadingView();
		categoryLoader.load(new ApiCallback<PageResult<CourseItem>>() {
			@Override
			public void onError(HttpRequest<PageResult<CourseItem>> request) {
				showContentView();
				// -2 means no error message is shown
				if(request.errorCode != -2){
					AppUtils2.showToastOnMain(getString(R.string.course_category_error), Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onResponse(HttpRequest<PageResult<CourseItem>> request) {
				ApiResult<PageResult<CourseItem>> result = request.responseHandler;
				PageResult<CourseItem> parsed = request.parsed;
				// Treated as a failure if the server reports failure or the parsed page or its
				// array is null. The server message is shown when it has one, and the category
				// error string otherwise.
				if(!result.success || parsed == null || parsed.getArray() == null){
					String error = result.message;
					if(StringUtils2.isEmpty(error)) error = getResources().getString(R.string.course_category_error);
					AppUtils2.showToastOnMain(error, Toast.LENGTH_SHORT);
					CourseActivity.this.showContentView();
				}else{
					categories = parsed.getArray();
					if(categories != null){
						// Copies the category names in order, so tab i matches categories.get(i).
						String[] names = new String[categories.size()];
						for(int i = 0; i < categories.size(); i++){
							names[i] = categories.get(i).name;
						}
						uvcoursetabbar.setData(names);
					}
					showContentView();
				}
			}
		});
	}
	
}
