/*
 * Tells RecyclingBitmapDrawables whether they are displayed: the new drawable is marked in use and
 * the previous one released, looking inside layer drawables too. Detaching from the window clears
 * the image, so whatever was shown gets released then.
 */
package com.dorvavo.framework.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.RecyclingBitmapDrawable;

/**
 * ImageView that tells a RecyclingBitmapDrawable (also inside a layer/transition drawable) when
 * it starts and stops being displayed. applyAttributes runs from every constructor.
 */
public class MRecycleImageView extends ImageView {

    public MRecycleImageView(Context context) {
        super(context);
        applyAttributes(null, 0);
    }

    public MRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public MRecycleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle);
    }

    public void applyAttributes(AttributeSet attrs, int defStyle) {
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable previous = getDrawable();
        super.setImageDrawable(drawable);
        // New before old: when the same drawable is set again, it is marked in use before being
        // marked unused.
        notifyDrawable(drawable, true);
        notifyDrawable(previous, false);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the image, so it is not restored if the view is attached again.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    public static void notifyDrawable(Drawable drawable, boolean displayed) {
        // null and other drawable types are ignored; LayerDrawable subclasses such as
        // TransitionDrawable are walked layer by layer, recursively.
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setInUse(displayed);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                notifyDrawable(layers.getDrawable(i), displayed);
            }
        }
    }

    /**
     * Told how loading the image ended.
     */
    public interface LoadCallback {
        void onLoaded(Drawable drawable);

        void onLoadFailed(Drawable errorDrawable);
    }

    /**
     * Changes a loaded bitmap before it is shown and cached.
     */
    public interface BitmapProcessor {
        Bitmap process(String url, Bitmap bitmap);
    }
}
