/*
 * Drives the member, wallet, withdrawal, top-up and usage screens under Robolectric against the
 * test server, and checks both what the screens show and what the server's per-store data holds
 * afterwards. Each test makes its own merchant account, signs it in, opens screens by launching
 * them or by clicking through, and waits with await for asynchronous loads before asserting. The
 * private helpers read a merchant's store id and a buyer's id from the server, launch an activity
 * with one extra, wait for a list to show exact rows, and search a view tree for views of a type.
 * Some tests also write to the server's data directly, as with an older withdrawal, or read its
 * pay orders to see what the app created.
 */
package com.calnenia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.member.CommentActivity;
import com.calnenia.merchant.activity.member.ConsumeActivity;
import com.calnenia.merchant.activity.member.FeedbackActivity;
import com.calnenia.merchant.activity.member.MemberActivity;
import com.calnenia.merchant.activity.member.MemberInfoActivity;
import com.calnenia.merchant.activity.wallet.LogActivity;
import com.calnenia.merchant.activity.wallet.RechargeActivity;
import com.calnenia.merchant.activity.wallet.RechargeUsageActivity;
import com.calnenia.merchant.activity.wallet.UsageActivity;
import com.calnenia.merchant.activity.wallet.WalletActivity;
import com.calnenia.merchant.activity.wallet.WithdrawActivity;
import com.calnenia.merchant.activity.wallet.WithdrawLogActivity;
import com.calnenia.merchant.wxapi.WXPayEntryActivity;
import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import apiserver.Accounts;
import apiserver.MemberRoutes;
import apiserver.OrderRoutes;
import unnamed.Comment;
import unnamed.ConsumeAdapter;
import unnamed.CourseEnrollment;
import unnamed.FeedbackItem;
import unnamed.IncomeStats;
import unnamed.IndexView2;
import unnamed.MemberInfo;
import unnamed.NoticeItem2;
import unnamed.PayManager;
import unnamed.Settlement;
import unnamed.StringUtils2;
import unnamed.TaskStatus;
import unnamed.UserCenterView;

/**
 * Members, the wallet and usage quotas against the replacement server. Each store starts with the server's
 * data file of buyers: Lin Wei paid 89 two days ago, Zhao Min 179 five days ago, Chen Jie 99 45 days ago
 * (settled to the balance after 7 days).
 */
public class WalletTest extends AppTestBase {

    /**
     * Reads the id field of the account's current store; the server keys its per-store data and
     * its buyer lookups by this number.
     */
    private static long store(Accounts.Account m) { return m.currentStore().get("id").getAsLong(); }

    /**
     * Looks up the buyer with this phone in the merchant's store on the server and returns its id
     * as a string, the form the member screens take as their "id" extra.
     */
    private static String buyer(Accounts.Account m, String phone) {
        return server.area(OrderRoutes.class).buyerByPhone(store(m), phone).get("id").getAsString();
    }

    /**
     * Builds the activity with one extra in its starting intent and runs it through setup, so it
     * has been created, started and resumed before the test touches it.
     */
    private static <T extends Activity> T launch(Class<T> type, String key, java.io.Serializable value) {
        return Robolectric.buildActivity(type, new Intent().putExtra(key, value)).setup().get();
    }

    /** Waits until the list shows exactly these rows. */
    @SuppressWarnings("unchecked")
    private static <T> void rows(final LoadingPullToRefreshListView list, final Function<T, String> f, String... want)
            throws Exception {
        final List<String> w = java.util.Arrays.asList(want);
        // Matches only when the list's items, mapped through f, equal want in order and length and
        // the list's state field is 4, so row order is part of every check; with no wanted rows it
        // waits for state 4 with null or empty items.
        await(() -> {
            List<String> got = new ArrayList<>();
            // Null items count as no rows; the unchecked cast means a wrong T throws
            // ClassCastException when f is called.
            if (list.getItems() != null) for (Object o : list.getItems()) got.add(f.apply((T) o));
            return got.equals(w) && list.state == 4;
        });
    }

