/*
 * Shows a version record passed in the launching intent under "data" and lets the user either
 * dismiss it or continue to UpgradeActivity. handleIntent stores the record, and initViews copies
 * its version, size and description into the injected text views, so initViews relies on
 * handleIntent having set upgradeInfo first. Tapping the root view or the cancel button only
 * closes the screen.
 */
package com.calnenia.merchant.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.StringUtils2;
import unnamed.VersionInfo;

public class VersionActivity
	extends BaseActivity{
	
	@ViewInject
	public View vwroot;
	@ViewInject
	public TextView tvversion;
	@ViewInject
	public TextView tvsize;
	@ViewInject
	public TextView tvdesc;
	@ViewInject
	public Button btncancel;
	@ViewInject
	public Button btnok;
	
	/**
	 * Record read from the "data" extra. Its url decides whether the OK button can move on to
	 * UpgradeActivity, which receives the same record.
	 */
	public VersionInfo upgradeInfo;
	
	@Override
	public boolean hasCloseAnimation()
	{
		return true;
	}
	
	@Override
	public void handleIntent(Intent intent)
	{
		this.upgradeInfo = (VersionInfo)intent.getSerializableExtra("data");
	}
	
	@Override
	public void initViews()
	{
		this.tvversion.setText(this.upgradeInfo.version);
		this.tvsize.setText(this.upgradeInfo.size);
		this.tvdesc.setText(this.upgradeInfo.desc);
	}
	
	@Override
	public void initListeners()
	{
		this.vwroot.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				VersionActivity.this.finish();
			}});
		this.btncancel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				VersionActivity.this.finish();
			}});
		this.btnok.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// The record is passed on only when its url is non-empty and valid. Otherwise, or
				// if starting UpgradeActivity throws, control falls through to the download error
				// toast.
				if(!StringUtils2.isEmpty(VersionActivity.this.upgradeInfo.url) && StringUtils2.isValidUrl(VersionActivity.this.upgradeInfo.url))
				{
					try
					{
						Intent intent = new Intent(VersionActivity.this, UpgradeActivity.class);
						intent.putExtra("data", VersionActivity.this.upgradeInfo);
						VersionActivity.this.startActivity(intent);
						VersionActivity.this.finish();;
						// Returning here skips the error toast below once the hand-off has
						// succeeded.
						return;
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				
				VersionActivity.this.showResToastShort(R.string.upgrade_download_error);
			}});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_version);
	}

}
