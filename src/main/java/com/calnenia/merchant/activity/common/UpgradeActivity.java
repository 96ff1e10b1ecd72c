/*
 * Downloads an app update described by the VersionInfo in the "data" extra and hands the file to
 * the package installer. The download starts as soon as views are ready, through a TaskItem whose
 * label is the local save path. The listener updates the progress bar and size text, offers retry
 * or close on error, and on success opens the installer and ends the process. Back is swallowed so
 * the screen stays up during the download.
 */
package com.calnenia.merchant.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;

import java.io.File;
import java.text.DecimalFormat;

import unnamed.AbstractTaskListener;
import unnamed.AppUtils2;
import unnamed.StorageUtils;
import unnamed.TaskItem;
import unnamed.TaskManager;
import unnamed.VersionInfo;

/**
 * 升级窗口
 */
public class UpgradeActivity extends BaseActivity {
    @ViewInject
    public ProgressBar pbprogress;
    @ViewInject
    public TextView tvpercent;
    @ViewInject
    public TextView tvsize;
    public VersionInfo upgradeInfo;
    //大小格式化
    public DecimalFormat sizeFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back; other keys keep their default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleIntent(Intent intent) {
        upgradeInfo = (VersionInfo) intent.getSerializableExtra("data");
    }

    @Override
    public void initViews() {
        startDownload();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean hasCloseAnimation() {
        return true;
    }

    public static void retryDownload(UpgradeActivity activity) {
        activity.startDownload();
    }

    public static String getApkPath(UpgradeActivity activity) {
        return activity.buildApkPath();
    }

    public final void startDownload() {
        TaskItem taskItem = new TaskItem();
        taskItem.url = upgradeInfo.url;
        //apk保存路径
        taskItem.label = buildApkPath();
        TaskManager.getInstance().startTask(taskItem, new AbstractTaskListener() {
            @Override
            public void onItem(TaskItem item) {
                super.onItem(item);
                //进度
                long startTime = item.startTime;
                long endTime = item.endTime;
                // startTime is used as the total size and endTime as the bytes received. For
                // example, 5242880 of 10485760 gives 50 and the text "5.0mb/10.0mb". Values over
                // 100 are clamped.
                int myProgress = (int) (endTime * 100 / startTime);
                if (myProgress > 100)
                    myProgress = 100;
                if (sizeFormat == null) {
                    // The formatter is created on the first progress update and then reused.
                    sizeFormat = new DecimalFormat("0.0");
                }
                pbprogress.setProgress(myProgress);
                tvsize.setText(sizeFormat.format(endTime * 1f / 1024 / 1024) + "mb/"
                        + sizeFormat.format(startTime * 1f / 1024 / 1024) + "mb");
                tvpercent.setText(myProgress + "%");
            }

            @Override
            public void onError(TaskItem item) {
                AppUtils2.showOkCancelDialog(UpgradeActivity.this, getResources().getString(com.dorvavo.framework.R.string.dialog_alert), getString(R.string.upgrade_download_error), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry starts a new task with the same URL and save path.
                        retryDownload(UpgradeActivity.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(TaskItem item) {
                //安装
                Intent i = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK starts the installer in its own task. This activity is then finished
                // and the process ends through System.exit(0).
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(Uri.fromFile(new File(getApkPath(UpgradeActivity.this))),
                        "application/vnd.android.package-archive");
                UpgradeActivity.this.startActivity(i);
                //退出程序
                UpgradeActivity.this.finish();
                System.exit(0);
            }
        }).execute();
    }

    /**
     * 获取apk保存路径
     */
    public final String buildApkPath() {
        // The path is the storage path, then "apk", then "task_v" plus the version with dots
        // turned into underscores, so version 2.3.1 saves to .../apk/task_v2_3_1. onSuccess
        // rebuilds the same path to install the file.
        return StorageUtils.getStoragePath() + File.separator + "apk" + File.separator + "task_v"
                + upgradeInfo.version.replace(".", "_");
    }
}
