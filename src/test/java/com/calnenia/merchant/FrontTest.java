/*
 * Drives the storefront screens reached from the home tab: banners, recommended sections, the mini
 * program and the official account, plus the chat SDK's WXEntryActivity. State is set up and
 * checked on the server's per-store storefront data, which the tests read directly. Course and
 * category seeding, the picker and result passing all come from CourseTest's static helpers. List
 * items are checked by polling the list's titles, and rows are built by the list's adapter so they
 * can be clicked and inspected.
 */
package com.calnenia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.common.QrCodeActivity;
import com.calnenia.merchant.activity.course.CourseActivity;
import com.calnenia.merchant.activity.front.FrontActivity;
import com.calnenia.merchant.activity.front.MPActivity;
import com.calnenia.merchant.activity.front.MinaActivity;
import com.calnenia.merchant.activity.front.ads.ListActivity;
import com.calnenia.merchant.activity.front.ads.UpdateActivity;
import com.calnenia.merchant.wxapi.WXEntryActivity;
import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.Accounts;
import apiserver.FrontRoutes;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import unnamed.AdsItemView;
import unnamed.AppUtils2;
import unnamed.Banner;
import unnamed.CourseItem;
import unnamed.IndexView2;
import unnamed.RecommendListItemView;

/** The storefront: banners, home sections, the official account and the mini program, and WeChat's entry screen. */
public class FrontTest extends AppTestBase {

    /**
     * The test server's storefront data for the store: its ads, sections and mina and mp flags,
     * read and changed by the tests.
     */
    private static FrontRoutes.StoreData front(Accounts.Account m) {
        return server.area(FrontRoutes.class).data(m.storeid);
    }

