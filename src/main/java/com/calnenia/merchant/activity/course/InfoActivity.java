/*
 * Shows the details of one course whose id arrives as the "id" string extra. handleIntent closes
 * the screen with an error toast when StringUtils2.isEmpty rejects the id. Otherwise initViews
 * passes the id to the info view, and the left title button closes the screen.
 */
package com.calnenia.merchant.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.info.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.StringUtils2;

public class InfoActivity
	extends BaseActivity{
	
	@ViewInject
	public TitleBar titlebar;
	@ViewInject
	public InfoView uvinfo;
	
	public String courseId;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_course_info);
	}
	
	@Override
	public void handleIntent(Intent intent)
	{
		this.courseId = intent.getStringExtra("id");
		if(StringUtils2.isEmpty(this.courseId))
		{
			this.showResToastShort(R.string.error_param);
			this.finish();
		}
	}
	
	@Override
	public void initViews()
	{
		this.uvinfo.setCourseId(this.courseId);
	}
	
	@Override
	public void initListeners()
	{
		this.titlebar.setLeftClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				InfoActivity.this.finish();
			}});
	}
}
