package com.dorvavo.framework.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import java.lang.reflect.Method;

import unnamed.ScreenInfo;

/**
 * 一个基于ImageView的缩放的控件。
 */
public class MZoomImageView extends MThumbImageView {

    /**
     * The matrix only ever holds a uniform scale. The image is positioned by scrolling the view,
     * not by translating the matrix.
     */
    public Matrix imageMatrix;
    /**
     * 当前的缩放比
     */
    public float currentScale = 1.0F;

    public Scroller scroller = null;
    public float prevSpan = 0.0f;
    public float focusX;
    public float focusY = 0.0F;
    public float fitScale = 1.0f;

    public float animStartScale = 1.0f;
    public float targetScale = 1.0f;
    /**
     * -1 means no zoom animation is running. computeScroll checks this on every frame.
     */
    public long animStartTime = -1;

    /**
     * minScale and maxScale clamp only startZoomAnimation and setScaleCentered. zoomTo applies any
     * scale, so a pinch can pass these bounds until the fingers lift.
     */
    public float minScale = 0.0F;
    public float maxScale = Float.MAX_VALUE;

    public int fixedWidth;
    public int fixedHeight;

    /**
     * Set by restoreState while the view has no width yet. onLayout replays it once the width is
     * nonzero.
     */
    public Bundle pendingState = null;
    public boolean centered;
    /**
     * 缩放所需的多点触摸方法，通过反射获取
     */
    public static Method getPointerCountMethod, getXMethod, getYMethod;
    static {
        try {
        	Class[] paramsClassSet = {};
            getPointerCountMethod = MotionEvent.class.getMethod("getPointerCount", paramsClassSet);
            paramsClassSet=new Class[]{int.class};
            getXMethod = MotionEvent.class.getMethod("getX", paramsClassSet);
            paramsClassSet=new Class[]{int.class};
            getYMethod = MotionEvent.class.getMethod("getY", paramsClassSet);
           
        } catch(Throwable t) {
        	
        }
    }


    public float lastX;
    public float downX;
    public float lastY = 0.0F;
    public float downY = 0.0F;
    public float touchSlop = 16;

    public boolean dragging = false;
    public boolean pressed = false;
    public boolean longPressFired = false;

    public VelocityTracker velocityTracker = null;

    public GestureDetector gestureDetector;


    /**
     * Called only with two or more pointers down, and always consumes the event. Pointers 0 and 1
     * are read on every call. The zoom focus stays at the midpoint captured when the second
     * pointer went down.
     */
    public boolean handleMultiTouch(MotionEvent event) {
        
        // Interprete multi-touch events
        float x0 = getPointerX(event, 0);
        float y0 = getPointerY(event, 0);
        float x1 = getPointerX(event, 1);
        float y1 = getPointerY(event, 1);
        switch(event.getAction()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN | 256/* second pointer index */:
                // Point pointers are down.  These mark the beginning
                // of the zoom gesture.  Capture the span width and also
                // the screen coordinates of the center between the pointers.
                prevSpan = (float)Math.hypot(x1 - x0, y1 - y0);
                focusX = (x0 + x1) / 2;
                focusY = (y0 + y1) / 2;
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE gets called regularly throughout the gesture.
                // Here we pick out the most recenct pointer locations
                // and recompute the span width to get a proportional
                // change to apply to the current scale.
                float span = (float)Math.hypot(x1 - x0, y1 - y0);
                // Example: at scale 1.0, a span growing from 200 to 300 gives 1.5.
                float newScale = currentScale * span / prevSpan;
                zoomTo(newScale, focusX, focusY);
                invalidate();
                // Storing the latest span makes each move apply only the ratio since the previous
                // move, so the scale compounds step by step.
                prevSpan = span;
                
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_UP | 256/* second pointer index */:
                // Pointers went UP.  The gesture has completed.
                // Using this as a signal, check the current scale and
                // make sure it is between the minimum and maximum
                // scale bounds.
                startZoomAnimation(currentScale);
                break;
        }

        return true;
    }

