/*
 * Entry screen for adding members to a card. It shows a QR code built from the card id, a button
 * that starts the CardAdd1Activity phone lookup under request code 1004, and a button that opens
 * the card share panel with the same card. When the add chain returns RESULT_OK, this screen
 * passes RESULT_OK to its own caller and finishes. The QR bitmap is created once in initViews and
 * recycled in onDestroy.
 */
package com.calnenia.merchant.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.AppUtils2;
import unnamed.Bundle2;

/**
 * 添加会员
 */
public class CardAddActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ImageView imgqrcode;
    @ViewInject
    public View btnadd;
    @ViewInject
    public View btnshare;

    public Bundle2 cardInfo;
    
    // 二维码
    public Bitmap qrcodeBitmap;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_card_add);
	}

	@Override
    public void handleIntent(Intent intent) {
		cardInfo = (Bundle2) intent.getSerializableExtra("data");
		if (cardInfo == null) {
			showResToastShort(R.string.error_param);
			this.finish();
		}
	}
	
	@Override
	public void initViews() {
		// Built only once; a later initViews call reuses the existing bitmap.
		if (qrcodeBitmap == null) {
			int dstWidth = imgqrcode.getWidth();
			int dstHeight = imgqrcode.getHeight();
			// Before layout the view can report a size of 0, so the qrcode_width and qrcode_height
			// dimensions are used instead.
			if (dstWidth <= 0) {
				dstWidth = (int) getResources().getDimension(R.dimen.qrcode_width);
			}
			if (dstHeight <= 0) {
				dstHeight = (int) getResources().getDimension(R.dimen.qrcode_height);
			}
			qrcodeBitmap = AppUtils2.createQrCodeBitmap(cardInfo.id, dstWidth, dstHeight);
		}
		// A null result leaves the view's image unchanged.
		if (qrcodeBitmap != null) {
			imgqrcode.setImageBitmap(qrcodeBitmap);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory, and the field is cleared so nothing later draws a
		// recycled bitmap.
		if (qrcodeBitmap != null) {
            if (!qrcodeBitmap.isRecycled()) {
            	qrcodeBitmap.recycle();
            }
            qrcodeBitmap = null;
        }
	}

	@Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card is passed on so the lookup step can send its id.
				Intent intent = new Intent(CardAddActivity.this, CardAdd1Activity.class);
				intent.putExtra("data", cardInfo);
				startActivityForResult(intent, 1004);
			}
        });
        btnshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CardAddActivity.this,
						com.calnenia.merchant.activity.share.CardActivity.class);
				intent.putExtra("data", cardInfo);
				startActivity(intent);
			}
        });
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
    
}