    /** Row i of the list, as its adapter makes it. */
    private static View row(View list, int i) {
        AbsListView l = find(list, AbsListView.class, new ArrayList<AbsListView>()).get(0);
        // The index is shifted by the ListView's header count, so i counts data rows only. With a
        // null convertView the adapter builds a fresh row bound to item i, not the one on screen.
        return l.getAdapter().getView(i + (l instanceof android.widget.ListView ? ((android.widget.ListView) l).getHeaderViewsCount() : 0), null, l);
    }

    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        // Pre-order walk that appends matches to `out` and returns that same list.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    private static void titles(final LoadingPullToRefreshListView list, final String... want) throws Exception {
        await(() -> {
            List<String> got = new ArrayList<>();
            // Items are either Banner or FrontSection. A null item list counts as empty, which
            // only matches an empty `want`. The titles must match in order.
            if (list.getItems() != null) for (Object o : list.getItems()) got.add(o instanceof Banner ? ((Banner) o).title : ((unnamed.FrontSection) o).title);
            return got.equals(java.util.Arrays.asList(want));
        });
    }

    /** A picture chosen with the photo chooser and uploaded to the server. */
    private static void picture(final UpdateActivity u) throws Exception {
        u.uvinfo.llpic.performClick();
        // Answers the photo chooser with code 1 and a cached file. The form uploads the file, and
        // the image URL moves under the server's /files/.
        CourseTest.reply(u, 1, new Intent().putExtra("data", CourseTest.file(u, "ad.png")));
        await(() -> u.uvinfo.imgpic.getImageUrl() != null && u.uvinfo.imgpic.getImageUrl().startsWith(server.host() + "/files/"));
    }

    @Test
    public void homeTabOpensTheStorefrontAndItsFourScreens() throws Exception {
        signIn(merchant("13913000001", "pw", "Reach House"));
        MainActivity main = launch(MainActivity.class);
        ((IndexView2) main.tabViews[0]).btnmina.performClick();
        FrontActivity f = next(main, FrontActivity.class);
        f.llrecommend.performClick();
        next(f, com.calnenia.merchant.activity.front.recommend.ListActivity.class);
        f.llads.performClick();
        next(f, ListActivity.class);
        f.llmp.performClick();
        next(f, MPActivity.class);
        f.llmina.performClick();
        next(f, MinaActivity.class);
    }

    @Test
    public void bannersOfACourseAndAUrlAreAddedPinnedAndOneDeletedAfterConfirming() throws Exception {
        Accounts.Account m = merchant("13913000002", "pw", "Banner House");
        signIn(m);
        String course = CourseTest.course(m, CourseTest.category(m, "Piano"), "Scales", 1).get("id").getAsString();
        FrontRoutes.StoreData d = front(m);
        final ListActivity list = launch(ListActivity.class);
        list.titlebar.rightText.performClick();
        final UpdateActivity u = next(list, UpdateActivity.class);
        u.uvinfo.tvname.setText("Course banner");
        u.uvinfo.tvcourse.performClick();
        // The course picker is built from the intent the banner form started, so it runs in the
        // selection mode the form asked for.
        final CourseActivity picker = CourseTest.list(shadowOf(u).getNextStartedActivityForResult().intent, 1);
        CourseTest.rows(picker.tabLists[0]).get(0).performClick();
        picker.titlebar.rightText.performClick();
        CourseTest.back(u, picker);
        // After the pick, the form shows the course's title.
        assertEquals("Scales", u.uvinfo.tvcourse.getText().toString());
        picture(u);
        u.titlebar.rightText.performClick();
        await(u::isFinishing);
        assertEquals(course, d.ads.get(0).get("courseid").getAsString());
        CourseTest.back(list, u);

        list.titlebar.rightText.performClick();
        final UpdateActivity u2 = next(list, UpdateActivity.class);
        u2.uvinfo.tvname.setText("Link banner");
        u2.uvinfo.rbtype1.performClick();
        picture(u2);
        u2.titlebar.rightText.performClick();
        // A link banner without a URL is refused with the URL hint, and nothing new is saved: the
        // server still has 1 ad.
        assertEquals(u2.getString(R.string.front_ads_url_hint), toast());
        assertEquals(1, d.ads.size());
        u2.uvinfo.tvurl.setText("http://example.com/");
        u2.titlebar.rightText.performClick();
        await(u2::isFinishing);
        JsonObject link = d.ads.get(1);
        assertEquals("http://example.com/|1|" + u2.uvinfo.imgpic.getImageUrl(),
                link.get("url").getAsString() + "|" + link.get("type").getAsInt() + "|" + link.get("pic").getAsString());
        CourseTest.back(list, u2);
        titles(list.lstdata, "Course banner", "Link banner");

        ((AdsItemView) row(list.lstdata, 1)).btntotop.performClick();
        // Pinning row 1 to the top reorders both the list and the server's ads.
        titles(list.lstdata, "Link banner", "Course banner");
        assertEquals("Link banner", d.ads.get(0).get("title").getAsString());

        AdsItemView courseRow = (AdsItemView) row(list.lstdata, 1);
        // The course banner's row shows the linked course's title.
        assertEquals("Scales", courseRow.tvlink.getText().toString());
        courseRow.performClick();
        final UpdateActivity edit = next(list, UpdateActivity.class);
        assertEquals("Course banner", edit.uvinfo.tvname.getText().toString());
        edit.uvinfo.btndelete.performClick();
        // The delete needs the confirmation dialog's positive button; afterwards only the link
        // banner is left.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(edit::isFinishing);
        CourseTest.back(list, edit);
        titles(list.lstdata, "Link banner");
        assertEquals(1, d.ads.size());
    }

    @Test
    public void aCategorySectionOfFourItemsInStyleTwoIsAdded() throws Exception {
        Accounts.Account m = merchant("13913000003", "pw", "Section House");
        signIn(m);
        CourseItem cate = CourseTest.category(m, "Violin");
        final com.calnenia.merchant.activity.front.recommend.ListActivity list = launch(com.calnenia.merchant.activity.front.recommend.ListActivity.class);
        list.titlebar.rightText.performClick();
        final com.calnenia.merchant.activity.front.recommend.UpdateActivity u = next(list, com.calnenia.merchant.activity.front.recommend.UpdateActivity.class);
        u.uvinfo.tvname.setText("Violin picks");
        u.uvinfo.tvmore.setText("All");
        u.uvinfo.tvcategory.performClick();
        final com.calnenia.merchant.activity.storeinfo.category.ListActivity picker =
                CourseTest.open(u, com.calnenia.merchant.activity.storeinfo.category.ListActivity.class);
        // The category picker loads asynchronously; the test waits for its one category before
        // clicking the row.
        await(() -> picker.lstdata.getItems() != null && picker.lstdata.getItems().size() == 1);
        row(picker.lstdata, 0).performClick();
        picker.titlebar.rightText.performClick();
        CourseTest.back(u, picker);
        assertEquals("Violin", u.uvinfo.tvcategory.getText().toString());
        u.uvinfo.tvnum.setText("4");
        u.uvinfo.tvstyle.performClick();
        // The first entry of the style popup sets style 1, and the label shows its name.
        u.uvinfo.stylePopup.getContentView().findViewById(R.id.btnstyle1).performClick();
        assertEquals(u.getString(R.string.front_recommend_style_1), u.uvinfo.tvstyle.getText().toString());
        u.titlebar.rightText.performClick();
        await(u::isFinishing);
        JsonObject s = front(m).sections.get(0);
        // The joined fields show title, more text, type 0 for a category section, the category's
        // id, 4 items and style 1.
        assertEquals("Violin picks|All|0|" + cate.id + "|4|1", s.get("title").getAsString() + "|" + s.get("more").getAsString() + "|"
                + s.get("type").getAsInt() + "|" + s.get("categoryid").getAsString() + "|" + s.get("num").getAsInt() + "|" + s.get("style").getAsInt());
        CourseTest.back(list, u);
        titles(list.lstdata, "Violin picks");
        // The list row shows the same style label as the form.
        assertEquals(u.getString(R.string.front_recommend_style_1), ((RecommendListItemView) row(list.lstdata, 0)).tvstyle.getText().toString());
    }

    @Test
    public void miniProgramIsBoundAndPublishedUnderReviewUntilPassedAndItsCodeOpens() throws Exception {
        Accounts.Account m = merchant("13913000004", "pw", "Mina House");
        signIn(m);
        AppUtils2.putDefaultBooleanPref("privacy", true); // as the privacy dialog's agree leaves it
        MainActivity main = launch(MainActivity.class);
        ((IndexView2) main.tabViews[0]).btnmina.performClick();
        FrontActivity f = next(main, FrontActivity.class);
        f.llmina.performClick();
        final MinaActivity a = next(f, MinaActivity.class);
        await(() -> a.info != null);
        // Before binding, status 0 shows, and both the code and publish buttons are disabled.
        assertEquals(a.getString(R.string.storeinfo_front_mina_status_0), a.titlebar.rightText.getText().toString());
        assertFalse(a.btnqrcode.isEnabled() || a.btnpublish.isEnabled());
        a.btnbind.performClick();
        await(a::isFinishing);
        // Binding closes the screen and shows the share-success toast.
        assertEquals(a.getString(R.string.share_succ, a.getString(R.string.share_wechat)), toast());

        f.llmina.performClick();
        final MinaActivity b = next(f, MinaActivity.class);
        await(() -> b.info != null);
        // After binding, status 2 shows and both buttons are enabled.
        assertEquals(b.getString(R.string.storeinfo_front_mina_status_2), b.titlebar.rightText.getText().toString());
        assertTrue(b.btnqrcode.isEnabled() && b.btnpublish.isEnabled());
        b.btnqrcode.performClick();
        await(() -> shadowOf(b).peekNextStartedActivity() != null);
        QrCodeActivity q = next(b, QrCodeActivity.class);
        // The code screen gets the server's picture URL for the store, not a locally drawn code.
        assertEquals(server.host() + "/files/mina-" + m.storeid + ".png", q.getIntent().getStringExtra("pic_url"));
        b.btnpublish.performClick();
        await(() -> b.getString(R.string.storeinfo_front_mina_status_3).equals(b.titlebar.rightText.getText().toString()));
        // Publishing moves the status to 3, under review, and disables publish again.
        assertFalse(b.btnpublish.isEnabled());
        // Passing the audit on the server moves the status to 6 the next time the screen loads.
        server.area(FrontRoutes.class).auditMina(m.storeid, true);
        f.llmina.performClick();
        final MinaActivity c = next(f, MinaActivity.class);
        await(() -> c.getString(R.string.storeinfo_front_mina_status_6).equals(c.titlebar.rightText.getText().toString()));
    }

    @Test
    public void officialAccountIsBoundAfterConsentToSharing() throws Exception {
        Accounts.Account m = merchant("13913000005", "pw", "Account House");
        signIn(m);
        AppUtils2.putDefaultBooleanPref("privacy", true);
        final MPActivity a = launch(MPActivity.class);
        await(() -> a.info != null);
        // For the official account, the status shows in the title text, not on the right button as
        // for the mini program.
        assertEquals(a.getString(R.string.storeinfo_front_mp_status_0), a.titlebar.titleText.getText().toString());
        a.btnbind.performClick();
        await(a::isFinishing);
        // Binding sets the store's mp flag to 1 on the server, and a new screen then shows status
        // 1.
        assertEquals(1, front(m).mp);
        final MPActivity b = launch(MPActivity.class);
        await(() -> b.info != null);
        assertEquals(b.getString(R.string.storeinfo_front_mp_status_1), b.titlebar.titleText.getText().toString());
    }

    @Test
    public void wechatEntryShowsAnAppMessageAndBringsTheAppUpOnARequest() {
        WXEntryActivity e = launch(WXEntryActivity.class);
        WXMediaMessage msg = new WXMediaMessage();
        WXAppExtendObject o = new WXAppExtendObject();
        // The extInfo string is what the entry screen shows as a toast.
        o.extInfo = "store=7";
        msg.mediaObject = o;
        e.onShowMessageFromWXReq(msg);
        assertEquals("store=7", toast());
        e.onGetMessageFromWXReq(msg);
        Intent up = shadowOf(e).getNextStartedActivity();
        // A message request brings the app up through the package's own launch intent.
        assertEquals(e.getPackageManager().getLaunchIntentForPackage(e.getPackageName()).getComponent(), up.getComponent());
    }
}