    /**
     * Posted on ACTION_DOWN with longPressTimeout as the delay.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Only fire while still pressed and not dragging
            if(!dragging && pressed) {
                // The result is kept so that the following UP skips performClick.
                longPressFired = performLongClick();
            }
        }
    };


    public int longPressTimeout = 500;
  

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        // An event the detector consumes skips all handling below, including the velocity tracker.
        if(gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }

        // Fetch the number of touch pointers
        int pointerCount = 1;
        if(getPointerCountMethod != null) {
            try {
                pointerCount = (Integer)getPointerCountMethod.invoke(event);
            } catch(Throwable t) {
                // treat as a single pointer
            }
        }


        // Check if this was a multi touch event
        if(pointerCount > 1) {
            // Clearing pressed stops a pending long press from firing. Later single-pointer MOVE
            // and UP events are then ignored until a new DOWN.
            pressed = false;
            return handleMultiTouch(event);
        }

        float x = event.getX();
        float y = event.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        // Interprite the touch event
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tell our parents to not intercept touch events so no one saps this event
                getParent().requestDisallowInterceptTouchEvent(true);

                // If the scroller was in motion, stop it
                if(!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                downX = x;
                lastY = y;
                downY = y;
                dragging = false;
                pressed = true;
                longPressFired = false;
                invalidate();

                removeCallbacks(longPressRunnable);
                postDelayed(longPressRunnable, longPressTimeout);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
	                if(!dragging) {
	                    // Determine if the touch event has moved outside the slop area.
	                    // If so, start capturing the movement data.
	                    float dx = x - downX;
	                    float dy = y - downY;
	                    // Inside the touch slop the event is consumed with no scroll. The first
	                    // move past the slop only resets the reference point, so the image does
	                    // not jump by the slop distance.
	                    if(!(Math.sqrt(dx * dx + dy * dy) > touchSlop)) {
	                        return handled;
	                    }
                        lastX = x;
                        downX = x;
                        lastY = y;
                        downY = y;
                        dragging = true;
	                }
	                else {
                        float diffX = lastX - x;
                        float diffY = lastY - y;
	
                        // Manipulate the mark position in the image space
                        handled = scrollWithinBounds(getScrollX() + diffX, getScrollY() + diffY);
                        // No scroll change means an edge is reached or the image fits the view. A
                        // parent may then intercept and take the gesture.
                        if(!handled) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
	
                        // Save the mouse location for reference
                        lastX = x;
                        lastY = y;
	                }
	
	                invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
	                if(dragging) {
                        // A unit of 1000 gives pixels per second. Scaling by 0.75 damps the fling,
                        // e.g. 2000 px/s becomes 1500.
                        velocityTracker.computeCurrentVelocity(1000);
                        float fYVelocity = velocityTracker.getYVelocity() * 0.75f;
                        float fXVelocity = velocityTracker.getXVelocity() * 0.75f;
                        int yVelocity = (int) fYVelocity;
                        int xVelocity = (int) fXVelocity;
	                    // Check to see if we should start an animation
	                    if(xVelocity != 0 || yVelocity != 0) {
                            // Compute the scroll range
                            int xScrollMax = Math.max(computeHorizontalScrollRange() - getWidth(), 0);
                            int yScrollMax = Math.max(computeVerticalScrollRange() - getHeight(), 0);
	                        
	                        // Velocities are negated because a finger moving right lowers the
	                        // scroll offset.
	                        scroller.fling(getScrollX(), getScrollY(), -xVelocity, -yVelocity,
	                                       0, xScrollMax, 0, yScrollMax);
	                    }
	                }
	                else {
	                    // Fire a click event on the view, if they are not dragging
	                	if(longPressFired) {
	                        removeCallbacks(longPressRunnable);
	                	}
	                	else {
	                		performClick();
	                	}
	                }
                }
                // Reset dragging state
                dragging = false;
                pressed = false;
                invalidate();
                // The tracker is recycled on every UP and CANCEL and obtained again on the next
                // event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                pressed = false;
                invalidate();
                velocityTracker.recycle();
                velocityTracker = null;
        		if(longPressFired) {
                    removeCallbacks(longPressRunnable);
        		}
                break;
        }

        return handled;
    }

    /**
     * A hook called when the scale factor changes.
     * @param oldScale The old scale factor
     * @param newScale The new scale factor
     */
    public void onScaleChanged(float oldScale, float newScale) {

    }

