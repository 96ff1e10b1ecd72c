/*
 * Drives the merchant app's store screens against the test server `server`. Each test creates a
 * merchant account and signs in, then works the activities through clicks and text fields. It
 * checks both what the screens show and the records the server's store routes hold. A screen
 * started by another is fetched with next, and its result is handed back with back, as Android
 * delivers activity results. Background loads are waited on with await and a condition, and
 * helpers find list rows through adapters, answer the photo chooser, pick popup menu rows and
 * confirm date pickers.
 */
package com.calnenia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.SplashActivity;
import com.calnenia.merchant.activity.common.CityChooserActivity;
import com.calnenia.merchant.activity.share.StoreActivity;
import com.calnenia.merchant.activity.storeinfo.AddActivity;
import com.calnenia.merchant.activity.storeinfo.AuthActivity;
import com.calnenia.merchant.activity.storeinfo.BasicActivity;
import com.calnenia.merchant.activity.storeinfo.CategoryActivity;
import com.calnenia.merchant.activity.storeinfo.CustomActivity;
import com.calnenia.merchant.activity.storeinfo.InfoActivity;
import com.calnenia.merchant.activity.storeinfo.ListActivity;
import com.calnenia.merchant.activity.storeinfo.category.UpdateActivity;
import com.calnenia.merchant.activity.storeinfo.role.SelectActivity;
import com.dorvavo.framework.activity.PhotoChooserActivity;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.loading.LoadingLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import apiserver.Accounts;
import apiserver.StoreRoutes;
import unnamed.AppUtils2;
import unnamed.IndexView2;
import unnamed.TypeMenu;
import unnamed.UserCenterView;
import unnamed.UserSession;

/** My stores: create, switch, course categories, staff, roles, certification, push and share. */
public class StoreTest extends AppTestBase {

    /**
     * The server area whose per-store collections (categories, roles, staff, pushes, auths) the
     * tests read and seed, keyed by the account's store id.
     */
    private static StoreRoutes stores() {
        return server.area(StoreRoutes.class);
    }

    /**
     * Signing in before launching lets the splash screen lead to the main screen here, where the
     * start test without a sign-in reaches login.
     */
    private static MainActivity main(Accounts.Account m) {
        signIn(m);
        return next(launch(SplashActivity.class), MainActivity.class);
    }

    /** Row i of the list in the view, made by its adapter. */
    private static View row(View list, int i) {
        // The view must hold an AbsListView somewhere in its tree, since find returns null when
        // none is found.
        AbsListView l = find(list, AbsListView.class);
        // A ListView's adapter counts header views before the data rows, so with one header row 0
        // is adapter position 1. Other lists, such as grids, add no offset.
        int h = l instanceof ListView ? ((ListView) l).getHeaderViewsCount() : 0;
        // The row is built fresh with no convert view and is not attached to the list. A click on
        // it reaches only the listeners the adapter sets on the row, not the list's item-click
        // listener.
        return l.getAdapter().getView(i + h, null, l);
    }

    /**
     * Depth-first search that tests the view itself before its children and returns the first
     * match in child order, or null when no view in the tree matches.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** Hands the result the given screen finished with back to the screen that started it. */
    private static void back(Activity to, Activity from) {
        // The finished screen's own start intent is used as the request, so Robolectric matches it
        // to the startActivityForResult call and delivers the right request code. Call this only
        // after from has set its result.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void ok(TitleBar bar) {
        // On these screens the confirm or save action is the title bar's right-hand text.
        bar.rightText.performClick();
    }

    /** Picks row i of the type menu the click opened. */
    private static void menu(View v, int i) {
        // The popup the click opened is read as the application's latest popup window and cast to
        // TypeMenu. i counts its container's children from 0.
        v.performClick();
        ((TypeMenu) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).container.getChildAt(i).performClick();
    }

    /** Sets today in the date picker the click opened. */
    private static void date(View v) {
        // The positive button accepts whatever date the picker already holds.
        v.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast();
    }

