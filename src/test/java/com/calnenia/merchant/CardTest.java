/*
 * Exercises member cards, coupons and redeem campaigns through their screens, with helpers that
 * build list rows, answer dialogs and date pickers, and hand results between screens as the
 * framework would. Each test creates a merchant, walks from the main tab or a launched screen
 * through create and detail screens, checks the records the server's CardRoutes area keeps for
 * that merchant's store, and re-reads the app's lists once results are passed back. Screens from
 * elsewhere opened for a result are answered with answer(), while screens driven in the test
 * return theirs through back().
 */
package com.calnenia.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.SplashActivity;
import com.calnenia.merchant.activity.course.CourseActivity;
import com.calnenia.merchant.activity.store.*;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import apiserver.Accounts;
import apiserver.CardRoutes;
import unnamed.IndexView2;
import unnamed.RedeemInfoItemView;

/** Member cards, coupons and redeem codes. */
public class CardTest extends AppTestBase {

    /** Row i of the list inside the given view, made by its adapter as the list would. */
    static View row(View list, int i) {
        // Takes the first list view found depth-first under the given view, which may be the view
        // itself.
        AbsListView l = find(list, AbsListView.class);
        // A ListView with header views wraps its adapter so headers come first; with one header,
        // data row 0 is adapter position 1.
        int h = l instanceof ListView ? ((ListView) l).getHeaderViewsCount() : 0;
        // A null convertView makes the adapter build a fresh row on every call, so callers call
        // row() again to see data that changed.
        return l.getAdapter().getView(i + h, null, l);
    }

    static <T> T find(View v, Class<T> type) {
        // Pre-order search: the view is tested before its children and the first match in child
        // order wins; null when none matches.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so work posted by the confirm is handled before the test goes on.
        toast();
    }

    /** Sets the open date picker to today plus the given days and confirms it. */
    static void pickDate(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, as updateDate expects; e.g. pickDate(30) moves today's
        // date thirty days ahead, crossing month or year as Calendar computes.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast();
    }

    /** Answers the screen the given one opened for a result (another area's picker) as it would. */
    static void answer(Activity from, Class<?> opened, int code, Intent data) {
        // Drops the entry the start left in the started-activities queue so a later next() does
        // not return this picker; the for-result record is then checked and answered.
        shadowOf(from).getNextStartedActivity();
        Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(opened.getName(), i.getComponent().getClassName());
        shadowOf(from).receiveResult(i, code, data);
    }

