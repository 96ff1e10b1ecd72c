/*
 * Shows one image full screen and lets the user save it to the gallery: a QR code generated from
 * the qrcode_url extra or, when that is empty, the picture at pic_url. handleIntent checks the
 * extras, initViews builds or loads the image and chooses which view is visible, and the save
 * button writes the bitmap. The bitmap is kept in qrBitmap for saving and recycled in onDestroy.
 */
package com.calnenia.merchant.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppUtils2;
import unnamed.StringUtils2;

public class QrCodeActivity extends BaseActivity {
    @ViewInject
    public View root;
    @ViewInject
    public View btnclose;
    @ViewInject
    public View btnsave;

    @ViewInject
    public ImageView imgqrcode;
    @ViewInject
    public MThumbImageView imgpicture;

    /**
     * Extras read in handleIntent; at least one is non-empty unless the activity is already
     * finishing.
     */
    public String qrCodeUrl;
    public String picUrl;
    /**
     * Holds the generated QR image, or after a save the picture converted to a bitmap; onDestroy
     * recycles it.
     */
    public Bitmap qrBitmap;

    @Override
    public void initViews() {
        // A QR link takes priority over a picture when both extras are present.
        if (!StringUtils2.isEmpty(qrCodeUrl)) {
            // The bitmap is built only once; later calls reuse it.
            if (qrBitmap == null) {
                // Before layout the view reports a size of 0, so the qrcode_width and
                // qrcode_height dimensions are used for any side that is not positive.
                int width = imgqrcode.getWidth();
                int height = imgqrcode.getHeight();
                if (width <= 0) {
                    width = (int) getResources().getDimension(R.dimen.qrcode_width);
                }
                if (height <= 0) {
                    height = (int) getResources().getDimension(R.dimen.qrcode_height);
                }
                qrBitmap = AppUtils2.createQrCodeBitmap(qrCodeUrl, width, height);
            }
            if (qrBitmap != null) {
                imgqrcode.setImageBitmap(qrBitmap);
            }
            imgqrcode.setVisibility(View.VISIBLE);
            imgpicture.setVisibility(View.GONE);
        } else {
            imgpicture.setImageUrl(picUrl);
            imgqrcode.setVisibility(View.GONE);
            imgpicture.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory; isRecycled prevents a second recycle, and
        // clearing the field keeps the freed bitmap out of use.
        if (qrBitmap != null) {
            if (!qrBitmap.isRecycled()) {
                qrBitmap.recycle();
            }
            qrBitmap = null;
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        qrCodeUrl = intent.getStringExtra("qrcode_url");
        picUrl = intent.getStringExtra("pic_url");
        // With neither extra there is nothing to show, so the activity shows an error toast and
        // finishes.
        if (StringUtils2.isEmpty(qrCodeUrl)
                && StringUtils2.isEmpty(picUrl)) {
            showResToastShort(R.string.error_param);
            finish();
        }
    }

    @Override
    public boolean hasCloseAnimation() {
        return true;
    }

    @Override
    public void initListeners() {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a picture, the displayed drawable is converted once and kept in qrBitmap, so
                // later saves reuse it.
                if (qrBitmap == null && !StringUtils2.isEmpty(picUrl)) {
                    qrBitmap = AppUtils2.drawableToBitmap(imgpicture.getDrawable());
                }
                // Names the file after the current time to the second, fourteen digits followed by
                // .jpg, so saves made in different seconds get different names.
                String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                AppUtils2.saveImageToGallery(qrBitmap, fileName);
                showResToastShort(R.string.image_savetoalbum);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
    }
}
