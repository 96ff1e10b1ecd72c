/*
 * Draws one stroked wave made of two quadratic Bezier halves, a crest and a trough, per viewWidth
 * pixels. The wave is repeated across the view and shifted right by phase. The constructor reads
 * XML attributes, builds the paint, and sets up an endless linear ValueAnimator over 0..viewWidth
 * that reports to WaveAnimatorListener. viewWidth starts as the screen width and is replaced by
 * the measured width in onMeasure, which also records the height that onDraw centres the wave on.
 */
package com.dorvavo.framework.widget.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.dorvavo.framework.R;

import java.util.Random;

import unnamed.AppUtils2;
import unnamed.WaveAnimatorListener;

public class BezierWaveView extends View {

    /**
     * Peak distance from the centre line in pixels once readAttributes converts it. The 50 default
     * is treated as dp.
     */
    public int waveHeight = 50;
    public int startOffset = 0;
    public Paint paint;
    /**
     * Horizontal shift of the wave in pixels. onDraw reduces it modulo viewWidth.
     */
    public int phase = 0;
    public int measuredHeight;
    public int viewWidth;
    public Path path;
    public ValueAnimator animator;
    public int centerY = 0;
    /**
     * Scales the animator duration by 20, so the default 60 gives 1200 ms per cycle.
     */
    public int waveSpeed = 60;
    public int waveColor = 0xffff0000;
    public int strokeWidth = 1;

    public BezierWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before the paint is built so the colour and stroke width from XML
        // are applied.
        readAttributes(attrs);
        paint = new Paint();
        paint.setColor(waveColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        path = new Path();
        WindowManager wn = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen width is used until onMeasure supplies the real view width.
        viewWidth = wn.getDefaultDisplay().getWidth();
        if (startOffset == 0) {
            // An offset of 0 means none was given, so a random value in [0, viewWidth) is chosen.
            startOffset = new Random().nextInt(viewWidth);
        }
        animator = new ValueAnimator();
        // One animator cycle spans one wavelength, so the value sweeps a full wave per cycle.
        animator.setFloatValues(0, viewWidth);
        animator.setDuration(waveSpeed * 20);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new WaveAnimatorListener(this));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = 500, h = 500;
        // 未限定尺寸时使用默认值500
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST is treated like EXACTLY, so the view fills the maximum it is offered. For
        // example, AT_MOST 1080 gives w = 1080.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.EXACTLY) {
            w = widthSpecSize;
        }
        // Overwrites the screen width from the constructor so drawing tiles match the laid-out
        // width.
        viewWidth = w;
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.EXACTLY) {
            h = heightSpecSize;
        }
        // This uses the resolved height, so under UNSPECIFIED it matches the 500 default.
        measuredHeight = h;
        setMeasuredDimension(w, h);
    }

    public void readAttributes(AttributeSet attrs) {
        TypedArray types = getContext().obtainStyledAttributes(attrs, R.styleable.BezierWaveView);
        // Speed is read as a float and truncated, so 2.9 becomes 2.
        this.waveSpeed = (int) types.getFloat(R.styleable.BezierWaveView_BezierWaveView_wavespeed, waveSpeed);
        // Dimensions come back in pixels, and the defaults are the dp values converted to pixels.
        this.waveHeight = (int) types.getDimension(R.styleable.BezierWaveView_BezierWaveView_waveheight, AppUtils2.dipToPx(getContext(), waveHeight));
        this.waveColor = types.getColor(R.styleable.BezierWaveView_BezierWaveView_wavecolor, waveColor);
        this.strokeWidth = (int) types.getDimension(R.styleable.BezierWaveView_BezierWaveView_wavestrokewidth, AppUtils2.dipToPx(getContext(), strokeWidth));
        this.startOffset = (int) types.getFloat(R.styleable.BezierWaveView_BezierWaveView_startoffset, startOffset);
        types.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 重置路径
        path.reset();
        // 中心Y坐标为measuredHeight的一半
        centerY = measuredHeight / 2;
        // Both loops below only end when viewWidth is positive, so a zero width must return before
        // them.
        if (viewWidth <= 0) {
            return;
        }
        // 移动到起点
        int x = phase;
        // Reduces phase to one wavelength. With viewWidth 1000 and phase 2300, x becomes 300.
        while (x >= viewWidth) {
            x = x - viewWidth;
        }
        path.moveTo(x, centerY);
        // 叠加path
        // 控制点x坐标为控件宽度的1/4,y坐标为centerY-waveHeight;终点x坐标为控件宽度1/2，y坐标为centerY
        path.quadTo(x + viewWidth / 4, centerY - waveHeight, x + viewWidth / 2, centerY);
        path.moveTo(x + viewWidth / 2, centerY);
        // Integer division is applied before multiplying, so viewWidth 1002 gives 250 * 3 = 750
        // rather than 751.
        path.quadTo(x + viewWidth / 4 * 3, centerY + waveHeight, x + viewWidth, centerY);
        // Adds copies one wavelength further left until the start reaches x <= 0. With x 300 and
        // width 1000, this draws 300..1300 and then -700..300, which covers the whole view.
        while (x > 0) {
            x = x - viewWidth;
            path.moveTo(x, centerY);
            path.quadTo(x + viewWidth / 4, centerY - waveHeight, x + viewWidth / 2, centerY);
            path.moveTo(x + viewWidth / 2, centerY);
            path.quadTo(x + viewWidth / 4 * 3, centerY + waveHeight, x + viewWidth, centerY);
        }
        canvas.drawPath(path, paint);
    }
}