    @Test
    public void meTabOpensMyStoresAndHomeOpensStoreSettings() throws Exception {
        MainActivity main = main(merchant("13700000001", "pw", "Cello Store"));
        // Tabs are clicked before their view is used. tabViews[3] belongs to tab04 and tabViews[0]
        // to tab01.
        main.findViewById(R.id.tab04).performClick();
        ((UserCenterView) main.tabViews[3]).vwstore.performClick();
        ListActivity list = next(main, ListActivity.class);
        // The account has one store, so it is row 0 of the store grid.
        assertEquals("Cello Store", ((TextView) row(list.grddata, 0).findViewById(R.id.tvname)).getText().toString());
        main.findViewById(R.id.tab01).performClick();
        ((IndexView2) main.tabViews[0]).btnstoreset.performClick();
        InfoActivity info = next(main, InfoActivity.class);
        assertEquals("Cello Store", info.tvname.getText().toString());
    }

    /** Taps a picture row and answers its chooser with a small image file, as the chooser does. */
    private static void picture(Activity a, View row, final LoadingLayout form) throws Exception {
        // An existing 4×4 PNG in the cache gives the screen a real file to handle.
        File f = new File(a.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        row.performClick();
        // The row click must start the photo chooser for a result. The chooser is never run; its
        // answer is delivered directly below.
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // The answer is result code 1 with the file's Uri under the extra "data".
        shadowOf(a).receiveResult(chooser.intent, 1, new Intent().putExtra("data", Uri.fromFile(f)));
        // The caller continues only once the form's state is no longer 2, so the next step sees
        // the picture's outcome.
        await(() -> form.state != 2);
    }

    @Test
    public void storeSettingsSaveTheBasicInfoAndTheStoreType() throws Exception {
        Accounts.Account m = merchant("13700000009", "pw", "Tabla Store");
        signIn(m);
        final InfoActivity info = launch(InfoActivity.class);
        info.llbasic.performClick();
        final BasicActivity basic = next(info, BasicActivity.class);
        assertEquals("Tabla Store", basic.uvbasic.tvname.getText().toString());
        // With only the prefilled name, saving reports the missing brief. With name and brief set,
        // it reports the missing header picture, so the brief is checked before the header.
        ok(basic.titlebar);
        assertEquals(basic.getString(R.string.storeinfo_basic_brief_hint), toast());
        basic.uvbasic.tvname.setText("Tabla Hall");
        basic.uvbasic.tvbrief.setText("Drums for all ages");
        ok(basic.titlebar);
        assertEquals(basic.getString(R.string.storeinfo_basic_header_hint), toast());
        picture(basic, basic.uvbasic.llheader, basic.uvbasic);
        ok(basic.titlebar);
        // A complete save finishes the basic-info screen; the server record is read only after
        // that.
        await(basic::isFinishing);
        // m.stores is the account's store list on the server, and index 0 is the store merchant()
        // created.
        JsonObject s = m.stores.get(0);
        assertEquals("Tabla Hall", s.get("name").getAsString());
        assertEquals("Drums for all ages", s.get("brief").getAsString());
        // The uploaded header is stored as a URL on the test server's host.
        assertTrue(s.get("head").getAsString().startsWith(server.host()));
        // The info screen gets the result and its name must then show the saved value.
        back(info, basic);
        await(() -> "Tabla Hall".equals(info.tvname.getText().toString()));

        info.llcategory.performClick();
        final CategoryActivity cat = next(info, CategoryActivity.class);
        // Categories arrive asynchronously, so they are waited on before a category view is
        // clicked.
        await(() -> cat.categories != null);
        cat.uvcategory.getChildAt(1).performClick();
        cat.btnaction.performClick();
        await(cat::isFinishing);
        // Child 1 of uvcategory picks categories.get(1), and the saved store category must carry
        // that name.
        assertEquals(cat.categories.get(1).name, s.getAsJsonObject("category").get("name").getAsString());
        back(info, cat);
        await(() -> cat.categories.get(1).name.equals(info.tvcategory.getText().toString()));
    }

    @Test
    public void aSecondStoreIsCreatedAndSwitchingChangesTheHomeHeaderAndTheMeTab() throws Exception {
        Accounts.Account m = merchant("13700000002", "pw", "Harp Store");
        final MainActivity main = main(m);
        main.findViewById(R.id.tab04).performClick();
        UserCenterView me = (UserCenterView) main.tabViews[3];
        me.vwstore.performClick();
        final ListActivity list = next(main, ListActivity.class);
        // With one store, row 1 comes after it and opens the add screen, so the grid shows an add
        // entry after the stores.
        row(list.grddata, 1).performClick();
        AddActivity add = next(list, AddActivity.class);
        // An empty name is refused with the name hint. A named store goes on to the category
        // screen.
        add.btnaction.performClick();
        assertEquals(add.getString(R.string.store_add_name_hint), toast());
        add.tvname.setText("Lute Store");
        add.btnaction.performClick();
        final CategoryActivity cat = next(add, CategoryActivity.class);
        await(() -> cat.categories != null);
        // Confirming with no category picked is refused, and the store count only reaches 2 after
        // a category is chosen.
        cat.btnaction.performClick();
        assertEquals(cat.getString(R.string.store_category_empty), toast());
        cat.uvcategory.getChildAt(0).performClick();
        cat.btnaction.performClick();
        await(cat::isFinishing);
        assertEquals(2, m.stores.size());
        assertEquals(cat.categories.get(0).name, m.stores.get(1).getAsJsonObject("category").get("name").getAsString());
        back(add, cat);
        back(list, add);
        // Three adapter items: the two stores plus the add entry.
        await(() -> list.grddata.getAdapter().getCount() == 3);
        // Tapping the new store switches to it and closes the list.
        row(list.grddata, 1).performClick();
        await(list::isFinishing);
        String lute = m.stores.get(1).get("id").getAsString();
        // The session keeps the store id as a string, while the server account keeps it as a
        // number, hence the two comparisons.
        assertEquals(lute, UserSession.get().storeid);
        assertEquals(Long.parseLong(lute), m.storeid);
        final IndexView2 home = (IndexView2) main.tabViews[0];
        // The home header updates asynchronously and is awaited. The Me tab's store name is
        // checked directly afterwards.
        await(() -> "Lute Store".equals(home.tvstorename.getText().toString()));
        assertEquals("Lute Store", me.tvstore.getText().toString());
    }

    @Test
    public void aCourseCategoryIsAddedRenamedAndDeleted() throws Exception {
        Accounts.Account m = merchant("13700000003", "pw", "Drum Store");
        signIn(m);
        final com.calnenia.merchant.activity.storeinfo.category.ListActivity list =
                launch(com.calnenia.merchant.activity.storeinfo.category.ListActivity.class);
        // On the course-category list the title bar's right action opens an empty category form.
        ok(list.titlebar);
        final UpdateActivity add = next(list, UpdateActivity.class);
        ok(add.titlebar);
        assertEquals(add.getString(R.string.storeinfo_coursecategory_name_hint), toast());
        add.uvinfo.tvname.setText("Beginners");
        ok(add.titlebar);
        await(add::isFinishing);
        // cats is read once and checked again after the rename. The assertion there passing shows
        // the rename changed the same JsonObject the server holds.
        List<JsonObject> cats = stores().categories(m.storeid);
        assertEquals("Beginners", cats.get(0).get("name").getAsString());

        back(list, add);
        // The list reloads after the result is handed back, so it is awaited until it shows the
        // one category.
        await(() -> list.lstdata.getItems() != null && list.lstdata.getItems().size() == 1);
        row(list.lstdata, 0).performClick();
        final UpdateActivity edit = next(list, UpdateActivity.class);
        assertEquals("Beginners", edit.uvinfo.tvname.getText().toString());
        edit.uvinfo.tvname.setText("Advanced");
        ok(edit.titlebar);
        await(edit::isFinishing);
        assertEquals("Advanced", cats.get(0).get("name").getAsString());

        row(list.lstdata, 0).performClick();
        final UpdateActivity del = next(list, UpdateActivity.class);
        // Deleting asks for confirmation, and nothing is removed until its positive button is
        // pressed.
        del.uvinfo.btndelete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(del::isFinishing);
        assertTrue(stores().categories(m.storeid).isEmpty());
    }

    /**
     * Seeds a role straight into the server, bypassing the screens. Its id comes from the
     * accounts' id counter, the brief repeats the name, its only right is course.view and its
     * status is 1.
     */
    private static JsonObject role(Accounts.Account m, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(server.accounts.nextId()));
        o.addProperty("name", name);
        o.addProperty("brief", name);
        o.addProperty("rights", "course.view");
        o.addProperty("status", 1);
        o.addProperty("time", System.currentTimeMillis());
        // Each store's role list is created on first use and appended to, so roles keep the order
        // they were seeded in; the staff test relies on Teacher coming first.
        stores().roles.computeIfAbsent(m.storeid, k -> new java.util.ArrayList<>()).add(o);
        return o;
    }

