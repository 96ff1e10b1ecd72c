/*
 * Lets the user pick a short MP4 video, either by recording it with VideoRecorderActivity or by
 * choosing one through the system content picker, then checks it and hands its file URI back to
 * the caller. handleIntent reads a launch mode. initViews uses that mode to open one source
 * straight away and hide the chooser sheet; otherwise the sheet's buttons start a source. Both
 * sources come back through onActivityResult, which turns the picker's URI into a file path and
 * rejects files that are not .mp4, too long or too large with a toast. It ends with returnResult
 * (result code 1) or cancelAndFinish (result code 0).
 */
package com.dorvavo.framework.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dorvavo.framework.Application;
import com.dorvavo.framework.R;

import java.io.File;

import unnamed.AppUtils2;
import unnamed.MediaDurationUtils;
import unnamed.StorageUtils;
import unnamed.StringUtils2;

public class VideoChooserActivity extends BaseActivity
{
	/**
	 * Launch mode from the "action" extra: 0 shows the chooser sheet, 1 opens the album picker at
	 * once, 2 opens the recorder at once.
	 */
	public int actionType;
	public View rootView;
	public Button cameraButton;
	public Button albumButton;
	public Button cancelButton;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// When a source was opened directly there is no sheet to go back to, so a cancelled pick
		// closes the activity; in mode 0 the sheet stays up for another try.
		if (resultCode != Activity.RESULT_OK)
		{
			if (actionType != 0)
				finish();
			return;
		}

		Uri videoUri = null;
		// Request code 1 is the recorder, whose returned data URI is used as it is.
		if (requestCode == 1)
		{
			if (data != null && data.getData() != null)
				videoUri = data.getData();
		}
		else if (requestCode == 2 && data != null && data.getData() != null)
		{
			Uri uri = data.getData();
			String path = null;
			boolean isKitkat = Build.VERSION.SDK_INT >= 19;

			// Document URIs from the picker are mapped to a real path by provider authority, so
			// the file can be checked by extension and size below.
			if (isKitkat && DocumentsContract.isDocumentUri(Application.instance, uri))
			{
				if ("com.android.externalstorage.documents".equals(uri.getAuthority()))
				{
					String docId = DocumentsContract.getDocumentId(uri);
					// A document id such as "primary:Movies/clip.mp4" gives the path
					// external-storage-root + "/Movies/clip.mp4"; ids on any other volume leave
					// path null.
					String[] split = docId.split(":");
					String type = split[0];
					if ("primary".equalsIgnoreCase(type))
						path = Environment.getExternalStorageDirectory() + "/" + split[1];
				}
				else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()))
				{
					String id = DocumentsContract.getDocumentId(uri);
					// Long.valueOf throws NumberFormatException if the document id is not numeric,
					// and then the path stays null.
					try
					{
						Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
						path = AppUtils2.getDataColumn(Application.instance, contentUri, null, null);
					}
					catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}
				else if ("com.android.providers.media.documents".equals(uri.getAuthority()))
				{
					String docId = DocumentsContract.getDocumentId(uri);
					// An id such as "video:1234" selects the Video media table and queries the row
					// whose _id is 1234 for its path.
					String[] split = docId.split(":");
					String type = split[0];
					Uri contentUri = null;
					if ("image".equals(type))
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					else if ("video".equals(type))
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					else if ("audio".equals(type))
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

					String selection = "_id=?";
					String[] selectionArgs = { split[1] };
					path = AppUtils2.getDataColumn(Application.instance, contentUri, selection, selectionArgs);
				}
			}
			else if ("content".equalsIgnoreCase(uri.getScheme()))
				path = AppUtils2.getDataColumn(Application.instance, uri, null, null);
			else if ("file".equalsIgnoreCase(uri.getScheme()))
				path = uri.getPath();

			// With no path resolved, videoUri stays null and the method returns below without
			// setting a result, leaving the activity open.
			if (!StringUtils2.isEmpty(path))
				videoUri = Uri.fromFile(new File(path));
		}

		if (videoUri != null)
		{
			String errorMsg = null;
			// Checks run in the order extension, duration, size; the first failure sets the
			// message and the later checks are skipped.
			if (!videoUri.getPath().toLowerCase().endsWith(".mp4"))
			{
				errorMsg = "您选择的非mp4视频文件";
			}
			else
			{
				long duration = MediaDurationUtils.getDuration(videoUri);
				// Duration is in milliseconds, so 31000 lets clips up to just under 31 seconds
				// through.
				if (duration >= 31000L) //超过30秒
					errorMsg = "您选择的视频文件时长超过30秒";
				else if (StorageUtils.getFileSize(videoUri.getPath()) > 6291456L)
				{
					errorMsg = "您选择的视频文件大小超过6MB";
				}
				else
				{
					Intent intent = new Intent();
					intent.setData(videoUri);
					returnResult(intent);
					return;
				}
			}
			showToast(errorMsg);
			cancelAndFinish();
		}
	}

	@Override
	public void handleIntent(Intent intent)
	{
		actionType = intent.getIntExtra("action", 0);
	}

	public void returnResult(Intent intent)
	{
		// Result code 1 is what callers see on success; cancelAndFinish reports 0 instead.
		setResult(1, intent);
		finish();
	}

	@Override
	public boolean hasCloseAnimation()
	{
		return true;
	}

	@Override
	public void initViews()
	{
		// performClick only opens a picker if initListeners has already attached the button
		// listeners.
		if (actionType == 1)
			albumButton.performClick();
		else if (actionType == 2)
			cameraButton.performClick();
		else
			return;

		// The sheet is hidden so only the picker is visible while it is open.
		rootView.setVisibility(View.GONE);
	}

	@Override
	public void initListeners()
	{
		// Each view is null-checked, since findViewById returns null when the layout lacks that
		// id.
		if (rootView != null)
		{
			rootView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
		}

		if (cameraButton != null)
		{
			cameraButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					openCamera();
				}
			});
		}

		if (albumButton != null)
		{
			albumButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					openAlbum();
				}
			});
		}

		if (cancelButton != null)
			cancelButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
	}

	@Override
	public void bindViews()
	{
		rootView = findViewById(R.id.root);
		cameraButton = ((Button)findViewById(R.id.btncamera));
		albumButton = ((Button)findViewById(R.id.btnalbum));
		cancelButton = ((Button)findViewById(R.id.btncancel));
	}

	public int getLayoutId()
	{
		return R.layout.activity_videochooser;
	}

	public void openAlbum()
	{
		try
		{
			Intent intent = new Intent();
			intent.setType("video/mp4");
			intent.setAction("android.intent.action.GET_CONTENT");
			intent.addCategory("android.intent.category.OPENABLE");

			startActivityForResult(intent, 2);
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	public void openCamera()
	{
		try
		{
			startActivityForResult(new Intent(this, VideoRecorderActivity.class), 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch that reaches the activity itself, rather than being consumed by a child view,
		// cancels the pick.
		cancelAndFinish();
		return true;
	}

	public void cancelAndFinish()
	{
		setResult(0);
		finish();
	}
}
