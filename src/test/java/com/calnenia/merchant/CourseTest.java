/*
 * Drives the store's course screens end to end under Robolectric, against the in-process API
 * server that AppTestBase exposes as `server`. The static helpers seed the server directly with
 * categories, or with courses saved through the real form and then given a status. Others start
 * activities from intents and hand results between screens: they take the next intent started for
 * a result and feed a result back with receiveResult. List rows are found by walking the view tree
 * after idling the main looper. Each test signs in a merchant with its own phone number. Tests
 * read and change the JsonObjects the server returns and expect the app to see those changes.
 */
package com.calnenia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.SplashActivity;
import com.calnenia.merchant.activity.common.QrCodeActivity;
import com.calnenia.merchant.activity.common.RichValueTextActivity;
import com.calnenia.merchant.activity.common.ValueActivity;
import com.calnenia.merchant.activity.course.*;
import com.calnenia.merchant.view.course.update.UpdateView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import apiserver.Accounts;
import apiserver.ApiServer;
import apiserver.CourseRoutes;
import apiserver.StoreRoutes;
import unnamed.*;

/** The store's courses: list, add and edit with chapters and promotions, row actions, pickers, detail and share. */
public class CourseTest extends AppTestBase {

    /** A signed-in merchant whose store is named after the phone. */
    static Accounts.Account signedIn(String phone) {
        // The store name is "Store " plus the phone, so the detail test can expect "Store
        // 13600000007" for the owner's store.
        Accounts.Account m = merchant(phone, "pw", "Store " + phone);
        // The account signed in last is the one later screens act for; the detail test relies on
        // this to switch from owner to viewer.
        signIn(m);
        return m;
    }

    /**
     * Builds a category and writes it straight into the store's category list on the server,
     * bypassing the app. The returned CourseItem has the same id and name, so it can go into a
     * course form or an Intent extra. Categories keep the order they were added: Piano then Violin
     * puts Violin at index 1.
     */
    static CourseItem category(Accounts.Account a, String name) {
        CourseItem c = new CourseItem();
        // The id comes from the server's account counter, not from the app.
        c.id = String.valueOf(server.accounts.nextId());
        c.name = name;
        JsonObject o = ApiServer.GSON.toJsonTree(c).getAsJsonObject();
        // The status is set only on the JSON that is stored; the returned CourseItem does not
        // carry it.
        o.addProperty("status", 1);
        server.area(StoreRoutes.class).categories(a.storeid).add(o);
        return c;
    }

    /** A course saved through the form, then given a status on the server. */
    static JsonObject course(Accounts.Account m, CourseItem cate, String title, int status) throws Exception {
        // The form is launched directly, and the title and category are set on its model, so the
        // name and category pickers are skipped.
        final UpdateActivity u = launch(UpdateActivity.class);
        u.uvupdate.course.title = title;
        u.uvupdate.course.category = cate;
        u.uvupdate.tvprice.setText("10");
        u.uvupdate.btnsubmit.performClick();
        // Submitting is asynchronous; the new course is only on the server once the form is
        // finishing.
        await(u::isFinishing);
        List<JsonObject> all = server.area(CourseRoutes.class).courses(m.storeid);
        // The newest record is the one just saved. For example, after Flute A then Flute B, this
        // picks Flute B, not A.
        JsonObject o = all.get(all.size() - 1);
        // The status is patched on the stored object after saving. Status 1 makes the course
        // appear in the list's default first tab. Status 0 keeps it out of that tab until the
        // status menu selects it, as the scheduling test does.
        o.addProperty("status", status);
        return o;
    }

    static Intent to(Class<?> type) { return new Intent(RuntimeEnvironment.getApplication(), type); }

    /**
     * setup() runs create, start and resume, so the activity's views exist when this returns.
     */
    static <T extends Activity> T start(Class<T> type, Intent i) { return Robolectric.buildActivity(type, i).setup().get(); }

    /** The course list, once its first tab shows the given number of rows. */
    static CourseActivity list(Intent i, final int shown) throws Exception {
        final CourseActivity c = start(CourseActivity.class, i);
        // The check runs again until the tabs exist and the first tab has exactly `shown` rows.
        // Passing 0 waits for an empty first tab. Each check advances the clock through rows().
        await(() -> c.tabLists != null && rows(c.tabLists[0]).size() == shown);
        return c;
    }

