/*
 * Tests the retail-agent screens: the dashboard's counts and tiles, agent audit and pausing,
 * customer lookup, retail orders and courses, and the two settings forms. Helpers create a
 * signed-in shop, send setup routes as its merchant, build list rows from an adapter, and drive
 * the date-range picker. Each test seeds server data through these helpers, then acts only through
 * views and checks both the screen and retail(). Expected counts mix the store's seeded data with
 * what each test adds.
 */
package com.calnenia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.SplashActivity;
import com.calnenia.merchant.activity.course.UpdateActivity;
import com.calnenia.merchant.activity.store.RetailActivity;
import com.calnenia.merchant.activity.store.RetailAuditActivity;
import com.calnenia.merchant.activity.store.RetailCourseActivity;
import com.calnenia.merchant.activity.store.RetailInfoActivity;
import com.calnenia.merchant.activity.store.RetailListActivity;
import com.calnenia.merchant.activity.store.RetailOrderActivity;
import com.calnenia.merchant.activity.store.RetailRecruitSettingActivity;
import com.calnenia.merchant.activity.store.RetailRelativeActivity;
import com.calnenia.merchant.activity.store.RetailRelativeUserActivity;
import com.calnenia.merchant.activity.store.RetailSettingActivity;
import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import apiserver.Accounts;
import apiserver.OrderRoutes;
import apiserver.RetailRoutes;
import apiserver.StoreRoutes;
import unnamed.Course;
import unnamed.DateRangePicker;
import unnamed.IndexView2;
import unnamed.MemberInfo2;
import unnamed.Order2;
import unnamed.RichValue;

/** Retail agents: dashboard, agents and their audit, retail courses and orders, customers, settings. */
public class RetailTest extends AppTestBase {

    /**
     * Unlike storeA and storeB in the market tests, the shop is signed in before any screen opens.
     */
    private static Accounts.Account shop(String phone) {
        Accounts.Account m = merchant(phone, "pw", "Retail " + phone);
        signIn(m);
        return m;
    }

    private static RetailRoutes retail() { return server.area(RetailRoutes.class); }

