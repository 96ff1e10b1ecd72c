/*
 * Runs when the delete confirmation is accepted. It finds the on-screen row for the item and plays
 * the removal animation, leaving the actual removal to RemoveAnimationListener. When the row is
 * not visible, the item is removed at once.
 */
package com.calnenia.merchant.activity.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.calnenia.merchant.R;

import unnamed.RichValue;

public class RemoveClickListener implements View.OnClickListener {
    public final ItemActionListener listener;
    public final RichValue item;

    public RemoveClickListener(ItemActionListener itemActionListener, RichValue item) {
        this.listener = itemActionListener;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ListView listView = listener.owner.lstdata;
        // Converts the item's list position into a child index. For example, item 7 with first
        // visible row 5 and 1 header gives child 3.
        int wantedChild = listener.owner.items.indexOf(item) - listener.owner.lstdata.getFirstVisiblePosition();
        View itemView = listView.getChildAt(wantedChild + listener.owner.lstdata.getHeaderViewsCount());
        Animation animation = AnimationUtils.loadAnimation(listener.owner, R.anim.richvalue_remove);
        animation.setAnimationListener(new RemoveAnimationListener(this));
        if(itemView != null) {
            itemView.startAnimation(animation);
        } else {
            listener.owner.items.remove(item);
            listener.owner.lstdata.refresh();
        }
    }
}