    /**
     * Walks the tree depth-first, parent before children, adding every view that is an instance of
     * type to out and returning out, so get(0) in the tests is the first match in that order.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    @Test
    public void homeTabOpensMembersAndWalletAndMeTabOpensUsage() throws Exception {
        signIn(merchant("13712000001", "pw", "Reach House"));
        MainActivity main = launch(MainActivity.class);
        // The home view is found by type in the window's view tree, not by id; get(0) throws if no
        // IndexView2 is there.
        IndexView2 home = find(main.getWindow().getDecorView(), IndexView2.class, new ArrayList<>()).get(0);
        home.btnmember.performClick();
        next(main, MemberActivity.class);
        home.btnwallet.performClick();
        next(main, WalletActivity.class);
        // Tab index 3 is the fourth tab, and the UserCenterView is searched for only after that
        // tab is clicked.
        main.tabBar.tabViews[3].performClick();
        UserCenterView me = find(main.getWindow().getDecorView(), UserCenterView.class, new ArrayList<>()).get(0);
        me.tvusage.performClick();
        next(main, UsageActivity.class);
    }

    @Test
    public void membersSortByMoneyBothWaysAndTheSortBarShowsOnlyOnTheFirstTab() throws Exception {
        signIn(merchant("13712000002", "pw", "Sort House"));
        MemberActivity a = launch(MemberActivity.class);
        Function<MemberInfo, String> name = m -> m.name;
        // The first order is by amount paid, highest first: 179, 99, 89.
        rows(a.allList, name, "Zhao Min", "Chen Jie", "Lin Wei");
        // One click on btnsort0 turns the order to lowest first, and a second click restores
        // highest first.
        a.btnsort0.performClick();
        rows(a.allList, name, "Lin Wei", "Chen Jie", "Zhao Min");
        a.btnsort0.performClick();
        rows(a.allList, name, "Zhao Min", "Chen Jie", "Lin Wei");
        // After btnsort1 the buyers come oldest purchase first (45, 5 and 2 days ago), which is
        // neither money order.
        a.btnsort1.performClick();
        rows(a.allList, name, "Chen Jie", "Zhao Min", "Lin Wei");
        // The sort bar is visible on the first tab and gone after tab 1 is chosen.
        assertEquals(View.VISIBLE, a.llsort.getVisibility());
        a.tabBar.tabViews[1].performClick();
        assertEquals(View.GONE, a.llsort.getVisibility());
    }

    @Test
    public void memberBlacklistedAfterConfirmingShowsInTheBlacklistTab() throws Exception {
        Accounts.Account m = merchant("13712000003", "pw", "Black House");
        signIn(m);
        final MemberActivity list = launch(MemberActivity.class);
        // Tab 2 holds the blacklist; the empty rows check first waits for it to load with no
        // members, so the later row must come from this test's action.
        list.tabBar.tabViews[2].performClick();
        rows(list.blackList, (MemberInfo i) -> i.name);

        final String id = buyer(m, "13800000002");
        final MemberInfoActivity a = launch(MemberInfoActivity.class, "id", id);
        // Waits for the profile to load, by its name text, before pressing the button.
        await(() -> "Zhao Min".equals(a.tvusername.getText().toString()));
        a.btnsubmit.performClick();
        // The click opens a confirmation dialog, identified by its message, whose positive button
        // carries out the blacklisting.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.memberinfo_action_black_add_confirm), org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the server's blacklist for the store, then on the button text turning to the
        // remove action, then on the still open member list refreshing its blacklist tab.
        await(() -> server.area(MemberRoutes.class).data(store(m)).black.contains(id));
        await(() -> a.getString(R.string.memberinfo_action_black_remove).equals(a.btnsubmit.getText().toString()));
        rows(list.blackList, (MemberInfo i) -> i.name, "Zhao Min");
    }

    @Test
    public void memberProfileOpensTheirOwnCommentsAndFeedback() throws Exception {
        Accounts.Account m = merchant("13712000011", "pw", "Profile House");
        signIn(m);
        final MemberInfoActivity a = launch(MemberInfoActivity.class, "id", buyer(m, "13800000001"));
        // The profile has loaded once its phone text shows; only then are the buttons that open
        // this member's screens pressed.
        await(() -> "13800000001".equals(a.tvphone.getText().toString()));
        a.btncomment.performClick();
        // Each button opens a screen whose list must hold exactly the one comment or feedback
        // entry of this buyer.
        rows(next(a, CommentActivity.class).lstdata, (Comment c) -> c.content, "Clear and patient teaching.");
        a.btnfeedback.performClick();
        rows(next(a, FeedbackActivity.class).lstdata, (FeedbackItem f) -> f.content, "The video of lesson 3 stops halfway.");
    }

    @Test
    public void consumptionIsCancelled() throws Exception {
        Accounts.Account m = merchant("13712000004", "pw", "Consume House");
        signIn(m);
        // The consume screen takes a whole MemberInfo as its "data" extra, not an id; only the id
        // is filled in here.
        MemberInfo member = new MemberInfo();
        member.id = buyer(m, "13800000001");
        ConsumeActivity a = launch(ConsumeActivity.class, "data", member);
        // The row text marks cancelled enrolments, so the same rows check can see the effect of
        // the cancel click.
        Function<CourseEnrollment, String> row = e -> e.course.title + (e.canceled ? " (cancelled)" : "");
        rows(a.lstdata, row, "Watercolour basics");
        // The row views are found under the list; the first row's button reads as cancel before it
        // is pressed.
        List<ConsumeAdapter> views = find(a.lstdata, ConsumeAdapter.class, new ArrayList<>());
        assertEquals(a.getString(R.string.member_consume_cancel), views.get(0).btncancel.getText().toString());
        views.get(0).btncancel.performClick();
        rows(a.lstdata, row, "Watercolour basics (cancelled)");
        assertEquals(a.getString(R.string.member_consume_cancel_succ), toast());
        // The server holds exactly one cancellation for the store.
        assertEquals(1, server.area(MemberRoutes.class).data(store(m)).canceled.size());
    }

    @Test
    public void walletShowsTheFiguresTheServerComputes() throws Exception {
        signIn(merchant("13712000005", "pw", "Wallet House"));
        final WalletActivity a = launch(WalletActivity.class);
        await(() -> a.walletInfo != null);
        // The balance holds only the order past the 7-day settlement (99), the amount to settle
        // holds the two recent ones (89 + 179 = 268), and the WeChat total holds all three (367);
        // the app's own formatMoney builds the expected text.
        assertEquals(StringUtils2.formatMoney(99), a.tvbalanceavariable.getText().toString());
        assertEquals(StringUtils2.formatMoney(89 + 179), a.tvtosettleavarible.getText().toString());
        assertEquals(StringUtils2.formatMoney(89 + 179 + 99), a.tvwechattotal.getText().toString());
    }

    @Test
    public void monthlyLedgerFollowsTheMonthAndBothTypeFilters() throws Exception {
        signIn(merchant("13712000006", "pw", "Ledger House"));
        final LogActivity a = launch(LogActivity.class);
        Function<NoticeItem2, String> row = e -> e.content;
        // Waits for the first load to reach state 4 before opening the date dialog.
        await(() -> a.lstdata.state == 4);
        // the month of Chen Jie's order, 45 days ago, picked in the dialog
        Calendar c = monthAgo(a.btndate);
        // Wallet type 3 in the earlier month leaves only the 99 order's WeChat payment.
        a.btnwtype.performClick();
        a.walletTypePopup.btnType3.performClick();
        rows(a.lstdata, row, "WeChat payment: Watercolour basics");
        assertEquals(LogActivity.dateFormat.format(c.getTime()), a.btndate.getText().toString());
        // With the same month, wallet type 2 plus the first settlement record type gives that
        // order's course income row instead.
        a.btnwtype.performClick();
        a.walletTypePopup.btnType2.performClick();
        a.btntype.performClick();
        a.recordTypePopup.settleFirstItem.performClick();
        rows(a.lstdata, row, "Course income: Watercolour basics");
    }

    @Test
    public void withdrawalOverTheBalanceIsRefusedAndAValidOneIsLoggedUnderAudit() throws Exception {
        Accounts.Account m = merchant("13712000007", "pw", "Withdraw House");
        // The nick set here is the name the withdrawal log shows in its rows.
        m.wechatnick = "Wei";
        signIn(m);
        final WalletActivity wallet = launch(WalletActivity.class);
        await(() -> wallet.walletInfo != null);
        wallet.btnwithdraw.performClick();
        final WithdrawActivity a = next(wallet, WithdrawActivity.class);
        // 99.01 is one cent over the 99 balance, so it is refused with a toast, and the first
        // withdrawal the server holds is the later 50.
        a.tvmoney.setText("99.01");
        a.btnsubmt.performClick();
        assertEquals(a.getString(R.string.wallet_withdraw_money_toolarge), toast());
        a.tvmoney.setText("50");
        a.btnsubmt.performClick();
        // A valid amount finishes the withdraw screen, and the server stores it with status 1.
        await(a::isFinishing);
        JsonObject w = server.area(MemberRoutes.class).data(store(m)).withdrawals.get(0);
        assertEquals(1, w.get("status").getAsInt());
        assertEquals(50, w.get("money").getAsDouble(), 0);
        // A copy of 20, dated 45 days earlier, goes straight into the server data so the month
        // filter has a row in the earlier month.
        JsonObject old = w.deepCopy();
        old.addProperty("money", 20);
        old.addProperty("time", w.get("time").getAsLong() - 45 * 86400000L);
        server.area(MemberRoutes.class).data(store(m)).withdrawals.add(old);

        WithdrawLogActivity log = launch(WithdrawLogActivity.class);
        Function<Settlement, String> row = s -> s.wechat + " " + s.money;
        rows(log.lstdata, row, "Wei 50.0");
        // Status filter 2 hides the new withdrawal, and status filter 1 shows it again.
        log.btnstatus.performClick();
        log.statusPopup.btnStatus2.performClick();
        rows(log.lstdata, row);
        log.btnstatus.performClick();
        log.statusPopup.btnStatus1.performClick();
        rows(log.lstdata, row, "Wei 50.0");
        // Moving to the month of 45 days ago leaves only the added 20.
        monthAgo(log.btndate);
        rows(log.lstdata, row, "Wei 20.0");
        // A keyword that does not match the nick gives no rows, while the nick itself brings back
        // only the older row, so the month filter stays in force during a search.
        log.tvkeyword.setText("Wex");
        log.tvkeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(log.lstdata, row);
        log.tvkeyword.setText("Wei");
        log.tvkeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(log.lstdata, row, "Wei 20.0");
    }

    /** Picks the first day of the month of 45 days ago in the date button's dialog. */
    private static Calendar monthAgo(View btndate) {
        // c keeps the day 45 days ago, but only its year and month go to the dialog, with day 1;
        // the caller gets c back.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -45);
        btndate.performClick();
        // Takes the latest dialog as the one the click opened; the cast fails if the button opened
        // another kind.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return c;
    }

