/*
 * Row callback for the course list that only keeps the ListView it belongs to.
 */
package com.calnenia.merchant.view.storeinfo.market.course;

public class ListCallbackImpl implements ListView.ListCallback {

    public final ListView listView;

    public ListCallbackImpl(ListView listView) {
        this.listView = listView;
    }
}
