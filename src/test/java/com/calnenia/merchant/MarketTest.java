/*
 * Drives the app's course-market screens under Robolectric against a local HTTP server, then
 * checks both what each screen shows and what the server recorded. Helpers first build a seller
 * store A and a buyer store B. Store A has courses at given commission rates, is set online, and
 * is joined and approved in the market. Store B is signed in and owns one course category. Tests
 * then open activities and click their views. The static call helper lets setup run as any
 * merchant without the app's session, and every test uses distinct phone numbers, so each works
 * with its own accounts.
 */
package com.calnenia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.follow.InfoActivity;
import com.calnenia.merchant.activity.follow.ListActivity;
import com.calnenia.merchant.activity.market.ChannelActivity;
import com.calnenia.merchant.activity.market.JoinActivity;
import com.calnenia.merchant.activity.market.NewActivity;
import com.calnenia.merchant.activity.market.RankingActivity;
import com.calnenia.merchant.activity.market.RetailActivity;
import com.calnenia.merchant.activity.market.RetailJoinActivity;
import com.calnenia.merchant.activity.market.SearchActivity;
import com.calnenia.merchant.activity.storeinfo.market.MarketActivity;
import com.calnenia.merchant.view.market.ContentView;
import com.calnenia.merchant.view.market.IndexView;
import com.calnenia.merchant.view.market.RecommendHeaderView;
import com.calnenia.merchant.view.market.RecommendListView;
import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.Accounts;
import apiserver.CourseRoutes;
import apiserver.MarketRoutes;
import unnamed.CategorySelectDialog;
import unnamed.ChannelItemView;
import unnamed.StoreCategoryItemView;
import unnamed.CategoryView;
import unnamed.Course;
import unnamed.Course2;
import unnamed.FollowItemView;
import unnamed.MarketListItemView;
import unnamed.RetailJoinInfo;

/** The course market between two stores of two merchants, against the replacement server. */
public class MarketTest extends AppTestBase {

    /** Calls a route of the server as the merchant, the way the app does. */
    static JsonElement call(Accounts.Account a, String route, String json) throws Exception {
        // The JSON payload travels URL-encoded as UTF-8 in the q query parameter next to c=m, so
        // quotes and spaces in it reach the server unchanged.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + route + "?c=m&q=" + URLEncoder.encode(json, "UTF-8")).openConnection();
        // A new token is made for the account on every call instead of using the app's signed-in
        // session, which is why this works for store A, which is never signed in.
        c.setRequestProperty("token", server.accounts.newToken(a));
        // HttpURLConnection's getInputStream throws on an HTTP error status, so a failing route
        // ends the test with an exception before any JSON is parsed.
        JsonObject o = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        // The whole reply is the assertion message, so a non-zero code prints the server's full
        // answer in the failure.
        assertEquals(o.toString(), "0", o.get("code").getAsString());
        // JsonObject.get gives null when the reply has no data member, so callers that only need
        // the side effect ignore the result.
        return o.get("data");
    }

    /**
     * Reads the first store of the account, so an account without stores fails here with an index
     * error.
     */
    static long storeId(Accounts.Account a) { return a.stores.get(0).get("id").getAsLong(); }

    /** Store A: joined and passed in the market, of the market category, with online retail courses at these rates. */
    static Accounts.Account storeA(String phone, String category, double... rates) throws Exception {
        Accounts.Account a = merchant(phone, "pw", "Store " + phone);
        // The category goes straight into the account's store record instead of through a route,
        // and null leaves the store without one, as in most tests here.
        if (category != null) a.stores.get(0).add("category", JsonParser.parseString("{\"id\":\"" + category + "\",\"name\":\"c\"}"));
        // One course per rate, titled Course<phone>-<index>, priced 100 with retail open; rates
        // 10, 30, 20 give index 0 at 10, index 1 at 30 and index 2 at 20.
        for (int i = 0; i < rates.length; i++) {
            call(a, "store/course/add", "{\"title\":\"Course" + phone + "-" + i + "\",\"brief\":\"b\",\"categoryid\":\"1\",\"price\":100,\"commission\":" + rates[i] + ",\"retailopen\":true}");
        }
        // Runs after all courses are added, setting each course the server lists for this store to
        // status 1.
        for (JsonObject c : server.area(CourseRoutes.class).courses(storeId(a)))
            call(a, "store/course/status", "{\"id\":\"" + c.get("id").getAsString() + "\",\"status\":1}");
        // The join is filed through the app route and then approved directly on the server, so the
        // store is a passed market member without any audit screen.
        call(a, "market/join", "{\"name\":\"Org" + phone + "\",\"contact\":\"Ann\",\"tele\":\"1\",\"intro\":\"i\"}");
        server.area(MarketRoutes.class).auditJoin(storeId(a), true, "");
        return a;
    }

