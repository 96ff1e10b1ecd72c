/*
 * Handles each row action of the rich-value list for a RichValueActivity, writing straight into
 * its items, insertIndex, editingItem and lstdata. Add actions record where the new entry goes and
 * then reuse the click handlers with a null value. The owner reads that null as "insert a new
 * item" when the child editor returns. Deletes go through a confirmation dialog that hands off to
 * RemoveClickListener.
 */
package com.calnenia.merchant.activity.common;

import android.content.Intent;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.richvalue.ListView;
import com.dorvavo.framework.activity.PhotoChooserActivity;

import unnamed.AppUtils2;
import unnamed.RichValue;

public class ItemActionListener implements ListView.ItemListener {
    public final RichValueActivity owner;

    public ItemActionListener(RichValueActivity activity) {
        owner = activity;
    }

    @Override
    public void onTextAdded(View view, int position) {
        // Adding is ignored once the list holds 50 entries. Editing existing entries has no such
        // limit.
        if(owner.items.size() >= 50) {
            return;
        }
        // The new entry goes right after the tapped row. Tapping row 2 sets insertIndex to 3,
        // which RichValueActivity.onActivityResult then passes to items.add.
        owner.insertIndex = position + 1;
        owner.itemListener.onTextClick(view, null);
    }

    @Override
    public void onPicAdded(View view, int position) {
        if(owner.items.size() >= 50) {
            return;
        }
        owner.insertIndex = position + 1;
        owner.itemListener.onPicClick(view, null);
    }

    @Override
    public void onTextClick(View view, RichValue value) {
        // A null value marks an insert rather than an edit. The owner clears editingItem again
        // after it applies an edit.
        owner.editingItem = value;
        Intent intent = new Intent(owner, RichValueTextActivity.class);
        intent.putExtra("data", owner.editingItem == null? "" : owner.editingItem.text);
        owner.startActivityForResult(intent, 1021);
    }

    @Override
    public void onPicClick(View view, RichValue value) {
        owner.editingItem = value;
        Intent intent = new Intent(owner, PhotoChooserActivity.class);
        owner.startActivityForResult(intent, 1022);
    }

    @Override
    public void onDelete(View view, RichValue item) {
        AppUtils2.showAlertDialog(owner, R.string.richvalue_delete_confirm, new RemoveClickListener(this, item));
    }

    @Override
    public void onMoveUp(View view, RichValue item) {
        int pos = owner.items.indexOf(item);
        // indexOf gives -1 for an item not in the list, so this check skips unknown items as well
        // as the first row.
        if(pos <= 0) return;
        owner.items.remove(item);
        owner.items.add(pos - 1, item);
        owner.lstdata.refresh();
    }

    @Override
    public void onMoveDown(View view, RichValue item) {
        int pos = owner.items.indexOf(item);
        // The last row stays where it is: with 4 items, pos 3 returns here.
        if(pos >= owner.items.size() - 1) return;
        owner.items.remove(item);
        owner.items.add(pos + 1, item);
        owner.lstdata.refresh();
    }
}
