/*
 * Forwards lifecycle and key events to a SlidingDelegate that onCreate creates, so every other
 * override here depends on onCreate having run first. The one- and zero-view setContentView
 * overloads all end in the two-argument form, which records the view as the delegate's content
 * until the delegate's contentSet flag becomes true. findViewById falls back to the delegate's
 * menuContainer when the activity's own hierarchy has no matching view.
 */
package com.dorvavo.framework.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.SlidingDelegate;
import unnamed.SlidingHost;

public class SlidingFragmentActivity extends BaseFragmentActivity implements SlidingHost {
    public SlidingDelegate slidingDelegate;

    @Override
    public View findViewById(int id) {
        View localView = super.findViewById(id);
        if (localView != null)
            return localView;
        // Returns null when neither the activity nor the menu container holds the id.
        return (slidingDelegate.menuContainer != null) ? slidingDelegate.menuContainer.findViewById(id) : null;
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams params) {
        super.setContentView(v, params);
        // Once contentSet is true, later content views still reach the activity but are no longer
        // recorded on the delegate.
        if (!slidingDelegate.contentSet) {
            slidingDelegate.content = v;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingDelegate = new SlidingDelegate(this);
        slidingDelegate.setup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the delegate consumes the key, the activity's default handling is skipped.
        boolean handled = slidingDelegate.handleKeyDown(keyCode);
        if(handled)
            return handled;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        slidingDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        slidingDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent and passed on with full-size layout params through the one-view
        // overload.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }


}
