/*
 * Drives the merchant app's main screen end to end against the test server and checks what the
 * user sees. Each test creates a merchant with a fresh phone number. Most tests seed orders or
 * messages through the server's route areas, then sign in and go through the splash screen, which
 * is expected to hand over to MainActivity. They then press tabs, buttons and menus and follow
 * each started screen with next. Results that a real system would route between screens are
 * delivered by hand with receiveResult, and the waits for server answers use await.
 */
package com.calnenia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.SplashActivity;
import com.calnenia.merchant.activity.common.UpgradeActivity;
import com.calnenia.merchant.activity.common.VersionActivity;
import com.calnenia.merchant.activity.setting.AboutUsActivity;
import com.calnenia.merchant.activity.setting.CustomServiceActivity;
import com.calnenia.merchant.activity.setting.FeedbackActivity;
import com.calnenia.merchant.activity.setting.PushActivity;
import com.calnenia.merchant.activity.storeinfo.AddActivity;
import com.calnenia.merchant.activity.user.SelectStoreActivity;
import com.calnenia.merchant.activity.user.UserInfoActivity;
import com.calnenia.merchant.activity.wallet.UsageActivity;
import com.calnenia.merchant.view.main.TabBar;
import com.dorvavo.framework.widget.TitleBar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.Accounts;
import apiserver.MessageRoutes;
import apiserver.OrderRoutes;
import unnamed.IndexView2;
import unnamed.MessageCenterView;
import unnamed.UserCenterView;
import unnamed.UserSession;

/** The main screen: its four tabs, the home figures, messages, push settings, feedback and about. */
public class MainTest extends AppTestBase {

    /**
     * Builds one order row in the shape OrderRoutes.add stores: a fixed buyer and course, the
     * given status and the amount paid.
     */
    private static JsonObject order(double paymoney, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("buyer", "b1");
        o.addProperty("course", "c1");
        o.addProperty("status", status);
        o.addProperty("paymoney", paymoney);
        return o;
    }

    /**
     * Signs in first so the splash screen finds a session, then expects it to hand over to
     * MainActivity. Callers that need a different first screen, such as the store pickers, take it
     * from the returned activity.
     */
    private static MainActivity main(Accounts.Account m) {
        signIn(m);
        SplashActivity splash = launch(SplashActivity.class);
        return next(splash, MainActivity.class);
    }

    @Test
    public void launcherOpensTheFourTabsAndHomeShowsTodaysFigures() throws Exception {
        // The expected home figures follow from these orders. Two have status 1, giving 30.5 + 20
        // = 50.50 and a count of 2, and the status-0 order of 99 is left out. Both counted orders
        // share buyer b1, so today's members show 1.
        Accounts.Account m = merchant("13900000001", "pw", "Cello House");
        OrderRoutes orders = server.area(OrderRoutes.class);
        orders.add(m.storeid, "orders", order(30.5, 1));
        orders.add(m.storeid, "orders", order(20, 1));
        orders.add(m.storeid, "orders", order(99, 0));
        server.area(MessageRoutes.class).visit(m.storeid);
        final MainActivity main = main(m);
        assertEquals(4, main.tabBar.tabViews.length);
        final IndexView2 home = (IndexView2) main.tabViews[0];
        // The order count is awaited first because the figures arrive from the server after the
        // screen opens. Once it shows 2, the other fields are read directly.
        await(() -> "2".equals(home.tvtodayorder.getText().toString()));
        assertEquals("Cello House", home.tvstorename.getText().toString());
        assertEquals("1", home.tvtodaymember.getText().toString());
        assertEquals("50.50", home.tvtodaymoney.getText().toString());
        // Clicking the other three tabs in turn should fill their views. The last click leaves tab
        // index 3 (zero based) current.
        for (int tab : new int[]{R.id.tab02, R.id.tab03, R.id.tab04}) main.findViewById(tab).performClick();
        assertTrue(main.tabViews[1] instanceof com.calnenia.merchant.view.market.IndexView);
        assertTrue(main.tabViews[3] instanceof UserCenterView);
        assertEquals(3, main.getCurrentTab());
        // the upgrade check answered and is not asked again today
        await(() -> PreferenceManager.getDefaultSharedPreferences(main).getLong("lastcheckupgrade", 0) > 0);
    }