    /**
     * Applies newScale without clamping. It keeps the content point under (focusX, focusY) fixed:
     * content offset focus+scroll is scaled by newScale/oldScale, then the focus is subtracted.
     * Example: focus 100, scroll 50, scale 1→2 gives scroll 300-100=200. Returns false, without
     * calling onScaleChanged, when the scale is unchanged.
     */
    public final boolean zoomTo(float newScale, float focusX, float focusY) {
        boolean changed = false;

        if(newScale != currentScale) {
            float oldScale = currentScale;
            currentScale = newScale;
            imageMatrix.setScale(currentScale, currentScale);
            setImageMatrix(imageMatrix);
            // The result is still clamped, so near an edge the focus point can drift.
            scrollWithinBounds((focusX + getScrollX()) * newScale / oldScale - focusX, (focusY + getScrollY()) * newScale / oldScale - focusY);
            onScaleChanged(oldScale, newScale);
            changed = true;
        }

        return changed;
    }

    /**
     * Gets the nth pointer X via reflection.
     * @param event The event
     * @param pointer The index to extract the pointer from
     * @return The nth X
     */
    public final float getPointerX(MotionEvent event, int pointer) {
        // When reflection is unavailable every index returns the first pointer, so both pointers
        // read the same point.
        if(getXMethod != null) {
            try {
                return (Float)getXMethod.invoke(event, pointer);
            } catch(Throwable t) {
                // fall back to the first pointer
            }
        }

        return event.getX();
    }

    /**
     * Gets the nth pointer Y via reflection.
     * @param event The event
     * @param pointer The index to extract the pointer from
     * @return The nth Y
     */
    public final float getPointerY(MotionEvent event, int pointer) {
        if(getYMethod != null) {
            try {
                return (Float)getYMethod.invoke(event, pointer);
            } catch(Throwable t) {
                // fall back to the first pointer
            }
        }

        return event.getY();
    }