    @Test
    public void aRoleIsSavedWithTheRightsTicked() throws Exception {
        Accounts.Account m = merchant("13700000004", "pw", "Oboe Store");
        signIn(m);
        final com.calnenia.merchant.activity.storeinfo.role.ListActivity list =
                launch(com.calnenia.merchant.activity.storeinfo.role.ListActivity.class);
        ok(list.titlebar);
        final com.calnenia.merchant.activity.storeinfo.role.UpdateActivity a =
                next(list, com.calnenia.merchant.activity.storeinfo.role.UpdateActivity.class);
        // The form is used only once its rights list holds four entries.
        await(() -> a.uvinfo.lstright.getItems() != null && a.uvinfo.lstright.getItems().size() == 4);
        ok(a.titlebar);
        assertEquals(a.getString(R.string.storeinfo_role_add_name_hint), toast());
        a.uvinfo.tvname.setText("Teacher");
        a.uvinfo.tvbrief.setText("Teaches the courses");
        ok(a.titlebar);
        // After name and brief, saving with no right ticked is refused with the rights hint.
        assertEquals(a.getString(R.string.storeinfo_role_add_right_hint), toast());
        ((ViewGroup) row(a.uvinfo.lstright, 0).findViewById(R.id.vgright)).getChildAt(1).performClick();
        ok(a.titlebar);
        await(a::isFinishing);
        JsonObject r = stores().roles.get(m.storeid).get(0);
        assertEquals("Teacher", r.get("name").getAsString());
        assertEquals("course.edit", r.get("rights").getAsString());
        back(list, a);
        // The role was saved with the form's defaults, so it is listed right away.
        await(() -> list.lstdata.getItems() != null && list.lstdata.getItems().size() == 1);
        // Saved as the form came (enabled), the role is offered to new staff.
        final com.calnenia.merchant.activity.storeinfo.user.AddActivity add =
                launch(com.calnenia.merchant.activity.storeinfo.user.AddActivity.class);
        add.tvrole.performClick();
        final SelectActivity sel = next(add, SelectActivity.class);
        // The role picker for new staff must offer that one role.
        await(() -> sel.lstdata.getItems() != null && sel.lstdata.getItems().size() == 1);
    }