    @Test
    public void aMerchantWithoutAStoreCreatesOrPicksOne() throws Exception {
        // A merchant created with no store name is expected to be sent to the store creation
        // screen instead of the home tab.
        MainActivity main = main(merchant("13900000002", "pw", null));
        next(main, AddActivity.class);
        Accounts.Account two = merchant("13900000003", "pw", "Sitar House");
        // With storeid cleared but a store on the account, the app must ask which store to use, so
        // SelectStoreActivity opens.
        two.storeid = 0;
        final MainActivity main2 = main(two);
        final SelectStoreActivity select = next(main2, SelectStoreActivity.class);
        await(() -> select.grddata.getChildCount() > 0);
        select.grddata.getChildAt(0).performClick();
        await(select::isFinishing);
        // Robolectric does not route the finished picker's result back, so it is delivered to
        // MainActivity by hand with RESULT_OK. Only then is the home tab expected to reload the
        // chosen store.
        shadowOf(main2).receiveResult(new Intent(main2, SelectStoreActivity.class), Activity.RESULT_OK, null);
        final IndexView2 home = (IndexView2) main2.tabViews[0];
        await(() -> "Sitar House".equals(home.tvstorename.getText().toString()));
        assertEquals("Sitar House", UserSession.get().getStore().name);
        // The pick must also write the first store's id back into the account's storeid, which was
        // zeroed above.
        assertEquals(two.stores.get(0).get("id").getAsLong(), two.storeid);
    }

    @Test
    public void readingAListAndMarkingAllReadClearTheBadges() throws Exception {
        Accounts.Account m = merchant("13900000004", "pw", "Banjo House");
        final MainActivity main = main(m);
        main.findViewById(R.id.tab03).performClick();
        final MessageCenterView msgs = (MessageCenterView) main.tabViews[2];
        final TabBar bar = (TabBar) main.tabBar;
        // The system badge count and the unread dot on the tab bar come from the server's seeded
        // messages. The wait covers the load that follows the tab click.
        await(() -> "2".equals(msgs.tvsystemnum.getText().toString()));
        assertEquals("2", msgs.tvsystemnum.getText().toString());
        assertEquals("Welcome to your store", msgs.tvsystem.getText().toString());
        assertTrue(bar.imgdot.isShown());

        msgs.vwsystem.performClick();
        final com.calnenia.merchant.activity.message.ListActivity list = next(main, com.calnenia.merchant.activity.message.ListActivity.class);
        await(() -> list.lstdata.getItems() != null && list.lstdata.getItems().size() == 2);
        // onResume is called directly to make the message centre refresh after the list was read.
        // The system badge should then hide while the product badge, not yet read, stays shown.
        main.onResume();
        await(() -> !msgs.tvsystemnum.isShown());
        assertTrue(msgs.tvproductnum.isShown());
        msgs.vworder.performClick();
        next(main, com.calnenia.merchant.activity.store.OrderActivity.class);

        msgs.imgmoremsg.performClick();
        assertTrue(msgs.moreMenu.isShowing());
        // Mark-all-read must clear every badge and the tab bar dot, and must record a read-all
        // time on the server.
        msgs.moreMenu.btnMarkRead.performClick();
        await(() -> !bar.imgdot.isShown());
        assertFalse(msgs.tvproductnum.isShown());
        assertFalse(msgs.tvordernum.isShown());
        assertTrue(server.area(MessageRoutes.class).data(m.storeid).readAllBefore > 0);
        // The more menu is opened again because the previous choice is expected to have dismissed
        // it.
        msgs.imgmoremsg.performClick();
        msgs.moreMenu.btnPushSet.performClick();
        next(main, PushActivity.class);
    }

