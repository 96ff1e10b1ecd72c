/*
 * Builds a popup from an inflated layout holding three buttons. Each button gets its own click
 * listener class, and each listener is handed this popup. Callers set the public listener field,
 * whose onSelected method takes an anchor view and a Comment.CommentTop value.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calnenia.merchant.R;

public class CommentTopMenu extends PopupWindow
{
    public Listener listener;
    public View btnAll;
    public View btnTop0;
    public View btnTop1;

    public CommentTopMenu(Context context)
    {
        super(context);

        // Inflating with a null parent drops the root's layout params, so the popup's own
        // wrap-content size decides its bounds.
        View root = LayoutInflater.from(context).inflate(R.layout.view_comment_topmenu, null);
        this.btnAll = root.findViewById(R.id.btnall);
        this.btnAll.setOnClickListener(new DialogClickListener(this));
        this.btnTop0 = root.findViewById(R.id.btntop0);
        this.btnTop0.setOnClickListener(new DialogButtonListener(this));
        this.btnTop1 = root.findViewById(R.id.btntop1);
        this.btnTop1.setOnClickListener(new DialogYesClickListener(this));

        setContentView(root);

        setAnimationStyle(R.style.PopupMenu);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as back while it is shown.
        setFocusable(true);
    }

    public interface Listener {
        void onSelected(View anchor, Comment.CommentTop top);
    }
}