    /** Store B, signed in, with one store course category to retail into. */
    static Accounts.Account storeB(String phone) throws Exception {
        // B's category is made before signIn because call carries its own token; with exactly one
        // category, the retail dialog later shows a single row.
        Accounts.Account b = merchant(phone, "pw", "Store " + phone);
        call(b, "store/category/add", "{\"name\":\"Mine\",\"status\":1}");
        signIn(b);
        return b;
    }

    /**
     * Depth-first and pre-order: returns root itself if it has the type and is shown, else the
     * first match among children in index order. isShown is false under any hidden ancestor, so
     * views of hidden pages are skipped.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) return (T) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * Waits until the list has a non-null item list of exactly n and returns it cast to the
     * caller's type; with n of 0 it waits for an empty but loaded list.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> loaded(final LoadingPullToRefreshListView list, final int n) throws Exception {
        await(() -> list.getItems() != null && list.getItems().size() == n);
        return list.getItems();
    }

    /**
     * Formats the rates through List.toString, so courses at 10, 20 and 30 give "[10.0, 20.0,
     * 30.0]", the strings the sort test compares.
     */
    static String rates(List<Course> list) {
        List<Double> out = new java.util.ArrayList<>();
        for (Course c : list) out.add(c.marketRetailRate);
        return out.toString();
    }

    /**
     * Fires the IME search action on the field itself, the path a keyboard search key takes, with
     * no button involved.
     */
    static void search(SearchActivity s, String keyword) {
        s.tvkeyword.setText(keyword);
        s.tvkeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void marketTabShowsCategoriesAndHomeButtonJoinsTheMarket() throws Exception {
        Accounts.Account b = storeB("15700000001");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tab02).performClick();
        final IndexView market = find(main.getWindow().getDecorView(), IndexView.class);
        assertNotNull(market);
        await(() -> market.uvcontent.data != null);
        // Nine categories must load before the market content counts as ready.
        assertEquals(9, market.uvcontent.data.size());
        main.findViewById(R.id.tab01).performClick();
        main.findViewById(R.id.btnmarket).performClick();
        // next reads the started intent, so the test first waits for the start to be recorded.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        JoinActivity join = next(main, JoinActivity.class);
        join.btnsubmit.performClick();
        // Submitting the empty form is rejected with the organisation hint toast and keeps the
        // screen open.
        assertEquals(join.getString(R.string.market_join_org_hint), toast());
        join.tvorg.setText("B Academy");
        join.tvname.setText("Bob");
        join.tvtele.setText("15700000001");
        join.tvintro.setText("We teach");
        join.btnsubmit.performClick();
        await(join::isFinishing);
        // The filled form leaves the join pending on the server until it is audited below.
        assertEquals(MarketRoutes.JOIN_DOING, server.area(MarketRoutes.class).join(storeId(b)).get("status").getAsInt());
        server.area(MarketRoutes.class).auditJoin(storeId(b), true, "");
        // Once the join has passed, the same home button still starts JoinActivity, which finishes
        // at once and forwards to MarketActivity.
        main.findViewById(R.id.btnmarket).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        join = next(main, JoinActivity.class);
        assertTrue(join.isFinishing());
        next(join, MarketActivity.class);
    }