    /**
     * Initializes the zoom image view
     * @param context The context
     */
    public MZoomImageView(Context context) {
    	this(context, null);
    }
    public MZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, com.calnenia.merchant.R.anim.pickerview_dialog_scale_in);
    }
    public MZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusableInTouchMode(true);
        // Prepare the image matrix
        setScaleType(ImageView.ScaleType.MATRIX);
        imageMatrix = new Matrix();
        imageMatrix.setScale(currentScale, currentScale);
        setImageMatrix(imageMatrix);

        // Platform values replace the field defaults.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();

        // Create a scroller
        scroller = new Scroller(context);
    }

    /**
     * Clamps the target into [minScale, maxScale] and starts a 200 ms zoom that computeScroll
     * advances. Nothing starts if the clamped target equals the current scale.
     */
    public void startZoomAnimation(float targetScale) {
        animStartScale = currentScale;
        targetScale = Math.min(Math.max(minScale, targetScale), maxScale);
        this.targetScale = targetScale;
        if(animStartScale == targetScale) {
            return;
        }
        animStartTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    public void computeScroll() {
        if(!scroller.isFinished()) {
            scroller.computeScrollOffset();
            scrollWithinBounds(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }

        // Do some zooming animation
        if(animStartTime != -1) {
            // Linear progress over 200 ms, centered on the view. Example: 100 ms into 1.0→2.0
            // gives 1.5.
            float t = (System.currentTimeMillis() - animStartTime) / 200.0F;
            if(t > 1) {
                t = 1;
            }
            float value = (targetScale - animStartScale) * t + animStartScale;
            zoomTo(value, getWidth() / 2, getHeight() / 2);
            // t equals 1 only once the cap applies, which ends the animation.
            if(t == 1) {
                animStartTime = -1;
            }
            else {
                postInvalidate();
            }
        }
    }

    
    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
    }

    /**
     * Restores the scale and scroll position from a saved state
     * @param state The saved state
     */
    public void restoreState(Bundle state) {
        // If the view is not ready then store the state for later
        if(getWidth() == 0) {
            // Store the state for later
            pendingState = state;
        }
        else {
            Drawable drawable = getDrawable();
            float imageScale = 1.0F;
            if(drawable != null) {
                imageScale = drawable.getIntrinsicWidth();
            }

            // Zoom in on the correct scale level
            float scale = state.getFloat("scale");
            // Zero and the float maximum are passed on without division. setScaleCentered then
            // clamps them.
            if(scale != 0 && scale != Float.MAX_VALUE) {
                scale /= imageScale;
            }
            setScaleCentered(scale);

            // Set the scroll location
            
            float scrollX = state.getFloat("scrollX");
            float scrollY = state.getFloat("scrollY");
            scrollWithinBounds(currentScale * imageScale * scrollX - getWidth() / 2, imageScale * currentScale * scrollY - getHeight() / 2);
        }
    }

    /**
     * 设置手势检测器。
     *
     * @param detector
     */
    public void setGestureDetector(GestureDetector detector) {
        gestureDetector = detector;
    }

    /**
     * Sets the maximum scale.
     *
     * @param maxScale The new maximum scale
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        // Reapplies the current scale so it is clamped to the new bound at once.
        setScaleCentered(currentScale);
    }

    /**
     * Sets the minimum scale.
     *
     * @param minScale The new minimum scale
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
        // Reapplies the current scale so it is clamped to the new bound at once.
        setScaleCentered(currentScale);
    }

    /**
     * Sets the scale of the view, while keeping the view centered.
     *
     * @param scale The new scale of the view
     */
    public void setScaleCentered(float scale) {
        // The focus is the view center. Before layout the width is 0, so the focus is (0,0).
        zoomTo(Math.min(Math.max(minScale, scale), maxScale), getWidth() / 2, getHeight() / 2);
        invalidate();
    }

    /**
     * Gets the view fit scale.
     *
     * @return The scale to which the image must be multiples by to fit properly
     */
    public float getFitScale() {
        return fitScale;
    }

    /**
     * Gets the scale.
     *
     * @return The scale value
     */
    public float getScale() {
        return currentScale;
    }

    @Override
    public int computeHorizontalScrollRange() {
        Drawable drawable = getDrawable();
        if(drawable != null) {
            // The range is the content size at the current scale, and 0 without a drawable.
            return (int)((float)drawable.getIntrinsicWidth() * currentScale);
        }
        return 0;
    }

    
    @Override
    public int computeVerticalScrollRange() {
        Drawable drawable = getDrawable();
        if(drawable != null) {
            return (int)((float)drawable.getIntrinsicHeight() * currentScale);
        }
        return 0;
    }

    /**
     * Scrolls the position, keeping as much in view as possible.
     *
     * @param x The new x location
     * @param y The new y location
     */
    public final boolean scrollWithinBounds(float x, float y) {
        // Compute the scroll range
    	boolean isRun = false;
        // Negative when the content is smaller than the view.
        int xScrollMax = computeHorizontalScrollRange() - getWidth();
        int yScrollMax = computeVerticalScrollRange() - getHeight();

        // Compute new scroll position
        int newX;
        int newY;
        if(xScrollMax > 0) {
            newX = Math.min(Math.max(0, (int)x), xScrollMax);
        }
        else {
            // A negative offset of half the gap centers the content. Example: content 400 in a 600
            // view gives max -200 and scroll -100, shifting the content 100 right.
            newX = xScrollMax / 2;
        }
        if(yScrollMax > 0) {
            newY = Math.min(Math.max(0, (int)y), yScrollMax);
        }
        else {
            newY = yScrollMax / 2;
        }
        // Returns true only if the scroll position actually changed. onTouchEvent relies on this
        // to release parent interception.
        if(getScrollX() != newX || getScrollY() != newY) {
        	isRun = true;
        	scrollTo(newX, newY);
        }
        return isRun;
    }


    /**
     * Pending state wins. Otherwise the first layout after a new image centers or clamps it once
     * through scrollWithinBounds(0,0).
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // If there is pending state, process it
        if(pendingState != null && getWidth() > 0) {
            restoreState(pendingState);
            pendingState = null;
        }
        else if(!centered) {
            // Perform a real centering operation and invalidate to get it to redraw
            scrollWithinBounds(0, 0);
            centered = true;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
    	// A null bitmap is ignored and the previous image stays. The fit scale is target width /
    	// bitmap width. The target is fixedWidth if set, else the larger of the current and
    	// measured width, e.g. 1080/540 = 2.0. Before layout both widths can be 0, so the scale is
    	// 0 and is then clamped to minScale.
    	if (bitmap != null) {
	        // Reset the centered flag
	        centered = false;
	
	        // Find the optimal scale
	        float scale = 1.0f;
	        
            float width = bitmap.getWidth();
            if(fixedWidth > 0) {
            	scale = fixedWidth / width;
            } else {
                int newWidth = getWidth();
                int measuredWidth = getMeasuredWidth();

                if(newWidth >= measuredWidth) {
                    scale = newWidth / width;
                }
                else {
                    scale = measuredWidth / width;
                }
            	
            }
            fitScale = scale;
	
	        // Set the scale immediately to prevent over zooming
	        setScaleCentered(scale);
	
	        // Perform the super member
	        super.setImageBitmap(bitmap);
    	}
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
    	// Same rule as setImageBitmap, using the drawable's intrinsic width.
    	if (drawable != null) {
	        // Reset the centered flag
	        centered = false;
	
	        // Find the optimal scale
	        float scale = 1.0f;
	        float width = drawable.getIntrinsicWidth();
            if(fixedWidth > 0) {
            	scale =(float) fixedWidth / width ;
            } else {
                int newWidth = getWidth();
                int measuredWidth = getMeasuredWidth();

                if(newWidth >= measuredWidth) {
                    scale = newWidth / width;
                }
                else {
                    scale = measuredWidth / width;
                }
            	
            }
            fitScale = scale;
	
	        // Set the scale immediately to prevent over zooming
	        setScaleCentered(scale);
	
	        // Perform the super member
	        super.setImageDrawable(drawable);
    	}
    }
    
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        
        // Only clears centered. The fit scale is not recomputed here.
        if(resId > 0) centered = false;
        
        
    }
    
    /**
     * With id 0 the view fills its parent. Otherwise unset sizes default: width to fixedWidth or
     * the screen width, height to fixedHeight or 3/4 of the width (1080 → 810). The scale resets
     * to 1. Without layout params only the background changes.
     */
    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);

        ViewGroup.LayoutParams params = getLayoutParams();
        if(params != null) {
            if(resid == 0) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
            else {
                // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are also <= 0 and get replaced.
                if(params.width <= 0) {
                    if(fixedWidth <= 0) {
                        params.width = ScreenInfo.getInstance().screenWidth;
                    }
                    else {
                        params.width = fixedWidth;
                    }
                }
                if(params.height <= 0) {
                    if(fixedHeight <= 0) {
                        params.height = (int)((double)params.width * 0.75);
                    }
                    else {
                        params.height = fixedHeight;
                    }
                }
                setLayoutParams(params);
                fitScale = 1.0f;
                setScaleCentered(fitScale);
            }
        }
    }
}
