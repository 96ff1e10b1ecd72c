/*
 * Displays one BannerItem as a picture with a title, and opens the banner's target when tapped.
 */
package com.calnenia.merchant.view.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

import unnamed.BannerItem;

public class AdsItem extends MRelativeLayout<BannerItem> {

    @ViewInject
    public MThumbImageView imgpicture;
    @ViewInject
    public TextView tvtitle;



    public AdsItem(Context context) {
        super(context);
    }

    public AdsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreated() {
        // The listener reads data at click time, so it follows whichever banner is bound; the
        // image and the whole row share it.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                data.gotoIntent(context);
            }
        };

        imgpicture.setOnClickListener(onClickListener);
        setOnClickListener(onClickListener);
    }

    @Override
    public void onBindData() {
        // Picture URL and title are applied again on every bind.
        imgpicture.setImageUrl(data.picture);
        tvtitle.setText(data.title);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_market_adsitem;
    }
}
