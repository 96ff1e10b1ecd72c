/*
 * Wraps a view in a new FrameLayout that takes over the view's layout params, while the view
 * itself is reset to fill the wrapper.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WrapperLayout extends FrameLayout {
    public WrapperLayout(Context context) {
        super(context);
    }

    public static ViewGroup wrapView(View view) {
        ViewGroup wrapper = new WrapperLayout(view.getContext());
        ViewGroup.LayoutParams srcLayoutParams = view.getLayoutParams();
        if (srcLayoutParams != null) {
            wrapper.setLayoutParams(srcLayoutParams);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(view);
        return wrapper;
    }

    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Thaws only the wrapper's own state. Together with the save override below, this means
        // instance state is not dispatched to the wrapped view through this wrapper.
        dispatchThawSelfOnly(container);
    }

    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }
}
