/*
 * Adds or edits a single CourseChapter.Section, following the same pattern as the chapter screen.
 * A "data" extra selects an existing section to edit, and without it a new Section is created. The
 * title depends on section.isUpdate(), the section view is given the section to show, and the
 * right title button calls its saveSection. Activity results are forwarded to the section view,
 * which makes it able to handle requests it starts itself.
 */
package com.calnenia.merchant.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.chapter.SectionView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.CourseChapter;

public class ChapterSectionActivity
	extends BaseActivity{
	
	@ViewInject
	public TitleBar titlebar;
	@ViewInject
	public SectionView uvinfo;
	
	public CourseChapter.Section section;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_course_update_chaptersection);
	}
	
	@Override
	public void handleIntent(Intent intent)
	{
		// Only an extra that is present but null is treated as bad input and closes the screen. An
		// absent extra means a new section.
		if(intent.hasExtra("data"))
		{
			this.section = (CourseChapter.Section)intent.getSerializableExtra("data");
			if(this.section == null)
			{
				this.showResToastShort(R.string.error_param);
				this.finish();
			}
		}
		else
		{
			this.section = new CourseChapter.Section();
		}
	}
	
	@Override
	public void initViews()
	{
		this.titlebar.setTitle(this.getString(this.section.isUpdate()? R.string.course_update_chapter_section_update_title : R.string.course_update_chapter_section_add_title));
		this.uvinfo.setSection(this.section);
	}
	
	@Override
	public void initListeners()
	{
		this.titlebar.setLeftClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				ChapterSectionActivity.this.finish();
			}});
		this.titlebar.setRightClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				ChapterSectionActivity.this.uvinfo.saveSection();
			}});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The null check skips forwarding whenever the section view has not been injected.
		if(this.uvinfo != null)
		{
			this.uvinfo.onActivityResult(requestCode, resultCode, data);
		}
	}
}
