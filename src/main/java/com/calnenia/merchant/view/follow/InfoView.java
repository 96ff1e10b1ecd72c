/*
 * Shows a store's follow summary in a loading layout and lets the user follow or unfollow that
 * store. reload fetches the info for storeId through a MarketRequests built on first use, handing
 * it an InfoViewCallback that holds this view. toggleFollow sends the inverted followed flag with
 * a FollowCallback that holds both the view and the record. followInfo is the shared state read by
 * the button handler and updateFollowButton; this class never sets it, and until it is set both
 * return at once. setStoreId has to come before reload, which sends storeId as it stands.
 */
package com.calnenia.merchant.view.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.AppUtils2;
import unnamed.FollowCallback;
import unnamed.InfoViewCallback;
import unnamed.MarketRequests;
import unnamed.ResultListener;
import unnamed.Course2;
import unnamed.UserSession;

public class InfoView extends LoadingLayout {

    @ViewInject
    public TabView uvtabview;

    @ViewInject
    public Button btnfollow;

    /**
     * Built on first use by reload or toggleFollow and reused after that; its host is the context
     * when the context implements ResultListener, otherwise null.
     */
    public MarketRequests presenter;
    public String storeId;
    public Course2 followInfo;

    @ViewInject
    public MThumbImageView imgstorehead;
    @ViewInject
    public TextView tvstorename;
    @ViewInject
    public TextView tvstoreretailnum;
    @ViewInject
    public TextView tvstorecoursenum;
    @ViewInject
    public TextView tvstudynum;
    @ViewInject
    public TextView tvbackrate;
    @ViewInject
    public TextView tvcommissionrange;
    @ViewInject
    public ImageView imgauthed;


    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_follow_info;
    }

    @Override
    public void onViewsReady() {
        // The tab view is bound with null as soon as the views are inflated, before any follow
        // info exists.
        uvtabview.onData(null);
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();
        // The click handler is attached here, so the button is live once the framework binds its
        // listeners.
        btnfollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any follow info is set are ignored.
                if (followInfo == null) return;

                // Unfollowing needs a confirmation dialog and runs toggleFollow only from its
                // confirm listener; following goes straight to toggleFollow below.
                if (followInfo.followed) {
                    AppUtils2.showAlertDialog(context, R.string.follow_status_yes_confirm, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleFollow(InfoView.this, followInfo);
                        }
                    });
                    return;
                }

                toggleFollow(InfoView.this, followInfo);
            }
        });
    }

    public final void updateFollowButton() {
        if (followInfo == null) return;

        // no follow button on the own store
        if (UserSession.get().getStore().id.equals(followInfo.id)) {
            btnfollow.setVisibility(GONE);
            return;
        }

        btnfollow.setVisibility(VISIBLE);

        // The followed flag selects the text, background and text color together, so the three
        // always describe the same state.
        if (followInfo.followed) {
            btnfollow.setText(R.string.follow_status_yes);
            btnfollow.setBackgroundResource(R.drawable.store_info_follow_bg);
            btnfollow.setTextColor(context.getResources().getColor(R.color.follow_info_yes_fg));
        } else {
            btnfollow.setText(R.string.follow_status_no);
            btnfollow.setBackgroundResource(R.drawable.store_info_unfollow_bg);
            btnfollow.setTextColor(context.getResources().getColor(R.color.follow_info_no_fg));
        }
    }

    @Override
    public void reload() {
        if (presenter == null) {
            // Same lazy presenter setup as in toggleFollow; whichever runs first creates it.
            ResultListener host = context instanceof ResultListener ? (ResultListener) context : null;
            presenter = new MarketRequests(host);
        }

        // The loading state is shown before the request goes out.
        showLoading();
        presenter.getFollowInfo(storeId, new InfoViewCallback(this));
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public static void toggleFollow(InfoView infoView, Course2 info) {
        if (infoView.presenter == null) {
            ResultListener host = infoView.context instanceof ResultListener ? (ResultListener) infoView.context : null;
            infoView.presenter = new MarketRequests(host);
        }

        infoView.showLoading();
        // Sends the opposite of the current flag: a store with followed true is sent false. The
        // record is passed to FollowCallback as is and is not changed here.
        infoView.presenter.setFollowed(info.id, !info.followed, new FollowCallback(infoView, info));
    }

    /**
     * getViewContext and getHostContext both return the same view context.
     */
    public static Context getViewContext(InfoView infoView) {
        return infoView.context;
    }

    public static void refreshButton(InfoView infoView) {
        infoView.updateFollowButton();
    }

    public static Context getHostContext(InfoView infoView) {
        return infoView.context;
    }

}