    @Test
    public void searchFindsTheCourseAndAnEmptySearchClears() throws Exception {
        storeA("15700000011", null, 20);
        storeB("15700000012");
        SearchActivity s = launch(SearchActivity.class);
        search(s, "Course15700000011");
        // The type witness lets get(0) be read as a Course so its title compiles.
        assertEquals("Course15700000011-0", MarketTest.<Course>loaded(s.lstdata, 1).get(0).title);
        // An empty keyword empties the list rather than listing every course.
        search(s, "");
        assertEquals(0, loaded(s.lstdata, 0).size());
    }

    @Test
    public void categoryTabSortsByCommission() throws Exception {
        // Rates are added as 10, 30, 20, so neither sorted order matches the creation order and a
        // passing sort proves the list was reordered.
        storeA("15700000021", "8", 10, 30, 20);
        storeB("15700000022");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tab02).performClick();
        final IndexView market = find(main.getWindow().getDecorView(), IndexView.class);
        await(() -> market.uvcontent.data != null);
        ContentView content = market.uvcontent;
        content.imgmorecategory.performClick();
        toast();
        // The ninth cell of the category grid (index 8) selects pager page 8, matching the
        // category id "8" given to store A.
        content.grdmenu.getChildAt(8).performClick();
        toast();
        assertEquals(8, content.uvmarkettabview.getCurrentItem());
        // Each category page carries its index as a tag, so the page is found by tag and not by
        // pager child position.
        final CategoryView category = (CategoryView) content.uvmarkettabview.findViewWithTag(8);
        loaded(category.lstdata, 3);
        // The first click on the second sort button orders by commission rising; the second click
        // reverses it.
        category.lstcategoryheader.btnsort2.performClick();
        await(() -> rates(category.lstdata.getItems()).equals("[10.0, 20.0, 30.0]"));
        category.lstcategoryheader.btnsort2.performClick();
        await(() -> rates(category.lstdata.getItems()).equals("[30.0, 20.0, 10.0]"));
    }

    @Test
    public void addsAnotherStoresCourseToItsRetail() throws Exception {
        storeA("15700000031", null, 25);
        Accounts.Account b = storeB("15700000032");
        SearchActivity s = launch(SearchActivity.class);
        search(s, "Course15700000031");
        final Course course = MarketTest.<Course>loaded(s.lstdata, 1).get(0);
        MarketListItemView row = find(s.lstdata, MarketListItemView.class);
        row.btnadd.performClick();
        CategorySelectDialog dialog = (CategorySelectDialog) ShadowDialog.getLatestDialog();
        await(() -> dialog.listView.getItems() != null && dialog.listView.getItems().size() == 1);
        // OK with no category chosen is refused with the select-empty toast and the dialog stays,
        // so the single category row is clicked before OK again.
        dialog.okButton.performClick();
        assertEquals(s.getString(R.string.storeinfo_coursecategory_select_empty), toast());
        find(dialog.getWindow().getDecorView(), StoreCategoryItemView.class).performClick();
        dialog.okButton.performClick();
        // The server keys B's retailed courses by course id, so this waits for that id to appear.
        await(() -> server.area(MarketRoutes.class).retailed(storeId(b)).containsKey(course.id));
        await(() -> shadowOf(s).peekNextStartedActivity() != null);
        next(s, RetailActivity.class);
        // Back on the search list, the same row switches to showing its share button.
        await(() -> find(s.lstdata, MarketListItemView.class).btnshare.isShown());
    }

    @Test
    public void appliesWhenTheOwnerRequiresItAndSeesTheApplication() throws Exception {
        Accounts.Account a = storeA("15700000041", null, 15);
        // authapply true makes A's market require an application, so B's add button opens
        // RetailJoinActivity instead of the category dialog.
        call(a, "store/market/set", "{\"name\":\"Org15700000041\",\"intro\":\"i\",\"contact_name\":\"Ann\",\"contact_tel\":\"1\",\"authapply\":true}");
        Accounts.Account b = storeB("15700000042");
        SearchActivity s = launch(SearchActivity.class);
        search(s, "Course15700000041");
        loaded(s.lstdata, 1);
        find(s.lstdata, MarketListItemView.class).btnadd.performClick();
        RetailJoinActivity apply = next(s, RetailJoinActivity.class);
        // The application form arrives with A's organisation name already filled.
        assertEquals("Org15700000041", apply.tvorg.getText().toString());
        apply.tvname.setText("Bob");
        apply.tvtele.setText("15700000042");
        apply.tvintro.setText("Let me sell it");
        apply.btnsubmit.performClick();
        await(apply::isFinishing);
        assertEquals(1, server.area(MarketRoutes.class).applicationsTo(storeId(a)).size());
        ChannelActivity mine = launch(ChannelActivity.class);
        // B's channel screen lists its own applications in the to-do view; opening one shows the
        // form filled with B's entries and the submit button hidden.
        final LoadingPullToRefreshListView list = find(mine.todoView, LoadingPullToRefreshListView.class);
        RetailJoinInfo info = MarketTest.<RetailJoinInfo>loaded(list, 1).get(0);
        assertEquals("Org15700000041", info.name);
        find(list, ChannelItemView.class).performClick();
        RetailJoinActivity shown = next(mine, RetailJoinActivity.class);
        assertEquals("Bob", shown.tvname.getText().toString());
        assertEquals(View.GONE, shown.btnsubmit.getVisibility());
    }

    @Test
    public void followsStoreAAndSeesItsPage() throws Exception {
        Accounts.Account a = storeA("15700000051", null, 12);
        Accounts.Account b = storeB("15700000052");
        // InfoActivity takes the store id as a string extra, so it is built directly with that
        // intent rather than through launch.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class).putExtra("id", String.valueOf(storeId(a)));
        final InfoActivity page = Robolectric.buildActivity(InfoActivity.class, i).setup().get();
        await(() -> page.uvinfo.followInfo != null);
        assertEquals("Org15700000051", page.uvinfo.tvstorename.getText().toString());
        page.uvinfo.btnfollow.performClick();
        await(() -> page.uvinfo.followInfo.followed);
        assertTrue(server.area(CourseRoutes.class).follows(b, storeId(a)));
        ListActivity follows = launch(ListActivity.class);
        assertEquals("Org15700000051", MarketTest.<Course2>loaded(follows.lstdata, 1).get(0).name);
        find(follows.lstdata, FollowItemView.class).performClick();
        next(follows, InfoActivity.class);
    }

    @Test
    public void newestAndRankingShowTheirLists() throws Exception {
        // Rates 5 and 95 give A two courses; the ranking's first item must be index 1, the 95
        // course, so ranking puts the highest commission first.
        storeA("15700000061", null, 5, 95);
        storeB("15700000062");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tab02).performClick();
        // The list view is looked up again after the wait because the lambda's result is not kept.
        await(() -> find(main.getWindow().getDecorView(), RecommendListView.class) != null);
        final RecommendListView recommend = find(main.getWindow().getDecorView(), RecommendListView.class);
        await(() -> recommend.getItems() != null && recommend.getItems().size() > 1);
        RecommendHeaderView header = find(recommend, RecommendHeaderView.class);
        await(() -> header.data != null && header.data.size() > 0);
        header.btnnew.performClick();
        NewActivity newest = next(main, NewActivity.class);
        await(() -> newest.lstdata.getItems() != null && newest.lstdata.getItems().size() > 1);
        List<Course> list = newest.lstdata.getItems();
        // Each course's time must be no later than the previous one's, so the newest list runs
        // newest first.
        for (int i = 1; i < list.size(); i++) assertTrue(list.get(i - 1).time >= list.get(i).time);
        assertTrue(list.get(0).title.startsWith("Course15700000061-"));
        header.btnranking.performClick();
        RankingActivity ranking = next(main, RankingActivity.class);
        await(() -> ranking.lstdata.getItems() != null && ranking.lstdata.getItems().size() > 1);
        assertEquals("Course15700000061-1", ((Course) ranking.lstdata.getItems().get(0)).title);
        // The ranking header's pager must hold two pages, and the second is the commission
        // ranking.
        await(() -> ranking.lstheader.uvcontainer.getAdapter() != null && ranking.lstheader.uvcontainer.getAdapter().getCount() == 2);
        assertEquals("Top commission courses", ranking.lstheader.data.get(1).title);
    }
}
