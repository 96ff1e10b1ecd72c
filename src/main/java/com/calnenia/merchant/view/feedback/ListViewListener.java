/*
 * Implements the feedback list's empty ListListener, keeping a reference to its owning list.
 */
package com.calnenia.merchant.view.feedback;

public class ListViewListener implements ListView.ListListener {
    public final ListView _self;

    public ListViewListener(ListView self) {
        _self = self;
    }
}