    @Test
    public void pushSettingsSavedComeBackAfterARestart() throws Exception {
        Accounts.Account m = merchant("13900000005", "pw", "Zither House");
        signIn(m);
        final PushActivity a = launch(PushActivity.class);
        await(() -> a.tbsystem.isEnabled());
        assertTrue(a.tbsystem.isChecked());
        // The store's settings object on the server is fetched once here and read in the later
        // waits and asserts.
        final JsonObject held = server.area(MessageRoutes.class).data(m.storeid).settings;
        a.tbsystem.performClick();
        // the screen takes the answer before the next toggle copies its settings
        await(() -> !held.get("system").getAsBoolean() && a.loadingView.getVisibility() == View.GONE);
        // The order toggle is pressed only after the first answer, so both switches off must reach
        // the server together.
        a.tborder.performClick();
        await(() -> !held.get("order").getAsBoolean());
        assertFalse(held.get("system").getAsBoolean());
        // A second PushActivity launch stands in for a restart. It must load the saved state:
        // system and order off, while product and the all switch are still on.
        final PushActivity again = launch(PushActivity.class);
        await(() -> again.tbsystem.isEnabled());
        assertFalse(again.tbsystem.isChecked());
        assertFalse(again.tborder.isChecked());
        assertTrue(again.tbproduct.isChecked());
        assertTrue(again.tball.isChecked());
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        Accounts.Account m = merchant("13900000006", "pw", "Tabla House");
        signIn(m);
        final FeedbackActivity a = launch(FeedbackActivity.class);
        // The count before submitting gives the index the new feedback entry must occupy.
        int before = server.area(MessageRoutes.class).feedback.size();
        // Submitting with no content is refused with the content hint as the toast, and nothing is
        // sent.
        a.btnsubmit.performClick();
        assertEquals(a.getString(R.string.feedback_content_hint), toast());
        a.tvcontent.setText("Please add a dark mode");
        a.tvcontact.setText("13900000006");
        a.btnsubmit.performClick();
        // A valid submission finishes the screen and toasts success. The stored entry keeps the
        // content and contact as typed.
        await(a::isFinishing);
        assertEquals(a.getString(R.string.feedback_succ), toast());
        JsonObject f = server.area(MessageRoutes.class).feedback.get(before);
        assertEquals("Please add a dark mode", f.get("feedback").getAsString());
        assertEquals("13900000006", f.get("contact").getAsString());
    }

    @Test
    public void aboutShowsTheVersionChecksAnswer() throws Exception {
        signIn(merchant("13900000007", "pw", "Gong House"));
        final AboutUsActivity a = launch(AboutUsActivity.class);
        // With the stub data's version file, the check answers that the app is current, shown only
        // as a success toast.
        a.btnversion.performClick();
        await(() -> a.getString(R.string.checkversion_succ).equals(toast()));
    }

    @Test
    public void aNewVersionOpensTheUpgradeWhichOffersARetryWhenTheDownloadFails() throws Exception {
        // A private copy of the stub server data is made so that only this test sees a newer
        // version.json.
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("data");
        for (java.io.File f : new java.io.File("stubs/server/data").listFiles())
            java.nio.file.Files.copy(f.toPath(), dir.resolve(f.getName()));
        // Version 9.9.9 is newer than the app, and the download URL names a file the server does
        // not serve. The upgrade screen's download therefore fails.
        java.nio.file.Files.write(dir.resolve("version.json"),
                "{\"version\": \"9.9.9\", \"size\": \"1M\", \"desc\": \"New\", \"url\": \"{host}/files/none.apk\"}".getBytes());
        // The server reads its data directory from this property. The finally block clears it so
        // later tests fall back to the default data.
        System.setProperty("server.data", dir.toString());
        try {
            signIn(merchant("13900000015", "pw", "Tuba House"));
            final AboutUsActivity a = launch(AboutUsActivity.class);
            a.btnversion.performClick();
            // The version check answers asynchronously, so the test waits until a screen has been
            // started before taking it.
            await(() -> shadowOf(a).peekNextStartedActivity() != null);
            VersionActivity v = next(a, VersionActivity.class);
            assertTrue(v.tvversion.getText().toString().contains("9.9.9"));
            v.btnok.performClick();
            next(v, UpgradeActivity.class);
            // A failed download must show an alert whose message is the download error text, which
            // offers the retry.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(a.getString(R.string.upgrade_download_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            System.clearProperty("server.data");
        }
    }

