/*
 * Adds swipe-to-reveal menus to list rows when a subclass turns isSwipeEnabled on; otherwise every
 * touch goes straight to MListView. onInterceptTouchEvent and onTouchEvent share the down point,
 * the direction state and openedItem, the SwipeItemView that receives the gesture. A down event
 * picks or closes that item, and moves beyond the slop fix the gesture as horizontal or vertical.
 * Horizontal moves and the final up are passed to the item's onSwipe, while the list is sent a
 * cancel so it neither scrolls nor clicks; vertical gestures stay with the list.
 */
package com.dorvavo.framework.widget.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.dorvavo.framework.widget.base.MListView;

import unnamed.AppUtils2;
import unnamed.ResultListener2;
import unnamed.SwipeItemView;

public class SwipeMenuListView<T> extends MListView {

   /**
    * Direction of the current gesture: NONE until the pointer leaves the slop box, then X (swipe
    * the row) or Y (leave it to the list); reset on each down.
    */
   private static final int TOUCH_STATE_NONE = 0;
   private static final int TOUCH_STATE_X = 1;
   private static final int TOUCH_STATE_Y = 2;

   public float touchDownX;
   public float touchDownY;
   public int touchState;
   /**
    * Position under the last down, as pointToPosition gives it; the MOVE branch of onTouchEvent
    * overwrites it with a header-adjusted value to compare with the item's getPosition().
    */
   public int pressedPosition;
   /**
    * Row that events are forwarded to; set on a down over a SwipeItemView even while its menu is
    * closed, and cleared when a menu is closed on a down or a horizontal gesture ends with it
    * closed.
    */
   public SwipeItemView<T> openedItem;
   // direction handed to each touched item view
   public int swipeDirection = 1;
   /**
    * Both slops start in dp and hold pixels once init has converted them.
    */
   public int maxVerticalSlop = 10;
   public int maxHorizontalSlop = 10;

   public SwipeMenuListView(Context context) {
      super(context);
   }

   public SwipeMenuListView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   public void init(Context context) {
      this.context = context;
      maxHorizontalSlop = AppUtils2.dipToPx(this.context, maxHorizontalSlop);
      maxVerticalSlop = AppUtils2.dipToPx(this.context, maxVerticalSlop);
      touchState = TOUCH_STATE_NONE;
   }

   /**
    * Defaults to false, so both touch handlers defer to MListView unless a subclass overrides
    * this.
    */
   public boolean isSwipeEnabled() {
      return false;
   }

   public ResultListener2<T> createMenuView(int position, T item, int type) {
      return null;
   }

   public boolean isSwipeablePosition(int position) {
      return true;
   }

   public Interpolator getOpenInterpolator() {
      return null;
   }

   public Interpolator getCloseInterpolator() {
      return null;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      if (!isSwipeEnabled()) {
         return super.onInterceptTouchEvent(ev);
      }


      int action = ev.getAction();
      switch (action) {
         case MotionEvent.ACTION_DOWN:
            touchDownX = ev.getX();
            touchDownY = ev.getY();
            boolean onTouchEvent = super.onInterceptTouchEvent(ev);
            touchState = TOUCH_STATE_NONE;
            // Subtracting getFirstVisiblePosition turns the adapter position into a child index; a
            // miss gives INVALID_POSITION, getChildAt then returns null and the instanceof test
            // fails.
            pressedPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            View pressedView = getChildAt(pressedPosition - getFirstVisiblePosition());


            if (pressedView instanceof SwipeItemView) {
               if (openedItem != null && openedItem
                     .isOpen()) {
                  View menuView = openedItem
                        .menuView;
                  int[] visibleRect = new int[2];
                  menuView.getLocationOnScreen(visibleRect);
                  int visibleRect2 = visibleRect[0];
                  int visibleRect3 = visibleRect[1];


                  // True when the raw screen point of the down lies inside the open menu's
                  // on-screen bounds; a down anywhere else closes the menu and is intercepted, so
                  // the row under the finger never sees it.
                  boolean opened = !(ev.getRawX() < (float) visibleRect2 || ev.
                        getRawX() > (float) (visibleRect2 + menuView.getWidth()) || ev
                        .getRawY() < (float) visibleRect3 || ev.getRawY() > (float) (visibleRect3 + menuView.
                        getHeight()));
                  if (!opened) {
                     openedItem.smoothCloseMenu();
                     return true;
                  }
               }
               // A down inside the open menu, or on any swipe row while none is open, makes the
               // touched row the target.
               openedItem = ((SwipeItemView<T>) pressedView);
               openedItem.swipeDirection = swipeDirection;
            }

            // Reached only when the down hits a view that is not a SwipeItemView while a menu
            // stays open; intercepting routes the gesture to the list's own onTouchEvent.
            if ((openedItem != null) && openedItem
                  .isOpen() && (pressedView != openedItem) ) {
               onTouchEvent = true;
            }


            if (openedItem != null) {
               openedItem.onSwipe(ev);
            }


            return onTouchEvent;


         case MotionEvent.ACTION_MOVE:
            float dy = Math.abs(ev.getY() - touchDownY);
            float dx = Math.abs(ev.getX() - touchDownX);

            // Once either offset exceeds its slop the gesture is taken from the children; the
            // first crossing fixes the direction, vertical winning, e.g. dy 12 and dx 30 with 10
            // px slops gives Y.
            if (Math.abs(dy) > maxVerticalSlop || Math
                  .abs(dx) > maxHorizontalSlop) {


               if (touchState == TOUCH_STATE_NONE) {

                  if (Math.abs(dy) > maxVerticalSlop) {
                     touchState = TOUCH_STATE_Y;
                  } else if (dx > maxHorizontalSlop) {
                     touchState = TOUCH_STATE_X;
                  }

               }

               return true;
            }


            break;
      }

      return super.onInterceptTouchEvent(ev);
   }


