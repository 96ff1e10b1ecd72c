/*
 * Pops up a three-button menu for filtering comments by hidden state. The all button is handled
 * here; the other two are handled by listener objects built with this popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calnenia.merchant.R;

/**
 * Drop-down filter of comments by hidden state: all, not hidden, hidden.
 */
public class CommentDialog extends PopupWindow {

    public interface CommentPopupListener {
        void onSelected(View anchor, Comment.CommentHide hide);
    }

    public CommentPopupListener listener;

    public CommentDialog(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.view_comment_hidemenu, null);
        root.findViewById(R.id.btnall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSelected(v, null);
                dismiss();
            }
        });
        root.findViewById(R.id.btnhide0).setOnClickListener(new DialogClickListener2(this));
        root.findViewById(R.id.btnhide1).setOnClickListener(new CommentDialogOkListener(this));
        setContentView(root);
        setAnimationStyle(R.style.PopupMenu);
        // A transparent background with focusable set lets this wrap-sized popup close on an
        // outside tap or on back.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }
}
