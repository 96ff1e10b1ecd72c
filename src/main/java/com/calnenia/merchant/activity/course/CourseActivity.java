/*
 * Lists courses in tabs, one per category fetched from the server, and also acts as a course
 * picker whose behaviour follows the "selectmode" extra. The category fetch fills the tab bar with
 * names. Each time a tab page is bound, its list view gets the category id as sort field plus the
 * current status filter and reloads. The status, which is kept as the tag of btnstatus, and the
 * keyword search are applied to all three list views at once. selectionCallback is shared by every
 * list: it reports the mode, answers whether a course id is selected and updates the selection,
 * which confirmSelection finally returns to the caller.
 */
package com.calnenia.merchant.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.ListView;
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
import unnamed.Course;
import unnamed.CourseItem;
import unnamed.CourseStatus;
import unnamed.CourseStatusMenu;
import unnamed.HttpRequest;
import unnamed.KeyboardUtil;
import unnamed.PageResult;
import unnamed.PagerController;
import unnamed.Selectable;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class CourseActivity
	extends LoadingActivity
{
	@ViewInject
	public TitleBar titlebar;
	@ViewInject
	public View vwmenu;
	@ViewInject
	public SwitchTabBar uvcoursetabbar;
	@ViewInject
	public SwitchTabView uvcoursetabview;
	
	/**
	 * Three list views, built on first use by getPageViews and reused as tab pages.
	 * refreshTabLists and search do nothing while this is still null.
	 */
	public ListView[] tabLists;
	@ViewInject
	public TextView btnstatus;
	@ViewInject
	public EditText tvkeyword;
	
	/**
	 * Created on the first tap of the status button and reused afterwards.
	 */
	public CourseStatusMenu statusMenu;
	
	public CategorySaver courseLoader;
	public ArrayList<CourseItem> categories;
	
	/**
	 * 0 means plain browsing. 1 picks one Course, 2 picks ids that are passed in and returned as a
	 * comma-separated string, and 3 collects Course objects. handleIntent prepares only the
	 * selection field that the mode uses.
	 */
	public int selectMode;
	
	public ArrayList<String> selectedIds;
	public ArrayList<Course> selectedCourses;
	public Course selectedCourse;
	
	@Override
	public boolean shouldLoadOnResume()
	{
		return true;
	}
	
	@Override
	public void retryLoading()
	{
		this.showLoadingView();
		
		this.loadCategories();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_course);
	}
	
	@Override
	public void handleIntent(Intent intent)
	{
		this.selectMode = intent.getIntExtra("selectmode", 0);
		if(this.selectMode == 1)
		{
			this.selectedCourse = (Course)intent.getSerializableExtra("data");
		}
		else if(this.selectMode == 2)
		{
			this.selectedIds = new ArrayList<String>();
			
			// For example, "a,b" yields selectedIds [a, b], while an empty extra leaves the list
			// empty.
			String idstr = intent.getStringExtra("data");
			if(!StringUtils2.isEmpty(idstr))
			{
				String[] arr = idstr.split(",");
				for(String id : arr)
				{
					this.selectedIds.add(id);
				}
			}
		}
		else if(this.selectMode == 3)
		{
			this.selectedCourses = new ArrayList<Course>();
		}
	}
	
	public final void applyStatus(CourseStatus status)
	{
		// The tag is the one place the current status is kept. refreshTabLists, onPageBound and
		// the status menu all read it back from here.
		this.btnstatus.setTag(status);
		this.btnstatus.setText(status.toString());
	}
	
	@Override
	public void initViews()
	{
		// Every start shows online courses. In the picker modes the status button is hidden, so
		// the user cannot change this filter there.
		this.applyStatus(CourseStatus.online);
		
		if(this.selectMode == 1 || this.selectMode == 2)
		{
			this.titlebar.setTitle(this.getString(R.string.course_select));
			this.titlebar.setRightText(this.getString(R.string.save));
			
			this.btnstatus.setVisibility(View.GONE);
		}
		else if(this.selectMode == 3)
		{
			this.titlebar.setTitle(this.getString(R.string.storeinfo_market_course_import_title));
			this.titlebar.setRightText(this.getString(R.string.nextstep));
			
			this.btnstatus.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void initListeners()
	{
		super.initListeners();
		
		this.titlebar.setLeftClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				CourseActivity.this.finish();
			}});
		this.titlebar.setRightClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// In any picker mode the right button confirms the selection. In plain browsing it
				// opens UpdateActivity with request code 1003, whose result onActivityResult
				// handles.
				if(CourseActivity.this.selectMode != 0)
				{
					CourseActivity.this.confirmSelection();
				}
				else
				{
					CourseActivity.this.openPageForResult(UpdateActivity.class, 1003);
				}
			}});
		this.tvkeyword.setOnEditorActionListener(new OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if(actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					CourseActivity.this.search();
				}
				// Returning true consumes every editor action, not only search.
				return true;
			}});
		this.btnstatus.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// The menu is built once. Its listener stores the picked status in the tag and
				// reloads all lists with it.
				if(CourseActivity.this.statusMenu == null)
				{
					CourseActivity.this.statusMenu = new CourseStatusMenu(CourseActivity.this);
					CourseActivity.this.statusMenu.listener = new CourseStatusMenu.OnStatusSelectListener(){

						@Override
						public void onStatusSelected(View view, CourseStatus status)
						{
							CourseActivity.this.applyStatus(status);
							CourseActivity.this.refreshTabLists();
						}};
				}
				
				CourseStatus status = (CourseStatus)CourseActivity.this.btnstatus.getTag();
				CourseActivity.this.statusMenu.show(CourseActivity.this.vwmenu, status);
			}});
		
		this.uvcoursetabbar.setPagerProvider(new SwitchTabBar.PagerProvider(){

			@Override
			public PagerController getPager()
			{
				return CourseActivity.this.uvcoursetabview;
			}});
		
		this.uvcoursetabview.setSwitchTabAction(new SwitchTabView.SwitchTabAction(){

			@Override
			public View[] getPageViews()
			{
				if(CourseActivity.this.tabLists == null)
				{
					CourseActivity.this.tabLists = new ListView[]{
							new ListView(CourseActivity.this),
							new ListView(CourseActivity.this),
							new ListView(CourseActivity.this)
							};
					// The callback picks each list's loader, so it is set before a search can
					// create one.
					for(ListView listView : CourseActivity.this.tabLists)
					{
						listView.setCallback(CourseActivity.this.selectionCallback);
					}
				}
				return CourseActivity.this.tabLists;
			}

			@Override
			public int getInitialPosition()
			{
				return 0;
			}

			@Override
			public View createPageView(View[] views, int position)
			{
				// Views are reused in a cycle. With three lists, position 4 maps to views[1].
				return views[position % views.length];
			}

			@Override
			public Selectable getTabBar()
			{
				return CourseActivity.this.uvcoursetabbar;
			}

			@Override
			public void onPageBound(int position, View view)
			{
				CourseStatus status = (CourseStatus)CourseActivity.this.btnstatus.getTag();
				ListView curpanel = (ListView)view;

				curpanel.setCallback(CourseActivity.this.selectionCallback);
				// Precondition: categories has an entry for this position. The tab names came from
				// the same list in loadCategories, so index i matches on both sides.
				curpanel.setSortField(CourseActivity.this.categories.get(position).id);
				curpanel.setStatusFilter(status);
				
				curpanel.reload();
			}});
	}
	
	/**
	 * Shared by every list view. It reads and writes only the selection field that matches
	 * selectMode.
	 */
	public ListView.CourseCallback selectionCallback = new ListView.CourseCallback(){

		@Override
		public int getFilterMode()
		{
			return CourseActivity.this.selectMode;
		}

		@Override
		public boolean isKeywordValid(String keyword)
		{
			// Answers whether the given string is the id of a selected course. Mode 3 scans the
			// Course list, mode 2 scans the id list, and the other modes compare against
			// selectedCourse, which may be null.
			if(CourseActivity.this.selectMode == 3)
			{
				for(Course course : CourseActivity.this.selectedCourses)
				{
					if(course.id.equals(keyword))
					{
						return true;
					}
				}
				
				return false;
			}
			else if(CourseActivity.this.selectMode == 2)
			{
				for(String courseid : CourseActivity.this.selectedIds)
				{
					if(courseid.equals(keyword))
					{
						return true;
					}
				}
				
				return false;
			}
			else
			{
				return (CourseActivity.this.selectedCourse != null && CourseActivity.this.selectedCourse.id.equals(keyword));
			}
		}

		@Override
		public void onCourseChanged(Course course, boolean selected)
		{
			// Selecting adds a course only when its id is not yet present, so duplicates never
			// enter. Deselecting removes the first entry with that id. Modes 0 and 1 hold just one
			// course, which is replaced or cleared.
			if(selected)
			{
				if(CourseActivity.this.selectMode == 3)
				{
					boolean exists = false;
					for(Course tmpcourse : CourseActivity.this.selectedCourses)
					{
						if(tmpcourse.id.equals(course.id))
						{
							exists = true;
							break;
						}
					}
					
					if(!exists)
					{
						CourseActivity.this.selectedCourses.add(course);
					}
				}
				else if(CourseActivity.this.selectMode == 2)
				{
					boolean exists = false;
					for(String courseid : CourseActivity.this.selectedIds)
					{
						if(courseid.equals(course.id))
						{
							exists = true;
							break;
						}
					}
					
					if(!exists)
					{
						CourseActivity.this.selectedIds.add(course.id);
					}
				}
				else
				{
					CourseActivity.this.selectedCourse = course;
				}
			}
			else
			{
				if(CourseActivity.this.selectMode == 3)
				{
					Course tmpcourse = null;
					for(Course tmpcourse2 : CourseActivity.this.selectedCourses)
					{
						if(tmpcourse2.id.equals(course.id))
						{
							tmpcourse = tmpcourse2;
							break;
						}
					}
					
					if(tmpcourse != null)
					{
						CourseActivity.this.selectedCourses.remove(tmpcourse);
					}
					
				}
				else if(CourseActivity.this.selectMode == 2)
				{
					String courseid = null;
					for(String tmpcourseid : CourseActivity.this.selectedIds)
					{
						if(tmpcourseid.equals(course.id))
						{
							courseid = tmpcourseid;
							break;
						}
					}
					
					if(courseid != null)
					{
						CourseActivity.this.selectedIds.remove(courseid);
					}
				}
				else
				{
					CourseActivity.this.selectedCourse = null;
				}
			}
			
			// Every list is refreshed, so a change made in one tab also shows in the others.
			for(ListView listView : CourseActivity.this.tabLists)
			{
				listView.refreshList();
			}
		}};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 1003)
		{
			if(resultCode == RESULT_OK)
			{
				// Without a returned course, all lists reload. With one, the tab for its category
				// is selected when it is found, then the status filter switches to the course's
				// status and all lists reload.
				if(data == null || !data.hasExtra("data"))
				{
					for(int i = 0; i < this.tabLists.length; i++)
					{
						this.tabLists[i].reload();
					}
					return;
				}
				
				Course course = (Course)data.getSerializableExtra("data");
				if(course == null)
				{
					return;
				}
				
				int index = -1;
				
				CourseItem cate = course.category;
				if(this.categories != null)
				{
					for(int i = 0; i < this.categories.size(); i++)
					{
						CourseItem tmpcate = this.categories.get(i);
						// Categories are matched by id. If none matches, the current tab stays
						// selected.
						if(tmpcate.id.equals(cate.id))
						{
							index = i;
							break;
						}
					}
					
					if(index >= 0)
					{
						this.uvcoursetabview.setCurrentPage(index);
					}
				}
				
				this.applyStatus(course.getStatus());
				this.refreshTabLists();
			}
		}
	}
	
	public final void refreshTabLists()
	{
		CourseStatus status = (CourseStatus)this.btnstatus.getTag();
		if(this.tabLists != null)
		{
			for(ListView listView : this.tabLists)
			{
				listView.setStatusFilter(status);
				listView.reload();
			}
		}
	}
	
	public void loadCategories()
	{
		// One CategorySaver is created on first use and reused by later loads, including retries.
		if(this.courseLoader == null)
		{
			this.courseLoader = new CategorySaver(this);
		}
		this.showLoadingView();
		courseLoader.load(new ApiCallback<PageResult<CourseItem>>(){

			@Override
			public void onError(HttpRequest<PageResult<CourseItem>> request)
			{
				CourseActivity.this.showErrorView();
				// The error view is always shown, but the toast is skipped when errorCode is -2.
				if(request.errorCode != -2)
				{
					AppUtils2.showToastById(R.string.course_category_error, Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onResponse(HttpRequest<PageResult<CourseItem>> request)
			{
				ApiResult<PageResult<CourseItem>> res = request.responseHandler;
				PageResult<CourseItem> result = request.parsed;
				
				// Success needs the response flag plus a non-null page and array. Anything else
				// shows the server message, or the category error string when that message is
				// empty, and then the error view.
				if(res.success && result != null && result.getArray() != null)
				{
					CourseActivity.this.categories = result.getArray();
					if(CourseActivity.this.categories != null)
					{
						// Tab titles are the category names in the order returned, so tab index i
						// corresponds to categories.get(i).
						String[] arr = new String[CourseActivity.this.categories.size()];
						for(int i = 0; i < CourseActivity.this.categories.size(); i++)
						{
							arr[i] = CourseActivity.this.categories.get(i).name;
						}
						
						CourseActivity.this.uvcoursetabbar.setData(arr);
					}
					CourseActivity.this.showContentView();
				}
				else
				{
					String errMsg = res.message;
					if(StringUtils2.isEmpty(errMsg))
					{
						errMsg = CourseActivity.this.getResources().getString(R.string.course_category_error);
					}
					AppUtils2.showToastOnMain(errMsg, 0);
					
					CourseActivity.this.showErrorView();
				}
			}});
	}
	
	public final void search()
	{
		// Hides the keyboard, then applies the text of the keyword box to every list and reloads
		// each one.
		KeyboardUtil.hideKeyboard((Context)this);
		String keyword = StringUtils.getText(CourseActivity.this.tvkeyword);
		if(this.tabLists != null)
		{
			for(ListView listView : this.tabLists)
			{
				listView.setKeyword(keyword);
				listView.reload();
			}
		}
	}
	
	/**
	 * Nothing is returned while the selection is empty; a toast is shown instead. Mode 1 returns
	 * the Course and mode 3 the Course list. Mode 2 joins the ids: [a, b] becomes "a,b," and the
	 * trailing comma is cut to give "a,b". The size check ensures there is always a comma to cut.
	 */
	public final void confirmSelection()
	{
		Intent intent = new Intent();
		
		if(this.selectMode == 1)
		{
			if(this.selectedCourse == null)
			{
				this.showResToastShort(R.string.course_select_empty);
				return;
			}
			intent.putExtra("data", this.selectedCourse);
		}
		else if(this.selectMode == 2)
		{
			if(this.selectedIds.size() < 1)
			{
				this.showResToastShort(R.string.course_select_empty);
				return;
			}
			
			StringBuilder sb = new StringBuilder();
			for(String courseid : CourseActivity.this.selectedIds)
			{
				sb.append(courseid);
				sb.append(",");
			}
			sb.setLength(sb.length() - 1);
			intent.putExtra("data", sb.toString());
		}
		else if(this.selectMode == 3)
		{
			if(this.selectedCourses.size() < 1)
			{
				this.showResToastShort(R.string.course_select_empty);
				return;
			}
			intent.putExtra("data", this.selectedCourses);
		}
		
		CourseActivity.this.setResult(RESULT_OK, intent);
		CourseActivity.this.finish();
	}
	
}