    @Test
    public void aStaffMemberIsAddedWithARoleAndFilteredByIt() throws Exception {
        Accounts.Account m = merchant("13700000005", "pw", "Flute Store");
        signIn(m);
        // Teacher is seeded before Cashier, so Teacher is row 0 in the role picker.
        JsonObject teacher = role(m, "Teacher");
        role(m, "Cashier");
        final com.calnenia.merchant.activity.storeinfo.user.ListActivity list =
                launch(com.calnenia.merchant.activity.storeinfo.user.ListActivity.class);
        ok(list.titlebar);
        final com.calnenia.merchant.activity.storeinfo.user.AddActivity a =
                next(list, com.calnenia.merchant.activity.storeinfo.user.AddActivity.class);
        ok(a.titlebar);
        assertEquals(a.getString(R.string.storeinfo_user_add_phone_hint), toast());
        a.tvphone.setText("13711110005");
        // A verification code is requested for the phone, and the test waits until the screen
        // reports it was sent.
        a.btnvc.performClick();
        await(() -> a.getString(R.string.validcode_hassend).equals(toast()));
        // The code the server issued for that number is typed in, as a user would read it from the
        // message.
        a.tvvc.setText(server.smsCode("13711110005"));
        a.tvname.setText("Amy");
        ok(a.titlebar);
        // With phone, code and name filled, the missing role is reported.
        assertEquals(a.getString(R.string.storeinfo_user_add_role_hint), toast());
        a.tvrole.performClick();
        final SelectActivity sel = next(a, SelectActivity.class);
        await(() -> sel.lstdata.getItems() != null && sel.lstdata.getItems().size() == 2);
        row(sel.lstdata, 0).performClick();
        ok(sel.titlebar);
        // The picker's result is handed back, and the role field then shows the chosen name.
        back(a, sel);
        assertEquals("Teacher", a.tvrole.getText().toString());
        ok(a.titlebar);
        await(a::isFinishing);
        JsonObject u = stores().staff.get(m.storeid).get(0);
        assertEquals("Amy", u.get("name").getAsString());
        // The staff record's role must carry the seeded Teacher id; the ids are compared as JSON
        // elements.
        assertEquals(teacher.get("id"), u.getAsJsonObject("role").get("id"));

        back(list, a);
        // enabledView is the tab whose list holds Amy. It loads the roles as well as the staff,
        // and both are awaited.
        final com.calnenia.merchant.view.storeinfo.user.IndexView tab = list.enabledView;
        await(() -> tab.roles != null && tab.lstdata.getItems() != null && tab.lstdata.getItems().size() == 1);
        tab.btnrole.performClick();
        // Child 2 of the role popup is Cashier, one past the seeded order. The popup therefore has
        // one entry before Teacher: index 0 that entry, 1 Teacher, 2 Cashier.
        tab.rolePopup.container.getChildAt(2).performClick();
        // Amy holds the Teacher role, so filtering by Cashier leaves the list empty.
        await(() -> tab.lstdata.getItems().isEmpty());
        assertEquals("Cashier", tab.btnrole.getText().toString());
    }

