/*
 * Adds or edits a course category. An incoming "data" CourseItem is edited, and otherwise a new
 * empty CourseItem is created. InfoView shows the item, and the title depends on isUpdate.
 */
package com.calnenia.merchant.activity.storeinfo.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.category.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.CourseItem;

public class UpdateActivity extends BaseActivity {
	@ViewInject
	public TitleBar titlebar;
	
	@ViewInject
	public InfoView uvinfo;
	
	public CourseItem editingCategory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_category_add);
	}
	
	@Override
	public void handleIntent(Intent intent) {
		// hasExtra is checked first so that a missing extra gives a fresh item rather than null,
		// which initViews would otherwise dereference.
		editingCategory = intent.hasExtra("data")
				? (CourseItem) intent.getSerializableExtra("data")
				: new CourseItem();
	}
	
	@Override
	public void initViews() {
		uvinfo.setCategory(editingCategory);
		titlebar.setTitle(getString(
				editingCategory.isUpdate()
						? R.string.storeinfo_coursecategory_update_title
						: R.string.storeinfo_coursecategory_add_title));
	}
	
	@Override
	public void initListeners() {
		titlebar.setLeftClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		
		titlebar.setRightClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Saving is left entirely to uvinfo. This page sets no result of its own.
				uvinfo.saveCategory();
			}});
	}
}
