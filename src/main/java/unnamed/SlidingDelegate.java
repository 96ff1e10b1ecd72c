/*
 * The host activity creates the delegate and calls setup to build the two layers. It then assigns
 * content, and onPostCreate reparents it: content leaves its parent, moves into contentLayer, and
 * a new root stacking menuContainer under contentLayer takes its place. setup and content must
 * both come before onPostCreate. The open flag is the one state shared by showMenu, showContent,
 * handleKeyDown and onSaveInstanceState, and it survives recreation through the "sliding_open"
 * key.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Sliding menu of a SlidingHost activity: after onCreate the host's content view is moved into a
 * layer above menuContainer; showMenu slides it aside, Back or showContent slides it back.
 */
public class SlidingDelegate {
    public final Activity activity;
    public FrameLayout menuContainer;
    public FrameLayout contentLayer;
    public View content;
    public boolean contentSet;
    public boolean open;

    public SlidingDelegate(SlidingHost host) {
        this.activity = (Activity) host;
    }

    public void setup() {
        menuContainer = new FrameLayout(activity);
        contentLayer = new FrameLayout(activity);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        contentSet = true;
        // content must be set and attached to a parent here, or getParent and removeView fail.
        ViewGroup parent = (ViewGroup) content.getParent();
        parent.removeView(content);
        contentLayer.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout root = new FrameLayout(activity);
        // menuContainer is added first so that it draws beneath contentLayer. Reversing the order
        // would cover the content with the menu.
        root.addView(menuContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(contentLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Reopens the menu after recreation only when the saved state recorded it open.
        if (savedInstanceState != null && savedInstanceState.getBoolean("sliding_open")) {
            showMenu();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("sliding_open", open);
    }

    /**
     * Back is consumed only while the menu is open. Returning false leaves other keys, and Back on
     * a closed menu, to the host.
     */
    public boolean handleKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && open) {
            showContent();
            return true;
        }
        return false;
    }

    public void showMenu() {
        open = true;
        // Slides the content right by 80% of its current width. For example, a 1080 px layer moves
        // to 864 px, uncovering the menu behind it.
        contentLayer.animate().translationX(contentLayer.getWidth() * 0.8f);
    }

    public void showContent() {
        open = false;
        contentLayer.animate().translationX(0);
    }
}