   @Override
   public boolean onTouchEvent(MotionEvent ev) {

      if (!isSwipeEnabled()) {
         return super.onTouchEvent(ev);
      }

      // Without a tracked item only a down can start a swipe, so every other event goes straight
      // to the list.
      if (ev.getAction() != MotionEvent.ACTION_DOWN && openedItem == null) {
         return super.onTouchEvent(ev);

      }
      int action = ev.getAction();
      switch (action) {
         case MotionEvent.ACTION_DOWN:
            int oldPosition = pressedPosition;

            touchDownX = ev.getX();
            touchDownY = ev.getY();
            touchState = TOUCH_STATE_NONE;
            pressedPosition = pointToPosition((int) ev.getX(), (int) ev.getY());


            // A down on the same position while its menu is open is treated as horizontal from the
            // start and consumed.
            if( pressedPosition == oldPosition && openedItem !=null && openedItem
                  .isOpen()){
               touchState = TOUCH_STATE_X;
               openedItem.onSwipe(ev);
               return true;
            }

            View view = getChildAt(pressedPosition - getFirstVisiblePosition());


            if (openedItem != null && openedItem
                  .isOpen()) {
               openedItem.smoothCloseMenu();

               openedItem = null;

               // With openedItem already null, the recursive call with this copy set to action 3
               // (cancel) falls through the null check to super.onTouchEvent, so the list drops
               // the gesture; the down itself is consumed.
               MotionEvent cancelEvent = MotionEvent.obtain(ev);
               cancelEvent.setAction(3);
               onTouchEvent(cancelEvent);
               return true;
            }

            if (view instanceof SwipeItemView) {
               openedItem = ((SwipeItemView<T>) view);
               openedItem.swipeDirection = swipeDirection;
            }
            if (openedItem != null) {
               openedItem.onSwipe(ev);
            }
            break;
         case MotionEvent.ACTION_MOVE:
            // Headers are subtracted here, unlike on down, to match openedItem.getPosition();
            // leaving the item's row stops forwarding and lets the list handle the move.
            pressedPosition = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();

            if (openedItem.swipeEnabled && pressedPosition == openedItem.getPosition()) {
               float dy = Math.abs(ev.getY() - touchDownY);
               float dx = Math.abs(ev.getX() - touchDownX);
               // A horizontal gesture feeds the item, clears the pressed highlight and sends the
               // list a cancel, so it neither scrolls nor fires a click; the move is consumed.
               if (touchState == TOUCH_STATE_X) {
                  if (openedItem != null) {
                     openedItem.onSwipe(ev);
                  }
                  getSelector().setState(new int[]{0});
                  ev.setAction(3);
                  super.onTouchEvent(ev);

                  return true;
               }


               // Same classification as in onInterceptTouchEvent: a first move past the vertical
               // slop pins the gesture to the list.
               if (touchState == TOUCH_STATE_NONE) {
                  if (Math.abs(dy) > maxVerticalSlop) {
                     touchState = TOUCH_STATE_Y;
                  } else if (dx > maxHorizontalSlop) {
                     touchState = TOUCH_STATE_X;
                  }
               }
            }


            break;
         case MotionEvent.ACTION_UP:
            // Only a horizontal gesture hands the up to the item; a closed item is then forgotten
            // so the next down starts fresh, while an open one stays tracked for the tap-outside
            // check.
            if( touchState == TOUCH_STATE_X ){

               if (openedItem != null) {
                  openedItem.isOpen();
                  openedItem.onSwipe(ev);
                  if( !openedItem.isOpen() ) {
                     pressedPosition = -1;
                     openedItem = null;
                  }
               }

               // The list gets a cancel in place of the up, so the swipe does not count as a
               // click.
               ev.setAction(3);
               super.onTouchEvent(ev);
               return true;
            }
            break;
      }

      return super.onTouchEvent(ev);
   }
}