    /** A call to the server's own route as the merchant (what the course screens would send). */
    private static void call(Accounts.Account m, String route, String json) throws Exception {
        // Like the market helper, the payload goes URL-encoded in q with a fresh token, but no
        // data is returned.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + route + "?c=m&q=" + URLEncoder.encode(json, "UTF-8")).openConnection();
        c.setRequestProperty("token", server.accounts.newToken(m));
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the Scanner read the whole body as one token, so the check
            // looks for "code":"0" anywhere in the reply text.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"code\":\"0\""));
        }
    }

    private static View row(LoadingPullToRefreshListView<?> l, int i) {
        // Takes the ListView inside the pull-to-refresh wrapper.
        android.widget.ListView list = l.listView.c();
        // Builds row i from the adapter with no recycled view, so the row exists even if the
        // ListView has not laid it out. Clicks on it run the listeners the adapter set.
        return list.getAdapter().getView(i, null, list);
    }

    private static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the previous call.
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        // Strips everything up to the last dot, so a class ending in .store.RetailListActivity
        // gives RetailListActivity; gives null when nothing was started.
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void homeOpensTheDashboardWhoseCountsAndTilesWork() throws Exception {
        Accounts.Account m = shop("13700000011");
        // Adds a second applicant beside the seeded one and one retail-open course, which gives
        // the dashboard counts of 2 to audit and 1 course.
        retail().apply(m.storeid, "Ma Lei", "13900000111", "110101199505051111");
        call(m, "store/course/add", "{\"title\":\"Sold by agents\",\"categoryid\":\"1\",\"price\":80,\"retailopen\":true}");
        MainActivity main = next(launch(SplashActivity.class), MainActivity.class);
        ((IndexView2) main.tabViews[0]).btnretail.performClick();
        final RetailActivity r = next(main, RetailActivity.class);
        // The other counts are read only after this one has shown 2.
        await(() -> r.uvindex.tvtoauditnum.getText().toString().equals("2"));
        assertEquals("1", r.uvindex.tvpersonnum.getText().toString());
        assertEquals("2", r.uvindex.tvordernum.getText().toString());
        assertEquals("1", r.uvindex.tvcoursenum.getText().toString());
        View[] tiles = {r.uvindex.tvpersonlist, r.uvindex.tvcouserlist, r.uvindex.tvlogs, r.uvindex.tvrelative,
                r.uvindex.tvrecruit, r.uvindex.tvsetting};
        String[] screens = {"RetailListActivity", "RetailCourseActivity", "RetailOrderActivity",
                "RetailRelativeUserActivity", "RetailRecruitSettingActivity", "RetailSettingActivity"};
        // Tiles and screen names pair by index, and started consumes each intent, so every click
        // is checked on its own.
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            assertEquals(screens[i], started(r));
        }
    }

    @Test
    public void anApplicantIsRefusedOnlyWithAReasonThenPassedAndTheToAuditMenuShowsTheRefused() throws Exception {
        Accounts.Account m = shop("13700000012");
        final JsonObject agent = retail().apply(m.storeid, "Qian Yu", "13900000112", "110101199606062222");
        MainActivity main = next(launch(SplashActivity.class), MainActivity.class);
        ((IndexView2) main.tabViews[0]).btnretail.performClick();
        RetailActivity r = next(main, RetailActivity.class);
        r.uvindex.tvpersonlist.performClick();
        final RetailListActivity list = next(r, RetailListActivity.class);
        list.findViewById(R.id.tab02).performClick();
        // The to-audit tab holds the seeded applicant and the one added here.
        await(() -> list.toAuditView != null && list.toAuditView.lstdata.getItems() != null
                && list.toAuditView.lstdata.getItems().size() == 2);
        // the data file's applicant and the new one wait; open the new one
        row(list.toAuditView.lstdata, names(list.toAuditView.lstdata.getItems()).indexOf("Qian Yu")).performClick();
        final RetailAuditActivity a = next(list, RetailAuditActivity.class);
        assertEquals("13900000112", a.tvphone.getText().toString());
        assertEquals(1, a.lstdata.getItems().size());
        // Refusing with an empty reason is refused with the hint toast and keeps the dialog open;
        // cancelling leaves audit at 0.
        a.btnrefuse.performClick();
        a.refuseDialog.okButton.performClick();
        assertEquals(a.getString(R.string.comment_reply_hint), toast());
        assertTrue(a.refuseDialog.isShowing());
        a.refuseDialog.cancelButton.performClick();
        assertEquals(0, agent.get("audit").getAsInt());
        a.btnpass.performClick();
        await(a::isFinishing);
        assertEquals(1, agent.get("audit").getAsInt());
        // Hands RESULT_OK back to the list as the audit screen's result, which makes it reload its
        // tabs.
        Shadows.shadowOf(list).receiveResult(new Intent(list, RetailAuditActivity.class), Activity.RESULT_OK, null);
        list.findViewById(R.id.tab01).performClick();
        await(() -> list.passView != null && list.passView.lstdata.getItems() != null
                && names(list.passView.lstdata.getItems()).contains("Qian Yu")
                && !names(list.toAuditView.lstdata.getItems()).contains("Qian Yu"));
        // the to-audit tab's menu shows the refused applicant of the data file
        list.findViewById(R.id.tab02).performClick();
        list.toAuditView.btnstatus.performClick();
        // The status menu's refuse filter lists only the seeded refused applicant.
        list.toAuditView.statusMenu.refuseButton.performClick();
        await(() -> names(list.toAuditView.lstdata.getItems()).equals(java.util.Arrays.asList("Sun Li")));
    }

    private static ArrayList<String> names(ArrayList<?> items) {
        ArrayList<String> out = new ArrayList<>();
        // Each item must be a MemberInfo2, or the cast throws ClassCastException.
        for (Object o : items) out.add(((MemberInfo2) o).name);
        return out;
    }

    @Test
    public void pausingAnAgentMovesItsStateAndRefreshesTheList() throws Exception {
        Accounts.Account m = shop("13700000013");
        // With audit switched off, the new applicant goes straight to the passed list next to the
        // seeded agent.
        retail().data(m.storeid).settings.addProperty("audit", false);
        final JsonObject agent = retail().apply(m.storeid, "Zhou Bo", "13900000113", "110101199707073333");
        final RetailListActivity list = launch(RetailListActivity.class);
        await(() -> list.passView.lstdata.getItems() != null && list.passView.lstdata.getItems().size() == 2);
        row(list.passView.lstdata, names(list.passView.lstdata.getItems()).indexOf("Zhou Bo")).performClick();
        RetailInfoActivity info = next(list, RetailInfoActivity.class);
        // The button offers to disable a running agent; pressing it sets status 1, drops the agent
        // from the passed list and flips the label to enable.
        assertEquals(info.getString(R.string.retailinfo_action_disabled), info.btnsubmit.getText().toString());
        info.btnsubmit.performClick();
        await(() -> !names(list.passView.lstdata.getItems()).contains("Zhou Bo"));
        assertEquals(1, agent.get("status").getAsInt());
        assertEquals(info.getString(R.string.retailinfo_action_enabled), info.btnsubmit.getText().toString());
    }

    @Test
    public void aCustomerFoundByPhoneShowsTheMembersBoundUnderIt() throws Exception {
        Accounts.Account m = shop("13700000014");
        // Adds a binding under the store before the lookup, which makes the third member listed.
        retail().bind(m.storeid, "r1", "b1");
        RetailRelativeUserActivity u = launch(RetailRelativeUserActivity.class);
        // An empty phone gives the phone hint toast; an unknown phone gives the server's message
        // as a toast.
        u.uvuserview.btnquery.performClick();
        assertEquals(u.getString(R.string.retail_relative_phone_hint), toast());
        u.uvuserview.tvkeyword.setText("13911111111");
        u.uvuserview.btnquery.performClick();
        await(() -> "no user with this phone".equals(toast()));
        u.uvuserview.tvkeyword.setText("13800000001");
        u.uvuserview.btnquery.performClick();
        await(() -> Shadows.shadowOf(u).peekNextStartedActivity() != null);
        final RetailRelativeActivity r = next(u, RetailRelativeActivity.class);
        assertEquals("Lin Wei", r.data.name);
        await(() -> r.lstdata.getItems() != null && r.lstdata.getItems().size() == 3);
        // Zhao Min came through Chen Jie (level 2), who came through Lin Wei (level 1); newest binding first
        assertEquals("[Wang Fang, Zhao Min, Chen Jie]", names(r.lstdata.getItems()).toString());
        // The second member is level 2, bound under a level-1 member.
        assertEquals(2, ((MemberInfo2) r.lstdata.getItems().get(1)).level);
        // a range that ends today holds Wang Fang, bound today
        lastTenDays(r.btndate);
        // The ten-day range drops the member bound before it, leaving two.
        await(() -> names(r.lstdata.getItems()).toString().equals("[Wang Fang, Zhao Min]"));
    }

    @Test
    public void retailOrdersFilterByLevelAndDate() throws Exception {
        Accounts.Account m = shop("13700000015");
        // A third order is added for buyer b2, so three retail orders are listed.
        server.area(OrderRoutes.class).add(m.storeid, "orders", JsonParser.parseString("{\"buyer\":\"b2\",\"course\":\"c1\"}").getAsJsonObject());
        final RetailOrderActivity o = launch(RetailOrderActivity.class);
        await(() -> o.lstdata.getItems() != null && o.lstdata.getItems().size() == 3);
        o.btnlevel.performClick();
        // The level-1 filter leaves the one level-1 order; all restores the list before the date
        // filter.
        o.levelPopup.level1Button.performClick();
        await(() -> o.lstdata.getItems().size() == 1);
        assertEquals(1, ((Order2) o.lstdata.getItems().get(0)).level);
        o.btnlevel.performClick();
        o.levelPopup.allButton.performClick();
        // Zhao Min's orders of today and of 5 days ago, both level 2
        lastTenDays(o.btndate);
        await(() -> o.lstdata.getItems().size() == 2 && ((Order2) o.lstdata.getItems().get(0)).level == 2
                && ((Order2) o.lstdata.getItems().get(1)).level == 2);
    }

    /** Picks the range from 10 days ago to today in the date button's picker. */
    private static void lastTenDays(View btndate) {
        // Opens the range dialog, then sets its start and its end in turn.
        btndate.performClick();
        DateRangePicker p = (DateRangePicker) ShadowDialog.getLatestDialog();
        pick(p.tvfrom, -10);
        pick(p.tvto, 0);
        p.findViewById(R.id.btnok).performClick();
    }

    private static void pick(View end, int days) {
        end.performClick();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across months and years, so -10 on the 5th of a month gives the 25th
        // or 26th of the one before.
        c.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based like Calendar's, so c's fields pass unchanged.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast();
    }

    @Test
    public void retailCoursesListByCategoryAndOpenTheCourseForm() throws Exception {
        Accounts.Account m = shop("13700000016");
        // Two categories each get one retail course, and a closed course is added to the first, so
        // each tab must list exactly one.
        String[] cats = new String[2];
        for (int i = 0; i < 2; i++) {
            call(m, "store/category/add", "{\"name\":\"Cat" + i + "\"}");
            // Takes the category at index i right after adding it, assuming the server lists
            // categories in creation order.
            cats[i] = server.area(StoreRoutes.class).categories(m.storeid).get(i).get("id").getAsString();
            call(m, "store/course/add", "{\"title\":\"Retail" + i + "\",\"categoryid\":\"" + cats[i] + "\",\"price\":100,\"retailopen\":true}");
        }
        call(m, "store/course/add", "{\"title\":\"Closed\",\"categoryid\":\"" + cats[0] + "\",\"price\":50}");
        final RetailCourseActivity c = launch(RetailCourseActivity.class);
        // Tabs each have their own list, so the first tab's list is awaited before reading it.
        await(() -> c.courseLists != null && c.courseLists[0].getItems() != null && c.courseLists[0].getItems().size() == 1);
        Course first = (Course) c.courseLists[0].getItems().get(0);
        assertEquals("Retail0", first.title);
        c.uvcoursetabbar.tabViews[1].performClick();
        await(() -> c.courseLists[1].getItems() != null && c.courseLists[1].getItems().size() == 1
                && "Retail1".equals(((Course) c.courseLists[1].getItems().get(0)).title));
        ((unnamed.RetailCourseItemView) row(c.courseLists[0], 0)).btnupdate.performClick();
        // started returns the simple class name, so it matches getSimpleName of UpdateActivity.
        assertEquals(UpdateActivity.class.getSimpleName(), started(c));
    }

    @Test
    public void aRetailSettingSavedComesBack() throws Exception {
        Accounts.Account m = shop("13700000017");
        final RetailSettingActivity s = launch(RetailSettingActivity.class);
        // Edits start only after the saved values have loaded, so the load cannot overwrite them.
        await(() -> s.uvsetting.tvlevel1.getText().length() > 0);
        s.uvsetting.tbself.setChecked(true);
        s.uvsetting.tvlevel1.setText("12.5");
        // Both "." and "150" are refused with the level-invalid toast; "6" is accepted and the
        // screen finishes.
        s.uvsetting.tvlevel2.setText(".");
        s.titlebar.rightText.performClick();
        assertEquals(s.getString(R.string.retail_basicset_level_invalid), toast());
        s.uvsetting.tvlevel2.setText("150");
        s.titlebar.rightText.performClick();
        assertEquals(s.getString(R.string.retail_basicset_level_invalid), toast());
        s.uvsetting.tvlevel2.setText("6");
        s.titlebar.rightText.performClick();
        await(s::isFinishing);
        // 12.5 is stored as a number and compared exactly, with delta 0.
        assertEquals(12.5, retail().data(m.storeid).settings.get("level1").getAsDouble(), 0);
        final RetailSettingActivity again = launch(RetailSettingActivity.class);
        await(() -> again.uvsetting.tvlevel1.getText().length() > 0);
        // "6.0" shows that the reopened form displays the stored double and not the typed text
        // "6".
        assertEquals("6.0", again.uvsetting.tvlevel2.getText().toString());
        assertTrue(again.uvsetting.tbself.isChecked());
    }

    @Test
    public void recruitmentSavedComesBack() throws Exception {
        Accounts.Account m = shop("13700000018");
        final RetailRecruitSettingActivity s = launch(RetailRecruitSettingActivity.class);
        await(() -> s.uvsetting.recruitInfo != null);
        s.uvsetting.tvtitle.setText("Join us");
        s.uvsetting.tvcontent.setText("Earn with every course");
        s.titlebar.rightText.performClick();
        // Title and content alone are refused with the recruit hint toast until the information
        // part is set.
        assertEquals(s.getString(R.string.retail_recruit_info_hint), toast());
        RichValue v = new RichValue();
        v.text = "Ten percent on every order";
        ArrayList<RichValue> values = new ArrayList<>();
        values.add(v);
        s.uvsetting.tvinformation.performClick();
        Intent editor = Shadows.shadowOf(s).getNextStartedActivity();
        // Feeds back the editor's result as one RichValue in the data extra, standing for what the
        // rich editor returns.
        Shadows.shadowOf(s).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("data", values));
        s.titlebar.rightText.performClick();
        await(s::isFinishing);
        assertEquals("Join us", retail().data(m.storeid).notice.get("title").getAsString());
        final RetailRecruitSettingActivity again = launch(RetailRecruitSettingActivity.class);
        await(() -> again.uvsetting.tvtitle.getText().toString().equals("Join us"));
        assertEquals("Earn with every course", again.uvsetting.tvcontent.getText().toString());
        // The stored info holds the RichValue's text.
        assertTrue(retail().data(m.storeid).notice.get("info").getAsString().contains("Ten percent"));
    }
}