    /** Hands the result a finished screen left back to the screen that opened it. */
    static void back(Activity to, Activity from) {
        // The screen must have finished; its own intent is passed as the request intent, with
        // whatever result code and data it set.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static String clipboard() {
        return ((ClipboardManager) Application.instance.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    static MainActivity main(Accounts.Account m) {
        signIn(m);
        // The session is filled first, and next() then requires the splash screen to have started
        // MainActivity.
        return next(launch(SplashActivity.class), MainActivity.class);
    }

    @Test
    public void cardWithCoursesAndCouponGetsAMemberByPhone() throws Exception {
        Accounts.Account m = merchant("13911120001", "pw", "Card Shop");
        JsonObject cp = new JsonObject();
        cp.addProperty("id", "cp1");
        cp.addProperty("name", "Ten off");
        cp.add("data", new JsonObject());
        // The coupon is written straight into the server's store data so the coupon picker later
        // lists exactly one row.
        server.area(CardRoutes.class).data(m.storeid).coupons.add(cp);
        MainActivity main = main(m);
        ((IndexView2) main.tabViews[0]).btncard.performClick();
        final CardActivity list = next(main, CardActivity.class);
        // Waits for the list's first load to set its items.
        await(() -> list.lstdata.getItems() != null);

        list.titlebar.rightText.performClick();
        final CardUpdateActivity a = next(list, CardUpdateActivity.class);
        a.uvinfo.tvname.setText("Gold");
        a.uvinfo.tvdiscount.setText("8");
        a.uvinfo.tvprice.setText("99");
        File png = new File(a.getCacheDir(), "card.png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        a.uvinfo.llthumb.performClick();
        // A three-byte file is returned as the picked photo with result code 1; the wait ends once
        // imgthumb has an image URL.
        answer(a, com.dorvavo.framework.activity.PhotoChooserActivity.class, 1, new Intent().putExtra("data", Uri.fromFile(png)));
        await(() -> a.uvinfo.imgthumb.getImageUrl() != null);
        a.uvinfo.tvbrief.performClick();
        com.calnenia.merchant.activity.common.ValueActivity brief = next(a, com.calnenia.merchant.activity.common.ValueActivity.class);
        brief.tvcontent.setText("A card");
        brief.titlebar.rightText.performClick();
        // The brief screen is driven for real and its result handed back, while interests and
        // courses are answered directly.
        back(a, brief);
        a.uvinfo.tvinterests.performClick();
        answer(a, com.calnenia.merchant.activity.common.ValueActivity.class, Activity.RESULT_OK, new Intent().putExtra("data", "All courses"));
        a.uvinfo.tvcourse.performClick();
        // Course ids "5,6" become a courses array of two entries on the saved card.
        answer(a, CourseActivity.class, Activity.RESULT_OK, new Intent().putExtra("data", "5,6"));
        a.uvinfo.tvcoupon.performClick();
        final CouponActivity pick = next(a, CouponActivity.class);
        // The picker lists the one coupon seeded above; clicking its row and then the title action
        // returns it.
        await(() -> pick.lstdata.getItems() != null && pick.lstdata.getItems().size() == 1);
        row(pick.lstdata, 0).performClick();
        pick.titlebar.rightText.performClick();
        back(a, pick);
        a.titlebar.rightText.performClick();
        await(a::isFinishing);
        JsonObject card = server.area(CardRoutes.class).data(m.storeid).cards.get(0);
        assertEquals(2, card.getAsJsonArray("courses").size());
        assertEquals("Ten off", card.getAsJsonArray("coupons").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("A card", card.get("brief").getAsString());
        back(list, a);
        // Once the result reaches the list, it reloads to show the new card.
        await(() -> list.lstdata.getItems().size() == 1);

        // the row's add button opens the card's QR page, and from there the member search
        row(list.lstdata, 0).findViewById(R.id.btnadd).performClick();
        CardAddActivity qr = next(list, CardAddActivity.class);
        assertNotNull(qr.qrcodeBitmap);
        qr.btnadd.performClick();
        final CardAdd1Activity add1 = next(qr, CardAdd1Activity.class);
        add1.tvphone.setText("13999999999");
        add1.btnaction.performClick();
        // An unknown phone yields the not-exist toast and no next screen.
        await(() -> add1.getString(R.string.card_memberinfo_notexist).equals(toast()));
        add1.tvphone.setText("13800000001");
        add1.btnaction.performClick();
        await(() -> shadowOf(add1).peekNextStartedActivity() != null);
        final CardAdd2Activity add2 = next(add1, CardAdd2Activity.class);
        // The member name shown is the one the server answers for 13800000001.
        assertEquals("Lin Wei", add2.tvusername.getText().toString());
        add2.tvremark.setText("welcome");
        add2.btnsubmit.performClick();
        // ok() accepts the confirm dialog the submit button opens.
        ok();
        await(add2::isFinishing);
        back(add1, add2);
        // Results unwind innermost first: member form to search, search to QR page, QR page to
        // list.
        back(qr, add1);
        back(list, qr);
        // One member added today and none overdue; the wait rebuilds the row until the total shows
        // 1.
        await(() -> "1".equals(text(row(list.lstdata, 0), R.id.tvtotal)));
        assertEquals("1", text(row(list.lstdata, 0), R.id.tvtoday));
        assertEquals("0", text(row(list.lstdata, 0), R.id.tvoverdue));
    }

    @Test
    public void cardIsSharedByItsLink() throws Exception {
        Accounts.Account m = merchant("13911120002", "pw", "Share Shop");
        signIn(m);
        final CardUpdateActivity a = launch(CardUpdateActivity.class);
        a.uvinfo.tvname.setText("Silver");
        // Setting an image URL directly skips the photo upload.
        a.uvinfo.imgthumb.setImageUrl(server.host() + "/x.png");
        a.uvinfo.tvbrief.setText("Shared card");
        a.uvinfo.tvdiscount.setText("9");
        a.uvinfo.tvinterests.setText("All");
        a.uvinfo.tvprice.setText("ten");
        a.titlebar.rightText.performClick();
        // A non-numeric price is refused locally with card_price_invalid before any request.
        assertEquals(a.getString(R.string.card_price_invalid), toast());
        a.uvinfo.tvprice.setText("10");
        a.titlebar.rightText.performClick();
        await(a::isFinishing);
        // The list is launched on its own here rather than reached from the main tab.
        final CardActivity list = launch(CardActivity.class);
        await(() -> list.lstdata.getItems() != null && list.lstdata.getItems().size() == 1);
        row(list.lstdata, 0).findViewById(R.id.btnadd).performClick();
        CardAddActivity qr = next(list, CardAddActivity.class);
        qr.btnshare.performClick();
        com.calnenia.merchant.activity.share.CardActivity share = next(qr, com.calnenia.merchant.activity.share.CardActivity.class);
        share.btncopyurl.performClick();
        String id = server.area(CardRoutes.class).data(m.storeid).cards.get(0).get("id").getAsString();
        await(() -> share.shareInfo != null);
        // The copied link is the server host, then /card/ and the saved card's id.
        assertEquals(server.host() + "/card/" + id, clipboard());
    }

    @Test
    public void sevenDayCouponIsListedEnabled() throws Exception {
        Accounts.Account m = merchant("13911120003", "pw", "Coupon Shop");
        MainActivity main = main(m);
        ((IndexView2) main.tabViews[0]).btncoupon.performClick();
        final CouponActivity list = next(main, CouponActivity.class);
        await(() -> list.lstdata.getItems() != null);
        list.titlebar.rightText.performClick();
        final CouponUpdateActivity a = next(list, CouponUpdateActivity.class);
        a.uvinfo.tvname.setText("Seven days");
        a.uvinfo.tvupto.setText("100");
        a.uvinfo.tvoff.setText("10");
        a.uvinfo.tvtotal.setText("50");
        // Choosing the special per-person option and typing 3 must leave tvmaxper showing 3 after
        // it is clicked.
        a.uvinfo.rbmaxperspecial.performClick();
        a.uvinfo.tvmaxper.setText("3");
        a.uvinfo.tvmaxper.performClick();
        assertEquals("3", a.uvinfo.tvmaxper.getText().toString());
        a.uvinfo.tvtimetype.performClick();
        // The second time-type button shows the days row; the coupon is then saved as timetype 1
        // with days 7.
        a.uvinfo.typePicker.buttons[1].performClick();
        assertEquals(View.VISIBLE, a.uvinfo.lltimedays.getVisibility());
        a.uvinfo.tvtimedays.setText("7");
        a.titlebar.rightText.performClick();
        await(a::isFinishing);
        JsonObject c = server.area(CardRoutes.class).data(m.storeid).coupons.get(0);
        assertEquals(7, c.get("days").getAsInt());
        assertEquals(1, c.get("timetype").getAsInt());
        assertEquals(3, c.get("max_per_person").getAsInt());
        back(list, a);
        await(() -> list.lstdata.getItems().size() == 1);
        assertTrue(text(row(list.lstdata, 0), R.id.tvtime).contains("7"));
        row(list.lstdata, 0).performClick();
        CouponUpdateActivity e = next(list, CouponUpdateActivity.class);
        // Reopening the saved coupon must show the action-0 status text on btnstatus.
        assertEquals(e.getString(R.string.coupon_status_action_0), e.uvinfo.btnstatus.getText().toString());
    }

    @Test
    public void redeemCampaignOfFiveCodesMarksOneTaken() throws Exception {
        Accounts.Account m = merchant("13911120004", "pw", "Redeem Shop");
        MainActivity main = main(m);
        ((IndexView2) main.tabViews[0]).btnredeem.performClick();
        final RedeemActivity list = next(main, RedeemActivity.class);
        await(() -> list.lstdata.getItems() != null);
        list.titlebar.rightText.performClick();
        final RedeemUpdateActivity a = next(list, RedeemUpdateActivity.class);
        a.uvinfo.tvname.setText("Spring");
        // A total of 5 is later checked as five code rows in the campaign's detail list.
        a.uvinfo.tvtotal.setText("5");
        a.uvinfo.rbmaxperspecial.performClick();
        a.uvinfo.tvmaxper.setText("2");
        a.uvinfo.tvmaxper.performClick();
        assertEquals("2", a.uvinfo.tvmaxper.getText().toString());
        a.uvinfo.tvbrief.performClick();
        answer(a, com.calnenia.merchant.activity.common.ValueActivity.class, Activity.RESULT_OK, new Intent().putExtra("data", "Five codes"));
        a.uvinfo.tvcourse.performClick();
        answer(a, CourseActivity.class, Activity.RESULT_OK, new Intent().putExtra("data", "5"));
        a.uvinfo.tvtimefrom.performClick();
        // Validity runs from today to thirty days later.
        pickDate(0);
        a.uvinfo.tvtimeto.performClick();
        pickDate(30);
        a.titlebar.rightText.performClick();
        await(a::isFinishing);
        assertEquals(2, server.area(CardRoutes.class).data(m.storeid).campaigns.get(0).get("max_per_person").getAsInt());
        back(list, a);
        await(() -> list.lstdata.getItems().size() == 1);
        row(list.lstdata, 0).findViewById(R.id.btninfo).performClick();
        final RedeemInfoActivity info = next(list, RedeemInfoActivity.class);
        await(() -> info.lstdata.getItems() != null && info.lstdata.getItems().size() == 5);

        // Rows of this list are RedeemInfoItemView instances, so the copy and take buttons are
        // reached directly.
        RedeemInfoItemView code = (RedeemInfoItemView) row(info.lstdata, 0);
        code.btncopy.performClick();
        assertEquals(code.tvno.getText().toString(), clipboard());
        // Marking the code taken needs the confirm dialog accepted.
        code.btntaked.performClick();
        ok();
        // Takes the first code list in the store's codes map; the test relies on row 0 matching
        // codes.get(0).
        List<JsonObject> codes = server.area(CardRoutes.class).data(m.storeid).codes.values().iterator().next();
        // Waits until the server marks that code with status 1 and the rebuilt row shows its take
        // button disabled.
        await(() -> codes.get(0).get("status").getAsInt() == 1 && !((RedeemInfoItemView) row(info.lstdata, 0)).btntaked.isEnabled());
        info.btnstatus.performClick();
        info.statusPopup.btnStatus1.performClick();
        // The status1 filter leaves only the taken code, matched by its number.
        await(() -> info.lstdata.getItems().size() == 1);
        assertEquals(codes.get(0).get("no").getAsString(), text(row(info.lstdata, 0), R.id.tvno));
        info.btnstatus.performClick();
        info.statusPopup.btnStatus0.performClick();
        // The status0 filter leaves the other four of the five.
        await(() -> info.lstdata.getItems().size() == 4);
    }
}
