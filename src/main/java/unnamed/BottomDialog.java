package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog shown as a view at the bottom of a container; dismissing removes that view.
 */
public class BottomDialog {
    public ViewGroup dialogContainer;
    public View parentView;
    public boolean forceVisible;
    public boolean dismissing;
    public DialogCallback dismissListener;

    public void dismiss() {
        if (!dismissing) {
            dismissing = true;
            parentView.post(new RemoveViewTask(this));
        }
    }
}
