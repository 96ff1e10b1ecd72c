/*
 * Exercises the market centre from store A's side, with store B as the channel that sells A's
 * courses. Each test calls stores to create both merchants, A's two online courses and A's passed
 * market membership through api. Tests that need an existing channel also call channel, and market
 * orders are seeded under B's store with order. The tests then open A's market screens, act
 * through their views, and check both the screen and the server's route areas. The helper rows
 * lays out a view tree and collects the row views of one type, so list contents can be read and
 * clicked.
 */
package com.calnenia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.SplashActivity;
import com.calnenia.merchant.activity.market.JoinActivity;
import com.calnenia.merchant.activity.market.RetailJoinActivity;
import com.calnenia.merchant.activity.storeinfo.market.*;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import apiserver.Accounts;
import apiserver.CourseRoutes;
import apiserver.MarketRoutes;
import apiserver.OrderRoutes;
import unnamed.AuditInfoItemView;
import unnamed.CourseItemView2;
import unnamed.CourseMarketListItemView;
import unnamed.IndexView2;
import unnamed.StoreMarketItemView;

/** The market centre: store A's dashboard, profile, market courses, applications and channels; store B applies. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketCentreTest extends AppTestBase {

    /**
     * Set by stores and read by the helpers and tests. a is the market owner and b is the channel.
     */
    Accounts.Account a, b;
    /**
     * The ids of A's two courses, in the order CourseRoutes lists them.
     */
    String c1, c2;

    /** Store A with a category and two online courses, joined and passed; store B. */
    void stores(String phone) throws Exception {
        // The phone prefix gets 1 or 2 appended, so each test's two merchants are distinct from
        // every other test's.
        a = merchant(phone + "1", "pw", "Art House");
        b = merchant(phone + "2", "pw", "Bell House");
        api(a, "store/category/add", "{'name':'Art'}");
        // The category just added is the only one, so its id is taken from the first list entry.
        String cat = api(a, "store/category/list", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        for (String t : new String[]{"Drawing", "Painting"}) api(a, "store/course/add", "{'title':'" + t + "','categoryid':'" + cat + "','price':100}");
        List<JsonObject> own = server.area(CourseRoutes.class).courses(a.storeid);
        c1 = own.get(0).get("id").getAsString();
        c2 = own.get(1).get("id").getAsString();
        // Both courses are set to status 1 before joining the market.
        for (String id : new String[]{c1, c2}) api(a, "store/course/status", "{'id':'" + id + "','status':1}");
        api(a, "market/join", "{'name':'Art market','contact':'Ann','tele':'123','intro':'hi'}");
        // The join is passed on the server directly, skipping the platform's review.
        server.area(MarketRoutes.class).auditJoin(a.storeid, true, "");
    }

    /** A's courses in the market at 20 %, B a channel of A. */
    void channel() throws Exception {
        // Putting both courses into the market at commission 20 means B earns 20 % of a sale, and
        // A's expected profit is 80 % of the paid amount.
        api(a, "store/market/course/add", "{'ids':'" + c1 + "," + c2 + "','commission':20}");
        api(b, "market/retail/apply", "{'courseid':'" + c1 + "','contact_name':'Bob','contact_tel':'666','intro':'let me'}");
        // A accepts B's application, the only one addressed to A here, so B becomes a channel for
        // c1.
        api(a, "store/market/audit", "{'id':'" + server.area(MarketRoutes.class).applicationsTo(a.storeid).get(0).get("id").getAsString() + "','audit':1}");
    }

    /**
     * Seeds an order sold through B's store for one of A's courses. The course is a nested object,
     * and daysago places the order that many days back.
     */
    void order(String course, double money, int status, int daysago) {
        JsonObject o = new JsonObject(), c = new JsonObject();
        c.addProperty("id", course);
        c.addProperty("title", "x");
        o.add("course", c);
        o.addProperty("buyer", "b1");
        o.addProperty("paymoney", money);
        o.addProperty("status", status);
        o.addProperty("daysago", daysago);
        server.area(OrderRoutes.class).add(b.storeid, "orders", o);
    }

    @Test
    public void homeMarketButtonOpensDashboardFiguredFromMarketOrders() throws Exception {
        stores("1395100000");
        channel();
        // Worked figures at 20 % commission: today counts only the paid c1 order, giving 1 order,
        // 100.00 and profit 100 × 0.8 = 80.00. The status-0 order of 80 counts nowhere. Totals add
        // c2's paid 50 from three days ago: 2 orders, 150.00 and 150 × 0.8 = 120.00.
        order(c1, 100, 1, 0);
        order(c2, 50, 1, 3);
        order(c1, 80, 0, 0);
        signIn(a);
        MainActivity main = next(launch(SplashActivity.class), MainActivity.class);
        ((IndexView2) main.tabViews[0]).btnmarket.performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        JoinActivity join = next(main, JoinActivity.class);
        // A's join has already passed, so the join screen only forwards to the dashboard and is
        // already finishing.
        assertTrue(join.isFinishing());
        final MarketActivity m = next(join, MarketActivity.class);
        // The figures load after the dashboard opens, so the test waits for the total count before
        // reading them all.
        await(() -> m.uvindex.tvordernumtotal.getText().length() > 0);
        assertEquals("1", m.uvindex.tvordernumtoday.getText().toString());
        assertEquals("100.00", m.uvindex.tvordermoenytoday.getText().toString());
        assertEquals("80.00", m.uvindex.tvprofittoday.getText().toString());
        assertEquals("2", m.uvindex.tvordernumtotal.getText().toString());
        assertEquals("150.00", m.uvindex.tvordermoenytotal.getText().toString());
        assertEquals("120.00", m.uvindex.tvprofittotal.getText().toString());
        m.uvindex.tvsettting.performClick();
        next(m, SettingActivity.class);
    }

    @Test
    public void profileWithUploadedHeaderIsSaved() throws Exception {
        stores("1395100001");
        signIn(a);
        final SettingActivity s = launch(SettingActivity.class);
        await(() -> s.uvsetting.tvname.getText().length() > 0);
        assertEquals("Art market", s.uvsetting.tvname.getText().toString());
        s.uvsetting.llheader.performClick();
        // The header click starts an image chooser. Its intent is kept so that the reply can be
        // routed back to it.
        Intent chooser = shadowOf(s).getNextStartedActivity();
        File f = new File(s.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The chooser's reply is faked with request code 1 and a file Uri in the data extra. The
        // screen is expected to upload the file and set the header's image URL.
        shadowOf(s).receiveResult(chooser, 1, new Intent().putExtra("data", Uri.fromFile(f)));
        await(() -> !android.text.TextUtils.isEmpty(s.uvsetting.imgheader.getImageUrl()));
        s.uvsetting.tvintro.setText("We sell art");
        s.uvsetting.tvcontactname.setText("Ann Lee");
        s.uvsetting.tvcontacttele.setText("555");
        s.uvsetting.tbauthapply.setChecked(true);
        // With the other fields filled and auth apply checked, saving is refused until the WeChat
        // contact is given.
        s.titlebar.rightText.performClick();
        assertEquals("Please enter the contact WeChat", toast());
        s.uvsetting.tvcontactwechat.setText("annw");
        s.titlebar.rightText.performClick();
        await(s::isFinishing);
        JsonObject p = api(a, "store/market/getset", "{}").getAsJsonObject("data");
        assertEquals(s.uvsetting.imgheader.getImageUrl(), p.get("head").getAsString());
        // All five profile fields are joined into one string so a single assert shows every
        // mismatch.
        assertEquals("We sell art|Ann Lee|555|annw|true", p.get("intro").getAsString() + "|" + p.get("contact_name").getAsString() + "|"
                + p.get("contact_tel").getAsString() + "|" + p.get("contact_wechat").getAsString() + "|" + p.get("authapply").getAsString());
    }

    @Test
    public void twoCoursesPickedAndImportedAt20Percent() throws Exception {
        stores("1395100002");
        signIn(a);
        final CourseActivity courses = launch(CourseActivity.class);
        await(() -> courses.tabViews != null && courses.tabViews[0].getItems() != null);
        // A has no market courses yet, so the first tab is empty.
        assertEquals(0, courses.tabViews[0].getItems().size());
        courses.titlebar.rightText.performClick();
        final Intent pick = shadowOf(courses).peekNextStartedActivity();
        // The import button opens the course picker in select mode 3, which lets several rows be
        // checked.
        assertEquals(3, pick.getIntExtra("selectmode", 0));
        final com.calnenia.merchant.activity.course.CourseActivity picker = next(courses, com.calnenia.merchant.activity.course.CourseActivity.class);
        await(() -> picker.tabLists != null && picker.tabLists[0].getItems() != null && rows(picker.tabLists[0], CourseItemView2.class).size() == 2);
        for (CourseItemView2 row : rows(picker.tabLists[0], CourseItemView2.class)) row.chkselect_m.performClick();
        picker.titlebar.rightText.performClick();
        assertTrue(picker.isFinishing());
        // The picker's own result intent is forwarded to the market course screen, which should
        // then open the import screen with both picked courses.
        shadowOf(courses).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        final Intent add = shadowOf(courses).peekNextStartedActivity();
        final CourseAddActivity adder = next(courses, CourseAddActivity.class);
        assertEquals(2, adder.uvimport.llcourse.getChildCount());
        // A commission of 101 is outside 0 to 100 and must be refused before anything is sent.
        adder.uvimport.tvcommission.setText("101");
        adder.titlebar.rightText.performClick();
        assertEquals("The commission must be 0 to 100", toast());
        adder.uvimport.tvcommission.setText("20");
        adder.titlebar.rightText.performClick();
        await(adder::isFinishing);
        for (String id : new String[]{c1, c2}) {
            JsonObject c = server.area(CourseRoutes.class).course(id);
            assertTrue(c.get("retailopen").getAsBoolean());
            assertEquals(20, c.get("marketRetailRate").getAsDouble(), 0);
        }
        // The import screen's result is forwarded by hand, so the market list reloads and shows
        // both courses.
        shadowOf(courses).receiveResult(add, Activity.RESULT_OK, null);
        await(() -> courses.tabViews[0].getItems().size() == 2);
    }

    @Test
    public void marketCourseRowResubmittedAndRetailStopped() throws Exception {
        stores("1395100005");
        api(a, "store/market/course/add", "{'ids':'" + c1 + "," + c2 + "','commission':20}");
        signIn(a);
        final CourseActivity courses = launch(CourseActivity.class);
        await(() -> rows(courses.tabViews[0], CourseMarketListItemView.class).size() == 2);
        // Rows are taken in list order, and the first row is taken to be c1. Each button asks for
        // confirmation, accepted through the latest dialog's positive button.
        rows(courses.tabViews[0], CourseMarketListItemView.class).get(0).btnupdate.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Course submitted".equals(toast()));
        rows(courses.tabViews[0], CourseMarketListItemView.class).get(1).btnretail.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Stopping retail on the second row removes it from the list, leaves only c1, and closes
        // retail for c2 on the server.
        await(() -> courses.tabViews[0].getItems().size() == 1);
        assertEquals(c1, ((unnamed.Course) courses.tabViews[0].getItems().get(0)).id);
        assertFalse(server.area(CourseRoutes.class).course(c2).get("retailopen").getAsBoolean());
    }

    @Test
    public void applicationRefusedOnlyWithAReasonThenAccepted() throws Exception {
        stores("1395100003");
        api(a, "store/market/course/add", "{'ids':'" + c1 + "','commission':20}");
        apply();
        signIn(a);
        AuditInfoActivity info = openApplication();
        info.uvinfo.rbrefuse.performClick();
        // Refusing without a reason is stopped on the client, so the application stays to-do on
        // the server.
        info.titlebar.rightText.performClick();
        assertEquals("Please give a reason for refusing", toast());
        assertEquals(MarketRoutes.AUDIT_TODO, application().get("audit").getAsInt());
        info.uvinfo.tvrefuse_reason.setText("Not yet");
        info.titlebar.rightText.performClick();
        await(info::isFinishing);
        assertEquals(MarketRoutes.AUDIT_REFUSE, application().get("audit").getAsInt());
        assertEquals("Not yet", application().get("reason").getAsString());

        // B applies again, and A must be signed in again because apply switched the session to B.
        apply();
        signIn(a);
        info = openApplication();
        info.uvinfo.rbaccept.performClick();
        info.titlebar.rightText.performClick();
        await(info::isFinishing);
        assertEquals(MarketRoutes.AUDIT_PASS, application().get("audit").getAsInt());
    }

    /** B applies to sell A's course c1 through its apply screen. */
    void apply() throws Exception {
        signIn(b);
        // The apply screen is built directly with c1 as its id extra, and setup runs it through to
        // resumed.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RetailJoinActivity.class).putExtra("id", c1);
        RetailJoinActivity r = org.robolectric.Robolectric.buildActivity(RetailJoinActivity.class, i).setup().get();
        r.tvname.setText("Bob");
        r.tvtele.setText("666");
        r.tvintro.setText("let me sell");
        r.btnsubmit.performClick();
        await(r::isFinishing);
    }

    /**
     * Always reads the first application addressed to A on the server.
     */
    JsonObject application() {
        return server.area(MarketRoutes.class).applicationsTo(a.storeid).get(0);
    }

    /** The applications screen's to-do tab lists B's application; its row opens it. */
    AuditInfoActivity openApplication() throws Exception {
        final AuditActivity audit = launch(AuditActivity.class);
        // The wait expects exactly one pending row, the application B just sent.
        await(() -> rows(audit.todoView, AuditInfoItemView.class).size() == 1);
        rows(audit.todoView, AuditInfoItemView.class).get(0).performClick();
        return next(audit, AuditInfoActivity.class);
    }

    @Test
    public void channelListedWithItsCoursesThenStopped() throws Exception {
        stores("1395100004");
        channel();
        order(c1, 100, 1, 0);
        signIn(a);
        final ChannelActivity channels = launch(ChannelActivity.class);
        await(() -> rows(channels.lstdata, StoreMarketItemView.class).size() == 1);
        StoreMarketItemView row = rows(channels.lstdata, StoreMarketItemView.class).get(0);
        // The channel row shows B's name, the one paid order, the amount of 100.0 and A's profit
        // 100 × 0.8 = 80.0.
        assertEquals("Bell House|1|100.0|80.0", row.tvname.getText() + "|" + row.tvordernum.getText() + "|" + row.tvordermoney.getText() + "|" + row.tvprofit.getText());
        row.performClick();
        // The intent is kept so the info screen's result can be routed back to the channel list
        // below.
        Intent open = shadowOf(channels).peekNextStartedActivity();
        final ChannelInfoActivity info = next(channels, ChannelInfoActivity.class);
        await(() -> info.uvinfo.uvtabview.listView.getItems() != null && info.uvinfo.uvtabview.listView.getItems().size() == 2);
        info.uvinfo.btnstop.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(info::isFinishing);
        assertEquals(MarketRoutes.AUDIT_REFUSE, application().get("audit").getAsInt());
        // Forwarding the info screen's result code makes the channel list reload, and it must then
        // be empty.
        shadowOf(channels).receiveResult(open, shadowOf(info).getResultCode(), null);
        await(() -> rows(channels.lstdata, StoreMarketItemView.class).isEmpty());
        assertFalse(server.area(MarketRoutes.class).retailed(b.storeid).containsKey(c1));
    }

    /** The views of a type under a view, laid out first. */
    static <T extends View> List<T> rows(View v, Class<T> type) {
        // A null view yields an empty list rather than failing.
        List<T> out = new ArrayList<>();
        if (v == null) return out;
        // A fixed 480 by 2000 exact layout makes lists create their row children before they are
        // searched. Rows that would fall outside that height may not be built.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 2000);
        collect(v, type, out);
        return out;
    }

    static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // Depth-first and in child order, so rows keep their on-screen order. The given view
        // itself is included when it matches.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    /** A call to the server as the merchant's app would make it (the platform's and the other side's steps). */
    static JsonObject api(Accounts.Account m, String route, String q) throws Exception {
        // Queries are written with single quotes for readability and turned into JSON double
        // quotes before URL encoding. For example, "{'id':'7'}" is sent as {"id":"7"}.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + route + "?c=m&q="
                + URLEncoder.encode(q.replace('\'', '"'), "UTF-8")).openConnection();
        // A new token is issued for the merchant on each call, so calls do not depend on the app's
        // signed-in session.
        c.setRequestProperty("token", server.accounts.newToken(m));
        // The \A delimiter makes next return the whole body. An empty body would throw
        // NoSuchElementException.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            JsonObject o = JsonParser.parseString(s.next()).getAsJsonObject();
            // Every call must answer code "0". The failure message is the whole reply, so a server
            // error shows its text.
            assertEquals(o.toString(), "0", o.get("code").getAsString());
            return o;
        }
    }
}
