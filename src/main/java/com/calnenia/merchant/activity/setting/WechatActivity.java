/*
 * Shows an image loaded from the URL in the "url" extra and closes at once with an error toast
 * when that URL is empty. Tapping the background or the close button finishes the page. The save
 * button writes the displayed drawable to the gallery.
 */
package com.calnenia.merchant.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.StringUtils2;
import unnamed.AppUtils2;

public class WechatActivity extends BaseActivity {
    @ViewInject
    public View root;
    @ViewInject
    public View btnclose;
    @ViewInject
    public View btnsave;
    @ViewInject
    public MThumbImageView imgwechat;

    /**
     * Image address from the intent; it is never empty once handleIntent returns without
     * finishing.
     */
    public String imageUrl;

    @Override
    public void handleIntent(Intent intent) {
        this.imageUrl = intent.getStringExtra("url");

        if (StringUtils2.isEmpty(this.imageUrl)) {
            this.showResToastShort(R.string.error_param);
            this.finish();
        }
    }

    @Override
    public boolean hasCloseAnimation() {
        return true;
    }

    @Override
    public void initViews() {
        this.imgwechat.setImageUrl(this.imageUrl);
    }

    @Override
    public void initListeners() {
        // A tap anywhere on the root closes the page, the same as the close button.
        this.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WechatActivity.this.finish();
            }
        });
        this.btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WechatActivity.this.finish();
            }
        });
        this.btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts whatever drawable the view holds at the moment of the tap; when the
                // conversion returns null, a toast reports it and nothing is saved.
                Bitmap bm = AppUtils2.drawableToBitmap(WechatActivity.this.imgwechat.getDrawable());
                if (bm == null) {
                    WechatActivity.this.showResToastShort(R.string.zoomimage_empty);
                    return;
                }

                // 首先保存图片
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // The file name is the current local time as 14 digits plus ".jpg", so two saves
                // within the same second get the same name.
                AppUtils2.saveImageToGallery(bm, sDateFormat.format(new Date()) + ".jpg");
                WechatActivity.this.showResToastShort(R.string.image_savetoalbum);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customservice_wechat);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
