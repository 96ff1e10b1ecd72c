/*
 * Full-screen viewer that pages through the "intent_url" image array from "intent_index". It shows
 * a 1-based position counter and the total, and tapping an image closes it. The download button
 * saves the current bitmap as a timestamped JPEG under the storage path. When external storage is
 * mounted it also inserts a MediaStore row and requests a DCIM media scan.
 */
package com.dorvavo.framework.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavo.framework.Application;
import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.zoom.ZoomImageLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppUtils2;
import unnamed.StorageUtils;
import unnamed.StringUtils;

public class ZoomImageActivity extends LoadingActivity {

    public String[] imageUrls; // 大图路径
    public int startIndex; // 开始浏览的index位置
    public TextView currentIndexView;
    public TextView totalView;

    public ZoomImageLayout zoomLayout;

    // 下载按钮
    public ImageView downloadButton;

    @Override
    public void handleIntent(Intent intent) {
        // initViews reads imageUrls.length, so the array extra is required; the index defaults to
        // 0.
        imageUrls = intent.getStringArrayExtra("intent_url");
        startIndex = intent.getIntExtra("intent_index", 0);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void bindViews() {
        downloadButton = findViewById(R.id.imgdownload);
        zoomLayout = findViewById(R.id.zoomimagelayout);
        currentIndexView = findViewById(R.id.tvcurrect);
        totalView = findViewById(R.id.tvtotal);
    }

    @Override
    public void initViews() {
        zoomLayout.onData(imageUrls);
        zoomLayout.setCurrentItem(startIndex);
        // The counter is 1-based: index 2 shows "3", and each page change updates it.
        currentIndexView.setText(String.valueOf(startIndex + 1));
        totalView.setText(String.valueOf(imageUrls.length));
    }

    @Override
    public void initListeners() {
        super.initListeners();

        zoomLayout.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap current = zoomLayout.getCurrentBitmap();
                // No bitmap yet (for example, an image still loading) shows a toast and saves
                // nothing.
                if (current == null) {
                    showResToastShort(R.string.zoomimage_empty);
                    return;
                }

                String basePath = StorageUtils.getStoragePath();
                // The file name is a 14-digit timestamp with second resolution plus .jpg, so two
                // saves in the same second share a name.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String date = dateFormat.format(new java.util.Date());
                String fileName = date + ".jpg";
                AppUtils2.saveBitmapToFile(current, StorageUtils.getStoragePath(), fileName);

                // The path is built from the same base directory and file name passed to
                // saveBitmapToFile.
                String path = StringUtils.appendTwo(new StringBuilder().append(basePath), File.separator, fileName);

                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // 写入媒体库
                    try {
                        ContentValues values = new ContentValues();
                        // The row's DATA column points at the saved file, with the capture time
                        // set to now.
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                        values.put(MediaStore.Images.ImageColumns.DATA, path);
                        Application.instance.getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        // 扫描DCIM目录
                        String paths[] = new String[1];
                        String types[] = new String[1];
                        String dcimFiles = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
                        paths[0] = dcimFiles;
                        types[0] = "image/*";
                        MediaScannerConnection.scanFile(Application.instance, paths,
                                types, null);
                    } catch (Exception e) {
                        // Media store or scan failures are only printed; the saved-to toast still
                        // appears.
                        e.printStackTrace();
                    }
                }

                showToast(getString(R.string.zoomimage_saveto,
                        StringUtils.appendTwo(StringUtils.newBuilder(basePath), File.separator, fileName)));
            }
        });

        zoomLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so the counter adds 1.
                currentIndexView.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoomimage);
    }
}