    /** The views of a type inside v, in layout order. */
    static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<T>();
        // Pre-order walk: a view is added before its children, and children are visited in index
        // order.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    /** The rows the list shows, once the looper has laid them out. */
    static List<CourseItemView2> rows(com.calnenia.merchant.view.course.ListView l) {
        // Runs tasks posted to the main looper, including delayed ones due within 50 ms, so rows
        // added by asynchronous loads are in the tree. Every call moves the fake clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return views(l, CourseItemView2.class);
    }

    /** The screen the activity started for a result, created and shown. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // This takes the next started-for-result intent off the shadow's queue, so consecutive
        // open calls follow the screens in the order they were started. The class-name check fails
        // at once if a click opened a different screen.
        Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), i.getComponent().getClassName());
        return start(type, i);
    }

    /** Hands the finished screen's result back to the one that opened it. */
    static void back(Activity from, Activity done) {
        // The done screen's starting intent serves as the request, and its own setResult code and
        // data are passed on, so the opener's onActivityResult runs as if that screen had
        // returned.
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /**
     * Answers the last screen started for a result without creating it, for pickers the test does
     * not drive. The thumbnail and banner pictures answer with code 1, as the photo chooser in
     * FrameworkTest returns 1. The category picker answers with RESULT_OK.
     */
    static void reply(Activity from, int code, Intent data) {
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, code, data);
    }

    /**
     * The file holds 4 bytes, which is the section size later asserted as 4.
     */
    static Uri file(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
        return Uri.fromFile(f);
    }

    /**
     * Goes from the splash screen to the main screen and then to the course list. Categories load
     * asynchronously, so the test waits for them before checking that the second one created is
     * second in the list.
     */
    @Test
    public void homeTabOpensTheCourseListWithOneTabPerCategory() throws Exception {
        Accounts.Account m = signedIn("13600000001");
        category(m, "Piano");
        category(m, "Violin");
        MainActivity main = next(launch(SplashActivity.class), MainActivity.class);
        ((IndexView2) main.tabViews[0]).btncourse.performClick();
        final CourseActivity c = next(main, CourseActivity.class);
        await(() -> c.categories != null);
        assertEquals("Violin", c.categories.get(1).name);
    }

