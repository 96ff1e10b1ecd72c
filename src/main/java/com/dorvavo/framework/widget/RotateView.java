/*
 * An ImageView that spins using a loaded rotate animation in discrete steps. A custom interpolator
 * snaps progress to frameCount steps. XML attributes set the step count and duration, and
 * setVisibility starts the spin when the view becomes visible and stops it otherwise.
 */
package com.dorvavo.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.dorvavo.framework.R;

public class RotateView extends ImageView
{
    public int   duration;
    public int   frameCount;
    public Animation rotateAnimation;

    /**
     * This constructor skips loadAttributes, so frameCount and duration stay 0 until startRotation
     * is called with values.
     */
    public RotateView(Context context)
    {
        super(context);
    }

    public RotateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public void restartRotation()
    {
        startRotation(frameCount, duration);
    }

    public void startRotation(int frameCount, int duration)
    {
        this.duration = duration;
        this.frameCount = frameCount;
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.anim_rotateview);
            rotateAnimation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // Example with frameCount 12: input 0.5 gives floor(6)/12 = 0.5, and input
                    // 0.55 gives floor(6.6)/12 = 0.5, so each step is held for 1/12 of the
                    // duration. The field is read on every call, so a later startRotation with a
                    // new count takes effect.
                    return (float)Math.floor(input * RotateView.this.frameCount)
                            / RotateView.this.frameCount;
                }
            });
        }
        // Cancel and reset before setDuration so that a running animation starts again from the
        // beginning with the new duration.
        rotateAnimation.cancel();
        rotateAnimation.reset();
        rotateAnimation.setDuration(this.duration);
        startAnimation(rotateAnimation);
    }

    public void loadAttributes(AttributeSet attrs)
    {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.RotateView);

        // Defaults when the attribute is absent: 12 steps and 1000 ms.
        this.frameCount = typedArray
                .getInt(R.styleable.RotateView_frameCount, 12);
        this.duration = typedArray
                .getInt(R.styleable.RotateView_duration, 1000);

        typedArray.recycle();
        // Only spins now if already visible; otherwise setVisibility(VISIBLE) starts it later.
        if (getVisibility() == VISIBLE)
        {
            restartRotation();
        }
    }

    public void stopRotation()
    {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation.reset();
            // Setting the field to null makes the next startRotation load a fresh animation and
            // interpolator.
            rotateAnimation = null;
        }
    }

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        if (visibility == VISIBLE)
        {
            restartRotation();
        }
        else
        {
            stopRotation();
            clearAnimation();
        }
    }

}
