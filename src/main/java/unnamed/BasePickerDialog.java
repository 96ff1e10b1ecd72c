/*
 * A bottom picker shell: rootView is inflated from a layout, and picker content goes into
 * contentContainer. Without a Dialog it works as an overlay attached to decorView, and dismiss
 * detaches it. With one, dismiss closes the dialog instead and isShowing reports false. A down
 * press on the overlay dismisses in either mode.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calnenia.merchant.R;

/**
 * A picker shown at the bottom of a screen: rootView (a dimmed overlay holding contentContainer) is
 * added to decorView, or shown in dialog when there is one. A tap on the overlay dismisses it.
 */
public class BasePickerDialog {
    public Context context;
    public ViewGroup decorView;
    public ViewGroup rootView;
    public ViewGroup contentContainer;
    public Dialog dialog;
    public boolean showing;
    public boolean animate = true;
    public Animation inAnimation;

    public BasePickerDialog(Context context, ViewGroup decorView) {
        this.context = context;
        // With a null decorView, the context must be an Activity, and its content frame becomes
        // the host.
        this.decorView = decorView != null ? decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with the host's layout params but not attached; attaching happens when the
        // picker is shown.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, this.decorView, false);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.pickerview_slide_in_bottom);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Returning false leaves the event unconsumed after dismissing.
                    dismiss();
                }
                return false;
            }
        });
    }

    public boolean isDialog() {
        return dialog != null;
    }

    public boolean isShowing() {
        // In overlay mode, either the flag or a still-attached rootView counts as showing.
        return !isDialog() && (showing || rootView.getParent() != null);
    }

    public void dismiss() {
        if (isDialog()) {
            dialog.dismiss();
            return;
        }
        showing = false;
        decorView.removeView(rootView);
    }
}
