/*
 * Adds or edits one course chapter. With a "data" extra the chapter from the intent is edited, and
 * the screen closes with an error toast if that chapter is null. Without the extra a new
 * CourseChapter is created. initViews picks the update or add title from chapter.isUpdate() and
 * hands the chapter to the info view, and the title bar's right button asks that view to save it.
 */
package com.calnenia.merchant.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.chapter.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.CourseChapter;

public class ChapterInfoActivity
	extends BaseActivity{
	
	@ViewInject
	public TitleBar titlebar;
	@ViewInject
	public InfoView uvinfo;
	
	public CourseChapter chapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_course_update_chapterinfo);
	}
	
	@Override
	public void handleIntent(Intent intent)
	{
		// Only an extra that is present but null counts as bad input. An absent extra means a new
		// chapter is being added.
		if(intent.hasExtra("data"))
		{
			this.chapter = (CourseChapter)intent.getSerializableExtra("data");
			if(this.chapter == null)
			{
				this.showResToastShort(R.string.error_param);
				this.finish();
			}
		}
		else
		{
			this.chapter = new CourseChapter();
		}
	}
	
	@Override
	public void initViews()
	{
		this.titlebar.setTitle(this.getString(this.chapter.isUpdate()? R.string.course_update_chapter_update_title : R.string.course_update_chapter_add_title));
		this.uvinfo.setChapter(this.chapter);
	}
	
	@Override
	public void initListeners()
	{
		this.titlebar.setLeftClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				ChapterInfoActivity.this.finish();
			}});
		this.titlebar.setRightClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// Saving is delegated to the info view, and this activity sets no result of its
				// own.
				ChapterInfoActivity.this.uvinfo.saveChapter();
			}});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
