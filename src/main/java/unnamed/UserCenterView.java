/*
 * User centre screen that shows the signed-in merchant from UserSession and routes each entry to
 * its screen. onLoadData fills the avatar, name, phone and current store name, and
 * storeChangedReceiver calls it again whenever the store-changed local broadcast arrives, but only
 * while the view is attached to a window. onCreated wires the clicks: the avatar and user info
 * open the profile, the store row opens the store list, and the remaining rows open usage, push,
 * customer service and about-us screens, except the mini-program row, which launches a mini
 * program through the WeChat SDK.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.setting.AboutUsActivity;
import com.calnenia.merchant.activity.setting.CustomServiceActivity;
import com.calnenia.merchant.activity.setting.PushActivity;
import com.calnenia.merchant.activity.storeinfo.ListActivity;
import com.calnenia.merchant.activity.user.UserInfoActivity;
import com.calnenia.merchant.activity.wallet.UsageActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MLayoutView;

public class UserCenterView extends MLayoutView {
    @ViewInject
    public MThumbImageView imguserheader;
    @ViewInject
    public TextView tvname;
    @ViewInject
    public TextView tvstore;
    @ViewInject
    public TextView tvphone;
    @ViewInject
    public View vwstore;
    @ViewInject
    public View vwuserinfo;
    @ViewInject
    public View tvusage;
    @ViewInject
    public View tvmina;
    @ViewInject
    public View tvpush;
    @ViewInject
    public View tvcustomservice;
    @ViewInject
    public View tvaboutus;

    public UserCenterView(Context context) {
        super(context);
    }

    /**
     * Gives the anonymous listeners access to this view's context field.
     */
    public static Context contextOf(UserCenterView view) {
        return view.context;
    }

    /**
     * Each open helper only launches the given activity class from the view, so the caller in
     * onCreated decides which screen opens.
     */
    public static void openUserInfo(UserCenterView view, Class cls) {
        view.launchActivityClass(cls);
    }

    public static void openStoreList(UserCenterView view, Class cls) {
        view.launchActivityClass(cls);
    }

    public static void openUsage(UserCenterView view, Class cls) {
        view.launchActivityClass(cls);
    }

    public static void openPush(UserCenterView view, Class cls) {
        view.launchActivityClass(cls);
    }

    public static void openCustomService(UserCenterView view, Class cls) {
        view.launchActivityClass(cls);
    }

    public static void openAboutUs(UserCenterView view, Class cls) {
        view.launchActivityClass(cls);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_user;
    }

    @Override
    public void onLoadData() {
        // UserSession.get() is used without a null check, so a session must exist before this view
        // loads.
        MerchantInfo user = UserSession.get();
        imguserheader.setImageUrl(user.head);
        tvname.setText(user.name);
        tvphone.setText(user.mobile);
        // With no store, tvstore keeps whatever text it showed before.
        Store store = user.getStore();
        if (store != null) {
            tvstore.setText(store.name);
        }
    }

    /** Shows the current store again when it is switched, as the home tab does. */
    public BroadcastReceiver storeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloading everything refreshes the store name along with the rest of the profile.
            onLoadData();
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach pair up, so the receiver is only
        // registered while the view is attached.
        Application.instance.registerLocalReceiver(storeChangedReceiver, new IntentFilter("com.calnenia.merchant.ACTION_STORE_CHANGED"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Application.instance.unregisterLocalReceiver(storeChangedReceiver);
    }

    @Override
    public void onCreated() {
        final View.OnClickListener onClickUserInfo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserInfo(UserCenterView.this, UserInfoActivity.class);
            }
        };
        // The avatar and the user info row share one listener, so both open the same profile
        // screen.
        imguserheader.setOnClickListener(onClickUserInfo);
        vwuserinfo.setOnClickListener(onClickUserInfo);
        vwstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreList(UserCenterView.this, ListActivity.class);
            }
        });
        tvusage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUsage(UserCenterView.this, UsageActivity.class);
            }
        });
        tvmina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the merchant's WeChat mini program, if one is bound
                if (!StringUtils2.isEmpty(UserSession.get().minaid)) {
                    // The app ID is looked up under the key WXPAY_APP_ID through
                    // AppUtils.getMetaData using this view's context.
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(contextOf(UserCenterView.this), AppUtils.getMetaData(contextOf(UserCenterView.this), "WXPAY_APP_ID"));
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    // The mini program is addressed by the merchant's minaid, read again from the
                    // session, and its release build is requested.
                    req.userName = UserSession.get().minaid;
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    wxapi.sendReq(req);
                }
            }
        });
        tvpush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPush(UserCenterView.this, PushActivity.class);
            }
        });
        tvcustomservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomService(UserCenterView.this, CustomServiceActivity.class);
            }
        });
        tvaboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAboutUs(UserCenterView.this, AboutUsActivity.class);
            }
        });
    }
}