    @Test
    public void withdrawalNeedsWechatAndAnAmountAboveZero() throws Exception {
        Accounts.Account m = merchant("13712000008", "pw", "Check House");
        signIn(m);
        // The screen is launched directly with this extra, so the balance of 10 and the empty
        // WeChat name come from the test, not the server.
        IncomeStats stats = new IncomeStats();
        stats.avarible = 10;
        stats.wechat = "";
        WithdrawActivity a = launch(WithdrawActivity.class, "data", stats);
        a.tvmoney.setText("5");
        a.btnsubmt.performClick();
        // With a valid amount, the empty WeChat name is what gets refused.
        assertEquals(a.getString(R.string.wallet_withdraw_wechat_empty), toast());
        stats.wechat = "Wei";
        // Once relaunched with a name, the amount is checked: empty text and "." both give the
        // missing-amount toast, and 0 gives the too-small toast.
        a = launch(WithdrawActivity.class, "data", stats);
        a.btnsubmt.performClick();
        assertEquals(a.getString(R.string.wallet_withdraw_money), toast());
        a.tvmoney.setText("0");
        a.btnsubmt.performClick();
        assertEquals(a.getString(R.string.wallet_withdraw_money_toosmall), toast());
        a.tvmoney.setText(".");
        a.btnsubmt.performClick();
        assertEquals(a.getString(R.string.wallet_withdraw_money), toast());
        // None of the refused submissions reached the server.
        assertTrue(server.area(MemberRoutes.class).data(store(m)).withdrawals.isEmpty());
    }

