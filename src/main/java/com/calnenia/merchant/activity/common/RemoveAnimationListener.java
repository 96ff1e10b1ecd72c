/*
 * Completes a confirmed delete once the row's removal animation ends. The item held by the
 * RemoveClickListener is taken out of the owning activity's list and the list is redrawn. Start
 * and repeat events are ignored.
 */
package com.calnenia.merchant.activity.common;

import android.view.animation.Animation;

public class RemoveAnimationListener implements Animation.AnimationListener {
    public final RemoveClickListener clickListener;

    public RemoveAnimationListener(RemoveClickListener removeClickListener) {
        this.clickListener = removeClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        clickListener.listener.owner.items.remove(clickListener.item);
        clickListener.listener.owner.lstdata.refresh();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
