/*
 * Edits the promotions of a course passed under "data", shown in the list view as Notice items.
 * The right title button opens PromotionInfoActivity with request code 1801, and a Notice returned
 * from there is appended. Every way of closing the screen runs the overridden finish, which
 * returns the current items as a RESULT_OK result, so the caller gets the edited list even after
 * the back key.
 */
package com.calnenia.merchant.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.promotion.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.util.ArrayList;

import unnamed.Course;
import unnamed.Notice;

public class PromotionActivity
	extends BaseActivity{
	
	@ViewInject
	public TitleBar titlebar;
	@ViewInject
	public ListView lstdata;
	
	public Course course;
	
	/**
	 * Static helper that only starts cls for a result from the given activity, using reqcode as
	 * the request code.
	 */
	public static void launchForResult(PromotionActivity activity, Class<?> cls, int reqcode)
	{
		activity.openPageForResult(cls, reqcode);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is routed to finish so the promotion list is still returned as the result.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			this.finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void finish()
	{
		Intent intent = new Intent();
		intent.putExtra("data", this.lstdata.getItems());
		this.setResult(RESULT_OK, intent);
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_course_update_promotion);
	}
	
	@Override
	public void handleIntent(Intent intent)
	{
		this.course = (Course)intent.getSerializableExtra("data");
		if(this.course == null)
		{
			this.showResToastShort(R.string.error_param);
			this.finish();
		}
	}
	
	@Override
	public void initViews()
	{
		// A course without promotions gets an empty list, so the list view is never given null.
		if(this.course.promotions == null)
		{
			this.course.promotions = new ArrayList<Notice>();
		}
		this.lstdata.setItems(this.course.promotions);
		
		
	}
	
	@Override
	public void initListeners()
	{
		this.titlebar.setLeftClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				PromotionActivity.this.finish();
			}});
		this.titlebar.setRightClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				PromotionActivity.launchForResult(PromotionActivity.this, PromotionInfoActivity.class, 1801);
			}});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// The list view's handleResult runs first for every result. Only request 1801 with
		// RESULT_OK then appends the returned notice, and only when it is not null.
		this.lstdata.handleResult(requestCode, resultCode, data);
		
		if(requestCode == 1801 && resultCode == RESULT_OK)
		{
			Notice notice = (Notice)data.getSerializableExtra("data");
			if(notice != null)
			{
				this.lstdata.addItem(notice);
			}
		}
	}
}
