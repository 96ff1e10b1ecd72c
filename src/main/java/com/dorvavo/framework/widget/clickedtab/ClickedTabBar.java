/*
 * An abstract tab bar that, in onCreated, finds one child view per id from getTabIds and wires its
 * clicks. A click first notifies tabListener with the tab's index and then calls selectTab.
 * selectTab calls onTabSelected for the matching index and onTabDeselected for every other tab
 * found, letting subclasses style the tabs.
 */
package com.dorvavo.framework.widget.clickedtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

import unnamed.OnTabClickListener;

public abstract class ClickedTabBar extends MRelativeLayout<Integer> {

	public OnTabClickListener tabListener = null ;
	/**
	 * Has the same order and length as getTabIds. Slots whose id was not found stay null and are
	 * skipped.
	 */
	public View[] tabViews;

	public ClickedTabBar(Context context) {
		super(context);
	}

	public ClickedTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract int[] getTabIds() ;

	public void setTabListener(OnTabClickListener tabListener) {
		this.tabListener = tabListener;
	}

	/**
	 * An index outside the array deselects every tab.
	 */
	public void selectTab(int index) {
		if( tabViews != null ) {
			for( int i=0; i<tabViews.length; i++) {
				if( tabViews[i] != null ) {
					if(i == index ) {
						onTabSelected(i, tabViews[i]);
					} else {
						onTabDeselected(i, tabViews[i]);
					}
				}
			}
		}
	}

	public abstract void onTabSelected(int index, View tab);
	public abstract void onTabDeselected(int index, View tab);

	@Override
	public void onBindData() {
	}

	@Override
	public void onCreated() {
		int[] tabIds = getTabIds();

		if( tabIds != null && tabIds.length > 0 ) {
			tabViews = new View[tabIds.length];
			for( int i=0; i<tabIds.length; i++ ) {
				tabViews[i] = findViewById(tabIds[i]);
				if( tabViews[i] != null ) {
					// A final copy of the loop index, which the click listener captures.
					final int index = i ;
					tabViews[i].setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							if( tabListener != null ) {
								// The listener runs before selectTab. When the listener is a
								// ClickedTabView, its onTabClick also calls selectTab, so
								// selection runs twice for each click.
								tabListener.onTabClick(index) ;
							}
							selectTab(index);
						}
					});
				}
			}
		}
	}
}
