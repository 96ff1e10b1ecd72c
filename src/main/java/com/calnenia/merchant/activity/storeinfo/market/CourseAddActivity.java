/*
 * Takes the courses chosen in the picker from the Intent extra "data" and shows them in an import
 * view. The right title button submits the commission for those courses.
 */
package com.calnenia.merchant.activity.storeinfo.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.course.ImportView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.util.ArrayList;

import unnamed.Course;

/**
 * 招商中心  加入课程
 */
public class CourseAddActivity extends BaseActivity {
	@ViewInject public TitleBar titlebar;
	@ViewInject public ImportView uvimport;
	public ArrayList<Course> importItems;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_market_courseadd);
	}
	
	@Override
	public void handleIntent(Intent intent) {
		// An unchecked cast of the serialized extra. If it is null, an error toast is shown and
		// the screen closes.
		importItems = (ArrayList<Course>) intent.getSerializableExtra("data");
		if (importItems == null) {
			showResToastShort(R.string.error_param);
			finish();
		}
	}
	
	@Override
	public void initViews() {
		// Relies on importItems having been set by handleIntent.
		uvimport.setCourses(importItems);
	}
	
	@Override
	public void initListeners() {
		titlebar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titlebar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation and the request are left to ImportView.
				uvimport.submitCommission();
			}
		});
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