    /**
     * Returns the first pay order, in the order the server's map yields them, whose store field
     * equals this merchant's store, or null when there is none.
     */
    private static JsonObject payOrder(Accounts.Account m) {
        for (JsonObject o : server.area(MemberRoutes.class).payOrders().values())
            if (o.get("store").getAsLong() == store(m)) return o;
        return null;
    }

    @Test
    public void topUpEndsUnpaidWithTheScreenSayingSo() throws Exception {
        final Accounts.Account m = merchant("13712000009", "pw", "Topup House");
        signIn(m);
        final WalletActivity wallet = launch(WalletActivity.class);
        await(() -> wallet.walletInfo != null);
        wallet.btnrecharge.performClick();
        final RechargeActivity a = next(wallet, RechargeActivity.class);
        // A lone "." is refused as empty.
        a.uvidnex.tvmoney.setText(".");
        a.uvidnex.btnsubmit.performClick();
        assertEquals(a.getString(R.string.wallet_recharge_empty), toast());
        a.uvidnex.tvmoney.setText("20");
        a.uvidnex.btnsubmit.performClick();
        // Payment stops with the WeChat-not-installed toast, but the server has already made the
        // order checked below.
        await(() -> a.getString(R.string.wallet_pay_notinstall_wechat).equals(toast()));
        // The screen stays open with state 4 and the pay callback cleared, while the order keeps
        // money 20 and paid false.
        assertEquals(4, a.uvidnex.state);
        assertFalse(a.isFinishing());
        JsonObject o = payOrder(m);
        assertEquals(20, o.get("money").getAsDouble(), 0);
        assertFalse(o.get("paid").getAsBoolean());
        assertNull(PayManager.getInstance().payCallback);
    }