    @Test
    public void addCourseWithPictureChaptersSectionsAndPromotionIsListedUnderItsCategory() throws Exception {
        Accounts.Account m = signedIn("13600000002");
        category(m, "Piano");
        CourseItem cate = category(m, "Cello");
        // A new store has no courses, so the list is awaited with an empty first tab.
        final CourseActivity list = list(to(CourseActivity.class), 0);
        list.titlebar.rightText.performClick();
        final UpdateActivity u = open(list, UpdateActivity.class);
        final UpdateView f = u.uvupdate;
        f.llname.performClick();
        ValueActivity name = open(u, ValueActivity.class);
        name.tvcontent.setText("Cello One");
        name.titlebar.rightText.performClick();
        back(u, name);
        f.llcategory.performClick();
        // The category picker is answered with the CourseItem under "data", as a picker returning
        // RESULT_OK would be.
        reply(u, Activity.RESULT_OK, new Intent().putExtra("data", cate));
        f.llthumb.performClick();
        reply(u, 1, new Intent().putExtra("data", file(u, "thumb.png")));
        // The picked file is uploaded, and the thumbnail field is replaced by the server's http
        // URL; waiting for that prefix waits for the upload.
        await(() -> f.course.thumb != null && f.course.thumb.startsWith("http"));

        f.llchapter.performClick();
        ChapterActivity ch = open(u, ChapterActivity.class);
        // Each pass adds one chapter, then one section under it. Row n-1 is the chapter just added
        // because chapters list in the order they are created.
        for (int n = 1; n <= 2; n++) {
            ch.titlebar.rightText.performClick();
            ChapterInfoActivity ci = open(ch, ChapterInfoActivity.class);
            ci.uvinfo.tvname.setText("Chapter " + n);
            ci.titlebar.rightText.performClick();
            back(ch, ci);
            // The chapter list only shows the new chapter after the looper runs, so idling comes
            // before its add button is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            views(ch.lstdata, ChapterItemView3.class).get(n - 1).btnadd.performClick();
            final ChapterSectionActivity cs = open(ch, ChapterSectionActivity.class);
            cs.uvinfo.tvname.setText("Section " + n);
            cs.uvinfo.btnupload.performClick();
            Uri mp3 = file(cs, "s" + n + ".mp3");
            // The duration is registered for the file path before the pick is answered. The form
            // reads it in milliseconds and stores seconds: 125000 ms becomes 125.
            ShadowMediaMetadataRetriever.addMetadata(mp3.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
            reply(cs, Activity.RESULT_OK, new Intent().setData(mp3));
            cs.titlebar.rightText.performClick();
            // Saving a section uploads its file, so the screen is only finishing after the upload
            // completes.
            await(cs::isFinishing);
            back(ch, cs);
        }
        // The chapter screen is closed directly, and whatever result it set is handed to the form.
        ch.finish();
        back(u, ch);

        f.llpromotion.performClick();
        PromotionActivity pr = open(u, PromotionActivity.class);
        pr.titlebar.rightText.performClick();
        PromotionInfoActivity pi = open(pr, PromotionInfoActivity.class);
        pi.uvinfo.tvname.setText("Spring offer");
        pi.uvinfo.tvurl.setText("http://example.com/spring");
        pi.titlebar.rightText.performClick();
        back(pr, pi);
        pr.finish();
        back(u, pr);

        f.tvprice.setText("30");
        f.btnsubmit.performClick();
        await(u::isFinishing);
        JsonObject saved = server.area(CourseRoutes.class).courses(m.storeid).get(0);
        assertTrue(saved.get("thumb").getAsString().startsWith("http"));
        assertEquals(2, saved.getAsJsonArray("chapters").size());
        // Chapter index 1 is the second chapter, and its only section is "Section 2".
        JsonObject section = saved.getAsJsonArray("chapters").get(1).getAsJsonObject().getAsJsonArray("sections").get(0).getAsJsonObject();
        assertEquals(125, section.get("len").getAsInt());
        // 125 comes from 125000 ms / 1000, and 4 comes from the 4 bytes that file() writes.
        assertEquals(4, section.get("size").getAsInt());
        assertTrue(section.get("url").getAsString().startsWith("http"));
        assertEquals("Spring offer", saved.getAsJsonArray("promotions").get(0).getAsJsonObject().get("title").getAsString());

        // Returning the form's result makes the list reload. The list then switches to the saved
        // course's category, Cello, which is tab 1 after Piano.
        back(list, u);
        await(() -> rows(list.tabLists[1]).size() == 1);
        assertEquals(1, list.uvcoursetabview.getCurrentItem());
        assertEquals("Cello One", rows(list.tabLists[1]).get(0).tvcoursename.getText().toString());
    }

    @Test
    public void editThePriceAndASectionTakeOffSaleAndDeleteWithTheTypedWord() throws Exception {
        Accounts.Account m = signedIn("13600000003");
        final JsonObject saved = course(m, category(m, "Harp"), "Harp One", 1);
        // Chapters are put straight into the stored course. The lenient Gson parser accepts the
        // unquoted keys and single quotes. The edit form then loads one chapter with one section.
        saved.add("chapters", JsonParser.parseString("[{title:'C',sections:[{title:'S',url:'http://x/s.mp3'}]}]"));
        final CourseActivity list = list(to(CourseActivity.class), 1);
        rows(list.tabLists[0]).get(0).performClick();
        final UpdateActivity e = open(list, UpdateActivity.class);
        // The edit form loads the course asynchronously, so the test waits for its name before
        // opening chapters.
        await(() -> "Harp One".equals(e.uvupdate.tvname.getText().toString()));
        e.uvupdate.llchapter.performClick();
        ChapterActivity ch = open(e, ChapterActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a section's title opens that section for editing, not a new one.
        views(ch.lstdata, ChapterSectionItemView.class).get(0).tvtitle.performClick();
        final ChapterSectionActivity cs = open(ch, ChapterSectionActivity.class);
        cs.uvinfo.btndelete.performClick();
        // The delete only happens after the positive button of the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(cs::isFinishing);
        back(ch, cs);
        ch.finish();
        back(e, ch);
        e.uvupdate.tvprice.setText("8.5");
        e.uvupdate.btnsubmit.performClick();
        await(e::isFinishing);
        // The new price and the removed section show on the same stored object the test holds.
        assertEquals(8.5, saved.get("price").getAsDouble(), 0.001);
        assertEquals(0, saved.getAsJsonArray("chapters").get(0).getAsJsonObject().getAsJsonArray("sections").size());
        back(list, e);

        // The row must show the new price before its action buttons are used, or they would act on
        // the stale row.
        await(() -> rows(list.tabLists[0]).size() == 1 && rows(list.tabLists[0]).get(0).data.price == 8.5);
        rows(list.tabLists[0]).get(0).btnoffsale.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Taking a course off sale sets salestatus to 1 on the server and shows the off-sale mark
        // on the row.
        await(() -> saved.get("salestatus").getAsInt() == 1 && rows(list.tabLists[0]).get(0).imgoffsale.getVisibility() == View.VISIBLE);

        rows(list.tabLists[0]).get(0).btndelete.performClick();
        CourseDeleteDialog d = list.tabLists[0].actionDialog;
        // Any text other than the delete key is refused. "delete?" brings the hint toast, and the
        // status stays 1.
        d.editContent.setText("delete?");
        d.okButton.performClick();
        assertEquals(list.getString(R.string.course_action_delete_hint), toast());
        assertEquals(1, saved.get("status").getAsInt());
        // Typing the exact key string sets status 3 on the server and removes the row from the
        // list.
        d.editContent.setText(list.getString(R.string.course_action_delete_key));
        d.okButton.performClick();
        await(() -> saved.get("status").getAsInt() == 3 && list.tabLists[0].getItems().isEmpty());
    }

    @Test
    public void theFormRefusesAnEmptyNameAndACommissionOver100() throws Exception {
        Accounts.Account m = signedIn("13600000005");
        UpdateActivity u = launch(UpdateActivity.class);
        // The name check comes first: an empty form gives the name hint before anything else is
        // checked.
        u.uvupdate.btnsubmit.performClick();
        assertEquals(u.getString(R.string.course_update_name_hint), toast());
        u.uvupdate.course.title = "Fifes";
        u.uvupdate.course.category = category(m, "Fife");
        u.uvupdate.tvprice.setText("9");
        // "." does not parse as a number and is refused. 150 parses but is over 100 and is refused
        // with the same message.
        u.uvupdate.tvcommission.setText(".");
        u.uvupdate.btnsubmit.performClick();
        assertEquals(u.getString(R.string.course_update_commission_invalid), toast());
        u.uvupdate.tvcommission.setText("150");
        u.uvupdate.btnsubmit.performClick();
        assertEquals(u.getString(R.string.course_update_commission_invalid), toast());
        // Neither refused submit reached the server.
        assertTrue(server.area(CourseRoutes.class).courses(m.storeid).isEmpty());
    }

    @Test
    public void thePickerModesGiveBackOneCourseSeveralIdsOrSeveralCourses() throws Exception {
        Accounts.Account m = signedIn("13600000006");
        CourseItem cate = category(m, "Flute");
        String a = course(m, cate, "Flute A", 1).get("id").getAsString();
        String b = course(m, cate, "Flute B", 1).get("id").getAsString();
        Intent i = to(CourseActivity.class);

        // selectmode 1 returns one Course. Confirming with nothing picked shows the
        // empty-selection toast and does not return.
        CourseActivity one = list(new Intent(i).putExtra("selectmode", 1), 2);
        one.titlebar.rightText.performClick();
        assertEquals(one.getString(R.string.course_select_empty), toast());
        // The first row is Flute B, the later course, so the result id is b.
        rows(one.tabLists[0]).get(0).performClick();
        one.titlebar.rightText.performClick();
        assertEquals(b, ((Course) shadowOf(one).getResultIntent().getSerializableExtra("data")).id);

        // selectmode 2 takes preselected ids in "data". With a preselected and b ticked on row 0,
        // the result is the comma-joined string "a,b".
        CourseActivity ids = list(new Intent(i).putExtra("selectmode", 2).putExtra("data", a), 2);
        rows(ids.tabLists[0]).get(0).chkselect_m.performClick();
        ids.titlebar.rightText.performClick();
        assertEquals(a + "," + b, shadowOf(ids).getResultIntent().getStringExtra("data"));

        final CourseActivity several = list(new Intent(i).putExtra("selectmode", 3), 2);
        for (CourseItemView2 row : rows(several.tabLists[0])) row.performClick();
        several.titlebar.rightText.performClick();
        // selectmode 3 returns a list of Course objects; tapping both rows gives a list of 2.
        assertEquals(2, ((ArrayList<?>) shadowOf(several).getResultIntent().getSerializableExtra("data")).size());
    }

    @Test
    public void courseDetailShowsAnotherStoresCourseAndFollowsIt() throws Exception {
        Accounts.Account owner = signedIn("13600000007");
        String id = course(owner, category(owner, "Organ"), "Pipes", 1).get("id").getAsString();
        // Signing in the second merchant after creating the course makes the detail screen show
        // another store's course.
        Accounts.Account viewer = signedIn("13600000008");
        final InfoActivity info = start(InfoActivity.class, to(InfoActivity.class).putExtra("id", id));
        await(() -> "Pipes".equals(info.uvinfo.tvtitle.getText().toString()));
        assertEquals("Store 13600000007", info.uvinfo.tvstorename.getText().toString());
        info.uvinfo.btnfollow.performClick();
        // Following changes the button to the "following" text once the server has recorded that
        // the viewer follows the owner's store.
        await(() -> info.getString(R.string.follow_status_yes).equals(info.uvinfo.btnfollow.getText().toString()));
        assertTrue(server.area(CourseRoutes.class).follows(viewer, owner.storeid));
    }

    @Test
    public void shareFromTheListCopiesTheLinkAndOpensTheQrCode() throws Exception {
        Accounts.Account m = signedIn("13600000009");
        final String id = course(m, category(m, "Horn"), "Horns", 1).get("id").getAsString();
        CourseActivity list = list(to(CourseActivity.class), 1);
        // Share starts its screen with a plain startActivity, so next() is used instead of open().
        rows(list.tabLists[0]).get(0).btnshare.performClick();
        final com.calnenia.merchant.activity.share.CourseActivity share = next(list, com.calnenia.merchant.activity.share.CourseActivity.class);
        share.btncopyurl.performClick();
        final ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is checked by polling. The copied link contains "course" followed by the
        // course id.
        await(() -> cm.getPrimaryClip() != null && cm.getPrimaryClip().getItemAt(0).getText().toString().contains("course" + id));
        share.btnqrcode.performClick();
        assertTrue(next(share, QrCodeActivity.class).getIntent().getStringExtra("qrcode_url").contains("course" + id));
    }

    @Test
    public void scheduledOnlineThroughTheTimePicker() throws Exception {
        Accounts.Account m = signedIn("13600000010");
        // Status 0 keeps the course out of the list's default view, which is why the list is
        // awaited with 0 rows.
        final JsonObject saved = course(m, category(m, "Tuba"), "Tubas", 0);
        final CourseActivity c = list(to(CourseActivity.class), 0);
        c.btnstatus.performClick();
        // Choosing the first status entry shows the status-0 courses, so the row appears.
        c.statusMenu.getContentView().findViewById(R.id.btnstatus1).performClick();
        await(() -> rows(c.tabLists[0]).size() == 1);
        rows(c.tabLists[0]).get(0).btnontime.performClick();
        ViewGroup content = c.findViewById(android.R.id.content);
        // The time picker is added as the last child of the activity's content frame, not as a
        // dialog.
        View picker = content.getChildAt(content.getChildCount() - 1);
        NumberPicker year = picker.findViewById(R.id.year);
        // Moving the year forward by one makes the chosen time later than now.
        year.setValue(year.getValue() + 1);
        picker.findViewById(R.id.btnsubmit).performClick();
        // Submitting stores onlinetime on the server and removes the row from this status view.
        // The status stays 0, as the next line checks.
        await(() -> saved.get("onlinetime").getAsLong() > System.currentTimeMillis() && c.tabLists[0].getItems().isEmpty());
        assertEquals(0, saved.get("status").getAsInt());
    }

    @Test
    public void theRichTextMenusReachTheEditorAndSaveGivesTheHtmlBack() throws Exception {
        RichValueTextActivity r = start(RichValueTextActivity.class, to(RichValueTextActivity.class).putExtra("data", "<p>Hi</p>"));
        // The page-finished callback is called by hand so the editor counts its page as loaded
        // before the menus send commands.
        shadowOf(r.tvcontent).getWebViewClient().onPageFinished(r.tvcontent, null);
        r.imgcolor.performClick();
        ColorMenuPopup.getInstance().getContentView().findViewById(R.id.imgcolor2).performClick();
        // Menu choices reach the editor as evaluated script calls, checked here through the shadow
        // WebView's last script.
        assertTrue(shadowOf(r.tvcontent).getLastEvaluatedJavascript().startsWith("exec('foreColor'"));
        r.imgalign.performClick();
        TextAlignMenu.getInstance().getContentView().findViewById(R.id.imgcenter).performClick();
        assertEquals("exec('justifyCenter');", shadowOf(r.tvcontent).getLastEvaluatedJavascript());
        r.titlebar.rightText.performClick();
        // The shadow WebView records scripts without running them, so the HTML given back on save
        // is the HTML passed in.
        assertEquals("<p>Hi</p>", shadowOf(r).getResultIntent().getStringExtra("data"));
    }
}