    @Test
    public void theMeTabsLinksOpenTheirScreens() throws Exception {
        MainActivity main = main(merchant("13900000008", "pw", "Horn House"));
        main.findViewById(R.id.tab04).performClick();
        UserCenterView me = (UserCenterView) main.tabViews[3];
        assertEquals("Horn House", me.tvstore.getText().toString());
        assertEquals("13900000008", me.tvphone.getText().toString());
        // Links and screens are paired by index, so both arrays must keep the same order and
        // length.
        View[] links = {me.vwuserinfo, me.vwstore, me.tvusage, me.tvpush, me.tvcustomservice, me.tvaboutus};
        Class<?>[] screens = {UserInfoActivity.class, com.calnenia.merchant.activity.storeinfo.ListActivity.class,
                UsageActivity.class, PushActivity.class, CustomServiceActivity.class, AboutUsActivity.class};
        for (int i = 0; i < links.length; i++) {
            links[i].performClick();
            next(main, screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void theHomeButtonsOpenTheirScreens() throws Exception {
        MainActivity main = main(merchant("13900000010", "pw", "Pipe House"));
        IndexView2 home = (IndexView2) main.tabViews[0];
        // Each button pairs by index with the class name below, relative to the activity package.
        // The store-settings button and the settings button both lead to storeinfo.InfoActivity.
        View[] buttons = {home.btnstoreset, home.imgshare, home.btnmember, home.btnorder, home.btncoupon, home.btnfeedback,
                home.btncourse, home.btnredeem, home.btncomment, home.btnwallet, home.btnmina, home.btnretail, home.btncard,
                home.btnpush, home.btnsetting};
        String[] screens = {"storeinfo.InfoActivity", "share.StoreActivity", "member.MemberActivity", "store.OrderActivity",
                "store.CouponActivity", "store.FeedbackActivity", "course.CourseActivity", "store.RedeemActivity",
                "store.CommentActivity", "wallet.WalletActivity", "front.FrontActivity", "store.RetailActivity",
                "store.CardActivity", "storeinfo.push.ListActivity", "storeinfo.InfoActivity"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals("com.calnenia.merchant.activity." + screens[i],
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void screensShowTheirTitleAndABackControlWithAWord() throws Exception {
        MainActivity main = main(merchant("13900000011", "pw", "Lute House"));
        IndexView2 home = (IndexView2) main.tabViews[0];
        main.findViewById(R.id.tab04).performClick();
        UserCenterView me = (UserCenterView) main.tabViews[3];
        View[] links = {home.btnmember, home.btnorder, home.btnretail, me.tvusage, me.vwuserinfo};
        Class<?>[] screens = {com.calnenia.merchant.activity.member.MemberActivity.class,
                com.calnenia.merchant.activity.store.OrderActivity.class, com.calnenia.merchant.activity.store.RetailActivity.class,
                UsageActivity.class, UserInfoActivity.class};
        // Some titles are literals and others come from string resources, so the check also covers
        // localised titles.
        String[] titles = {"Members", "Orders", main.getString(R.string.retail_title), "Usage", main.getString(R.string.userinfo_title)};
        for (int i = 0; i < links.length; i++) {
            links[i].performClick();
            // Each opened screen must carry a title bar with a back icon, the word from
            // R.string.back and its own title.
            TitleBar bar = next(main, screens[i].asSubclass(Activity.class)).findViewById(R.id.titlebar);
            assertNotNull(bar.leftIcon.getDrawable());
            assertTrue(bar.leftText.isShown() && bar.titleText.isShown());
            assertEquals(main.getString(R.string.back), bar.leftText.getText().toString());
            assertEquals(titles[i], bar.titleText.getText().toString());
        }
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity main = main(merchant("13900000009", "pw", "Bell House"));
        // The first back press only warns with a toast and keeps the screen. A second press is
        // expected to finish it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.confirmexitapp), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