    @Test
    public void usageShowsQuotasAndAPlanPurchaseEndsUnpaid() throws Exception {
        Accounts.Account m = merchant("13712000010", "pw", "Usage House");
        signIn(m);
        final UsageActivity usage = launch(UsageActivity.class);
        await(() -> usage.usageInfo != null);
        // The server's usage data gives 100 SMS and a traffic total shown with two decimals.
        assertEquals("100", usage.tvsmstotal.getText().toString());
        assertEquals("10.00", usage.tvtraffictotal.getText().toString());
        usage.btnsmsrecharge.performClick();
        final RechargeUsageActivity a = next(usage, RechargeUsageActivity.class);
        // Submit is pressed only after the plan grid has a selected plan; the order the server
        // records has kind "plan".
        await(() -> a.uvidnex.grdplan.getSelectedPlan() != null);
        a.uvidnex.btnsubmit.performClick();
        await(() -> a.getString(R.string.wallet_pay_notinstall_wechat).equals(toast()));
        assertEquals(4, a.uvidnex.state);
        JsonObject o = payOrder(m);
        assertEquals("plan", o.get("kind").getAsString());
        assertFalse(o.get("paid").getAsBoolean());
    }

    @Test
    public void wxPayEntryHandsAPaidAnswerToThePendingHandlerOnce() throws Exception {
        final List<TaskStatus> got = new ArrayList<>();
        // The handler is set directly on the PayManager singleton, as a pending payment would
        // leave it.
        PayManager.getInstance().payCallback = (status, text) -> got.add(status);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        WXPayEntryActivity a = launch(WXPayEntryActivity.class);
        // errCode 0 is the WeChat SDK's success code, and the entry screen finishes after handling
        // it.
        a.onResp(paid);
        assertTrue(a.isFinishing());
        // A second entry screen gets the same answer after the handler was cleared, so the list
        // still holds a single succ.
        launch(WXPayEntryActivity.class).onResp(paid);
        assertEquals(java.util.Collections.singletonList(TaskStatus.succ), got);
        assertNull(PayManager.getInstance().payCallback);
    }
}
