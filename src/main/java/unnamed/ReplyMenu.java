/*
 * Popup menu for a single comment with hide, to-top and reply buttons. The constructor inflates
 * the layout and gives each button its own listener object holding this menu. showAt records the
 * comment, relabels the hide and to-top buttons from that comment's flags, and places the popup to
 * the left of and above the anchor. Listener receives an int type together with the comment.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public class ReplyMenu extends PopupWindow {
    public TextView hideButton;
    public TextView toTopButton;
    public View replyButton;

    public Listener listener;
    public Comment comment;

    public ReplyMenu(Context context) {
        super(context);
        
        View root = LayoutInflater.from(context).inflate(R.layout.view_comment_replymenu, null);
        this.hideButton = (TextView)root.findViewById(R.id.btnhide);
        this.hideButton.setOnClickListener(new HideClickListener(this));
        this.toTopButton = (TextView)root.findViewById(R.id.btntotop);
        this.toTopButton.setOnClickListener(new ToTopClickListener(this));
        this.replyButton = root.findViewById(R.id.btnreply);
        this.replyButton.setOnClickListener(new PopupItemClickListener(this));
        setContentView(root);
        setAnimationStyle(R.style.PopupMenuR);
        // A transparent background, wrap-content width and height (-2) and focus let the popup
        // size itself to its buttons and take input focus.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
        updateLabels();
    }

    public void showAt(View anchor, Comment comment) {
        this.comment = comment;
        View contentView = getContentView();
        // Measuring with zero specs, which are unspecified, gives the content's natural size
        // before it is shown; the offsets below depend on it.
        contentView.measure(0, 0);

        // show to the left of and above the anchor
        int xoff = -contentView.getMeasuredWidth() - AppUtils2.dipToPx(Application.instance, 3);
        // Example at density 2: a 120 by 80 px menu gives xoff = -120 - 6 = -126 and yoff = -80 +
        // 10 = -70.
        int yoff = -contentView.getMeasuredHeight() + AppUtils2.dipToPx(Application.instance, 5);
        // Relabelling after the new comment is stored makes the buttons match that comment's istop
        // and ishide flags.
        updateLabels();

        super.showAsDropDown(anchor, xoff, yoff);
    }

    public final void updateLabels() {
        // The null check makes the constructor's call, made before any comment is set, leave the
        // inflated labels unchanged.
        if ((this.toTopButton != null) && (this.comment != null)) {
            // A set flag makes each button offer its undo action (cancel top, cancel hide); a
            // clear flag offers the action itself.
            this.toTopButton.setText(this.comment.istop ? R.string.comment_menu_canceltop : R.string.comment_menu_totop);
            this.hideButton.setText(this.comment.ishide ? R.string.comment_menu_cancelhide : R.string.comment_menu_hide);
        }
    }

    public static final int TYPE_HIDE = 0, TYPE_TOTOP = 1, TYPE_REPLY = 2;

    public static abstract interface Listener {
        void onClick(int type, Comment comment);
    }
}