    @Test
    public void aPushMessageIsSentAndListed() throws Exception {
        Accounts.Account m = merchant("13700000006", "pw", "Sitar Store");
        signIn(m);
        final com.calnenia.merchant.activity.storeinfo.push.ListActivity list =
                launch(com.calnenia.merchant.activity.storeinfo.push.ListActivity.class);
        ok(list.titlebar);
        final com.calnenia.merchant.activity.storeinfo.push.UpdateActivity a =
                next(list, com.calnenia.merchant.activity.storeinfo.push.UpdateActivity.class);
        ok(a.titlebar);
        assertEquals(a.getString(R.string.storeinfo_push_add_title_hint), toast());
        a.uvinfo.tvtitle.setText("Summer term");
        a.uvinfo.tvcontent.setText("Classes start on Monday");
        // Title and content pass, so the invalid URL is what the next save reports.
        a.uvinfo.tvurl.setText("not a link");
        ok(a.titlebar);
        assertEquals(a.getString(R.string.storeinfo_push_add_url_invalid), toast());
        a.uvinfo.tvurl.setText("http://example.com/summer");
        ok(a.titlebar);
        await(a::isFinishing);
        // The first push stored for the account's store is the one just sent.
        JsonObject p = stores().pushes.get(m.storeid).get(0);
        assertEquals("Summer term", p.get("title").getAsString());
        assertEquals("http://example.com/summer", p.get("url").getAsString());
        back(list, a);
        await(() -> list.lstdata.getItems() != null && list.lstdata.getItems().size() == 1);
    }

    @Test
    public void theStoreIsSharedByLinkAndToWechat() throws Exception {
        Accounts.Account m = merchant("13700000007", "pw", "Banjo Store");
        signIn(m);
        // The privacy preference is set to true before the share screen opens.
        AppUtils2.putDefaultBooleanPref("privacy", true);
        final StoreActivity a = launch(StoreActivity.class);
        a.btncopyurl.performClick();
        await(() -> a.shareInfo != null);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end in /store followed by the account's store id and .html. The
        // share info is loaded by that same tap and awaited first.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/store" + m.storeid + ".html"));
        assertEquals("Banjo Store", a.shareInfo.title);
        a.btnwechat.performClick();
        await(a::isFinishing);
        // The success message is the share_succ string formatted with the share_wechat label.
        assertEquals(a.getString(R.string.share_succ, a.getString(R.string.share_wechat)), toast());
    }

