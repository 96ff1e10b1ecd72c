/*
 * Tests the merchant's order list and detail, store feedback, and course comments under
 * Robolectric. data(m) gives the server's per-store record, which tests read to confirm what the
 * app sent and edit to change what it will serve. Static members imported from CardTest supply
 * shared helpers. The counts each test waits for come from the store's seeded data: two orders
 * inside the default range plus one older, two feedback entries, and three comments.
 */
package com.calnenia.merchant;

import static com.calnenia.merchant.CardTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.member.MemberInfoActivity;
import com.calnenia.merchant.activity.store.*;
import com.google.gson.JsonObject;

import org.junit.Test;

import apiserver.Accounts;
import apiserver.OrderRoutes;
import unnamed.Comment;
import unnamed.CommentListItemView;
import unnamed.FeedbackItemView;
import unnamed.IndexView2;

/** Orders, store feedback and course comments. */
public class OrderTest extends AppTestBase {

    /**
     * Looks up the server's record for the merchant's store by storeid; tests both read and modify
     * its JSON arrays.
     */
    static OrderRoutes.StoreData data(Accounts.Account m) {
        return server.area(OrderRoutes.class).data(m.storeid);
    }

    @Test
    public void ordersNameTheirStoreFilterByKeywordDateAndCategoryAndOpenWithFeeRowsOnce() throws Exception {
        Accounts.Account m = merchant("13911130001", "pw", "Order Shop");
        MainActivity main = main(m);
        ((IndexView2) main.tabViews[0]).btnorder.performClick();
        final OrderActivity o = next(main, OrderActivity.class);
        // the default range is the last month: the 45-day-old order is left out
        await(() -> o.lstdata.getItems() != null && o.lstdata.getItems().size() == 2);
        // The expected store line is the label resource, a full-width colon, then the store name,
        // and it is reused for the detail screen below.
        String store = o.getString(R.string.order_storeinfo_content) + "：Order Shop";
        assertEquals(store, text(row(o.lstdata, 0), R.id.tvstoreinfo));
        // Keyword search narrows the two orders to one, and an empty keyword brings both back.
        o.tvkeyword.setText("Zhao");
        o.tvkeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> o.lstdata.getItems().size() == 1);
        o.tvkeyword.setText("");
        o.tvkeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> o.lstdata.getItems().size() == 2);
        o.btndate.performClick();
        o.datePicker.tvfrom.performClick();
        // Moving the start date 60 days back takes in the 45-day-old order, so three are listed.
        pickDate(-60);
        o.datePicker.findViewById(R.id.btnok).performClick();
        await(() -> o.lstdata.getItems().size() == 3);
        o.btncategory.performClick();
        o.categoryMenu.btnCategory1.performClick();
        await(() -> o.lstdata.getItems().size() == 1);

        // the server's order has gained a fee row since the list loaded: the detail shows the server's rows, once
        JsonObject fee = new JsonObject();
        fee.addProperty("name", "Card fee");
        fee.addProperty("value", 0.5);
        // The fee row is added on the server only after the list loaded, so the detail can show it
        // only by asking the server.
        data(m).orders.get(1).getAsJsonArray("feeItem").add(fee);
        row(o.lstdata, 0).performClick();
        final OrderInfoActivity oi = next(o, OrderInfoActivity.class);
        assertEquals("Zhao Min", oi.tvusername.getText().toString());
        // Two rows after the wait, and still two after the toast, show the server's rows are not
        // added a second time.
        await(() -> oi.llretailinfo.getChildCount() == 2);
        toast();
        assertEquals(2, oi.llretailinfo.getChildCount());
        assertEquals(store, oi.tvstoreinfo.getText().toString());
        oi.btncopyphone.performClick();
        assertEquals("13800000002", clipboard());
        oi.lluserinfo.performClick();
        // Tapping the user block opens MemberInfoActivity; the intent is checked without starting
        // it.
        assertEquals(MemberInfoActivity.class.getName(), shadowOf(oi).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSearchedAndRepliedTo() throws Exception {
        Accounts.Account m = merchant("13911130002", "pw", "Feedback Shop");
        signIn(m);
        final FeedbackActivity f = launch(FeedbackActivity.class);
        await(() -> f.lstdata.getItems() != null && f.lstdata.getItems().size() == 2);
        // Searching "subtitles" leaves one of the two feedback entries, the server's entry at
        // index 1 read below.
        f.tvkeyword.setText("subtitles");
        f.tvkeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> f.lstdata.getItems().size() == 1);

        final FeedbackItemView r = (FeedbackItemView) row(f.lstdata, 0);
        r.btnreply.performClick();
        assertTrue(f.lstdata.replyDialog.isShowing());
        // Sending an empty reply is refused with the hint toast while the dialog stays open.
        f.lstdata.replyDialog.sendButton.performClick();
        assertEquals(f.getString(R.string.feedback_store_reply_hint), toast());
        assertTrue(f.lstdata.replyDialog.isShowing());
        f.lstdata.replyDialog.input.setText("Thanks, coming soon");
        f.lstdata.replyDialog.sendButton.performClick();
        final JsonObject fb = data(m).feedback.get(1);
        await(() -> fb.has("reply"));
        assertEquals("Thanks, coming soon", fb.getAsJsonObject("reply").get("content").getAsString());
        // The reply must reach the server record and then show on the row.
        await(() -> text(row(f.lstdata, 0), R.id.tvreplycontent).equals("Thanks, coming soon"));
    }

    @Test
    public void commentIsPinnedHiddenAndRepliedToThroughItsMenu() throws Exception {
        Accounts.Account m = merchant("13911130003", "pw", "Comment Shop");
        signIn(m);
        final CommentActivity c = launch(CommentActivity.class);
        await(() -> c.lstdata.getItems() != null && c.lstdata.getItems().size() == 3);
        // Both filter buttons start on their show-all labels.
        assertEquals(c.getString(R.string.comment_hide_all), c.btnhide.getText().toString());
        assertEquals(c.getString(R.string.comment_top_all), c.btntop.getText().toString());
        // The server's third comment is row 2 of the list, the oldest.
        final JsonObject oldest = data(m).comments.get(2);

        CommentListItemView r = (CommentListItemView) row(c.lstdata, 2);
        r.btnmore.performClick();
        r.menu.toTopButton.performClick();
        // Pinning through the row menu sets istop on the server and shows the pin icon on that
        // row.
        await(() -> oldest.get("istop").getAsBoolean() && ((CommentListItemView) row(c.lstdata, 2)).imgistop.getVisibility() == View.VISIBLE);
        c.btntop.performClick();
        // The pinned filter leaves only that comment, now row 0.
        c.topMenu.btnTop1.performClick();
        await(() -> c.lstdata.getItems().size() == 1);

        r = (CommentListItemView) row(c.lstdata, 0);
        r.btnmore.performClick();
        r.menu.hideButton.performClick();
        // Hiding asks for confirmation, which ok() gives.
        ok();
        await(() -> oldest.get("ishide").getAsBoolean() && ((CommentListItemView) row(c.lstdata, 0)).imghide.getVisibility() == View.VISIBLE);
        r = (CommentListItemView) row(c.lstdata, 0);
        r.btnmore.performClick();
        r.menu.replyButton.performClick();
        // An empty comment reply is refused with the reply hint toast.
        c.lstdata.replyDialog.sendButton.performClick();
        assertEquals(c.getString(R.string.comment_reply_hint), toast());
        c.lstdata.replyDialog.contentInput.setText("We agree");
        c.lstdata.replyDialog.sendButton.performClick();
        await(() -> oldest.has("reply") && text(row(c.lstdata, 0), R.id.tvreplycontent).equals("We agree"));

        // With the pinned filter still on, hide filter 1 lists the one hidden comment, its reply
        // included.
        c.btnhide.performClick();
        c.hideMenu.getContentView().findViewById(R.id.btnhide1).performClick();
        await(() -> c.lstdata.getItems().size() == 1 && ((Comment) c.lstdata.getItems().get(0)).reply != null);
        assertEquals("We agree", text(row(c.lstdata, 0), R.id.tvreplycontent));
        c.btnhide.performClick();
        // Hide filter 0 then empties the list, since the only pinned comment is hidden; top filter
        // all leaves the two comments that are not hidden.
        c.hideMenu.getContentView().findViewById(R.id.btnhide0).performClick();
        await(() -> c.lstdata.getItems().isEmpty());
        c.btntop.performClick();
        c.topMenu.btnAll.performClick();
        await(() -> c.lstdata.getItems().size() == 2);
    }
}