    @Test
    public void theCertificationIsSubmittedWithItsPicturesAndArea() throws Exception {
        Accounts.Account m = merchant("13700000008", "pw", "Piano Store");
        signIn(m);
        final AuthActivity a = launch(AuthActivity.class);
        // The certification form is used only after its auth info has loaded.
        await(() -> a.authInfo != null);
        final com.calnenia.merchant.view.storeinfo.auth.AuthView v = a.uvauthview;
        ok(a.titlebar);
        assertEquals(a.getString(R.string.storeinfo_auth_merchant_name_hint), toast());
        v.tvmerchant_name.setText("Piano Ltd");
        v.tvlegalperson.setText("Li Lei");
        v.tvbusiness_license_number.setText("91110000123456789X");

        // Each of the five picture rows is answered in turn, and each waits for its upload before
        // the next.
        for (View r : new View[]{v.llbusiness_license_pic, v.llid_card_front, v.llid_card_back, v.llmina_capture, v.llmp_capture})
            picture(a, r, v);
        // Uploaded pictures are stored as URLs on the test server's host.
        assertTrue(v.authInfo.business_license_pic.startsWith(server.host()));
        v.tvid_card_name.setText("Li Lei");
        v.tvid_card_number.setText("110101199001011234");
        date(v.tvid_card_date_from);
        date(v.tvid_card_date_to);
        v.tvshortname.setText("Piano");
        v.tvservice_phone.setText("01012345678");
        v.tvsuperman_name.setText("Han Mei");
        v.tvsuperman_phone.setText("13700000008");
        v.tvsuperman_idcard.setText("110101199001015678");
        v.tvsuperman_email.setText("han@example.com");
        v.tvbank_account_name.setText("Li Lei");
        // The bank is chosen as row 0 of its type menu.
        menu(v.tvbank_account_bank, 0);
        ok(a.titlebar);
        // With everything else filled, saving reports the missing bank area code.
        assertEquals(a.getString(R.string.storeinfo_auth_bank_address_code_hint), toast());
        v.tvbank_address_code.performClick();
        CityChooserActivity city = next(a, CityChooserActivity.class);
        // The city chooser is confirmed as it opens, and its selectedArea is the value saved as
        // the bank address code.
        city.btnok.performClick();
        back(a, city);
        v.tvbank_name.setText("Chaoyang branch");
        v.tvbank_account_number.setText("6222000011112222");
        ok(a.titlebar);
        await(a::isFinishing);
        JsonObject auth = stores().auths.get(m.storeid);
        // After submission the stored auth_status is 1.
        assertEquals(1, auth.get("auth_status").getAsInt());
        assertEquals("Piano Ltd", auth.get("merchant_name").getAsString());
        assertEquals(city.selectedArea.code, auth.get("bank_address_code").getAsString());
        assertEquals(v.authInfo.mp_capture, auth.get("mp_capture").getAsString());
    }

    @Test
    public void aCustomStoreTypeFillsTheLastStoreAllowed() throws Exception {
        Accounts.Account m = merchant("13700000010", "pw", "Viola Store");
        JsonObject second = new JsonObject();
        second.addProperty("name", "Cello Store");
        // A second store is added on the server before sign-in, so the new store below is the
        // third.
        server.accounts.addStore(m, second);
        signIn(m);
        AddActivity add = launch(AddActivity.class);
        add.tvname.setText("Choir Store");
        add.btnaction.performClick();
        final CategoryActivity cat = next(add, CategoryActivity.class);
        cat.btncustom.performClick();
        CustomActivity custom = next(cat, CustomActivity.class);
        // An empty custom type name is refused with its hint.
        custom.btnaction.performClick();
        assertEquals(custom.getString(R.string.store_custom_name_hint), toast());
        custom.tvname.setText("Voice");
        custom.btnaction.performClick();
        back(cat, custom);
        await(cat::isFinishing);
        // The third store, at index 2, carries the custom type as its category.
        assertEquals("Voice", m.stores.get(2).getAsJsonObject("category").get("name").getAsString());
        signIn(m);
        ListActivity list = launch(ListActivity.class);
        // Three stores give 3 items, where two stores gave 3 including the add entry. At this
        // count the add entry is gone, so three is the most stores the list lets the user add.
        assertEquals(3, list.grddata.getAdapter().getCount());
    }
}
