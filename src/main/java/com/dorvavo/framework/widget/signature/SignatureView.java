/*
 * Turns finger strokes into ink whose width varies with pen speed, kept in an offscreen bitmap.
 * onTouchEvent passes each sample to addPoint, which keeps a short window of samples in points.
 * Once four samples are held, addPoint builds a cubic Bezier between the middle two, derives a
 * width from the smoothed velocity, stamps the curve into signatureBitmap through drawCurve and
 * drops the oldest sample. onDraw only copies that bitmap, so each touch sample ends with
 * invalidate. lastVelocity and lastWidth carry over between segments so that widths join smoothly;
 * clear resets them and discards the bitmap, and ensureBitmap recreates it at the view's current
 * size.
 */
package com.dorvavo.framework.widget.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.CubicBezier;
import unnamed.EndpointPair;
import unnamed.TouchSample;

/**
 * Signature pad: touch samples are smoothed into cubic Bezier segments whose stroke narrows as the
 * pen moves faster, drawn into an offscreen bitmap.
 */
public class SignatureView extends View {

    /**
     * Sliding window of recent samples: addPoint grows it to four, draws, and removes one, so
     * between calls it holds two or three entries once a stroke has begun.
     */
    public ArrayList<TouchSample> points = new ArrayList<TouchSample>();
    /**
     * Lower clamp for the computed stroke width; the width reaches maxWidth only at zero velocity,
     * since the width is maxWidth / (velocity + 1).
     */
    public float minWidth = 3;
    public float maxWidth = 7;
    /**
     * Smoothed speed of the previous segment in pixels per millisecond; it contributes 10% to the
     * next segment's speed.
     */
    public float lastVelocity;
    /**
     * End width of the previous segment, used as the start width of the next so that adjoining
     * segments meet without a jump.
     */
    public float lastWidth;
    public Paint paint = new Paint();
    /**
     * Null until the first curve is drawn or getSignatureBitmap is called; clear nulls it so that
     * a fresh, transparent bitmap is allocated later.
     */
    public Bitmap signatureBitmap;
    public Canvas signatureCanvas;
    /**
     * Becomes false on the first MOVE or UP sample, even if no curve has been drawn yet.
     */
    public boolean empty = true;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        // clear sets the starting width to the midpoint of the bounds (5 with the defaults) and
        // marks the pad empty.
        clear();
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    /**
     * Applies from the next segment on; lastWidth keeps its old start value until clear runs.
     */
    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void clear() {
        points.clear();
        lastVelocity = 0;
        lastWidth = (minWidth + maxWidth) / 2;
        // The bitmap is dropped rather than erased; ensureBitmap allocates a blank one at the
        // current view size on the next draw.
        signatureBitmap = null;
        empty = true;
        invalidate();
    }

    /**
     * The drawing on a white background.
     */
    public Bitmap getSignatureBitmap() {
        // With nothing drawn yet, this allocates a blank bitmap, so the result is plain white at
        // the view's size (at least 1x1).
        ensureBitmap();
        Bitmap result = Bitmap.createBitmap(signatureBitmap.getWidth(), signatureBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Undrawn pixels of the ink bitmap are transparent; the white fill underneath makes the
        // exported image opaque.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(signatureBitmap, 0, 0, null);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the MOVE events of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A new stroke starts an empty window so that its first curve does not link to the
                // previous stroke; lastVelocity and lastWidth still carry over.
                points.clear();
                addPoint(newPoint(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                addPoint(newPoint(event.getX(), event.getY()));
                empty = false;
                break;
            // Other actions, such as cancel, are left unhandled and not consumed.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (signatureBitmap != null) {
            canvas.drawBitmap(signatureBitmap, 0, 0, paint);
        }
    }

    public TouchSample newPoint(float x, float y) {
        TouchSample p = new TouchSample();
        p.posX = x;
        p.posY = y;
        p.timeMillis = System.currentTimeMillis();
        return p;
    }

    public void addPoint(TouchSample point) {
        points.add(point);
        if (points.size() == 1) {
            // The first point is doubled so that a curve starts after two more samples.
            points.add(newPoint(point.posX, point.posY));
        } else if (points.size() > 3) {
            // With samples p0..p3 the curve runs from p1 to p2, using neighbours on both sides for
            // its tangents, so the ink trails the finger by one sample.
            CubicBezier curve = new CubicBezier();
            curve.startPoint = points.get(1);
            // For the window (p0, p1, p2), fallback lies on the p2 side of p1, giving the tangent
            // that leaves p1; for (p1, p2, p3), primary lies on the p1 side of p2, giving the
            // tangent that enters p2.
            curve.controlPoint1 = controlPoints(points.get(0), points.get(1), points.get(2)).fallback;
            curve.controlPoint2 = controlPoints(points.get(1), points.get(2), points.get(3)).primary;
            curve.endPoint = points.get(2);

            float velocity = velocity(curve.startPoint, curve.endPoint);
            // Blends 90% current speed with 10% previous; for example, 2 and 1 px/ms give 1.9.
            // Because lastVelocity is itself blended, older segments still weigh in a little.
            velocity = 0.9f * velocity + 0.1f * lastVelocity;
            // With the defaults, 0 px/ms gives 7, 1 px/ms gives 3.5, and 2 px/ms gives 2.33, which
            // is clamped up to 3.
            float width = Math.max(maxWidth / (velocity + 1), minWidth);
            drawCurve(curve, lastWidth, width);
            lastVelocity = velocity;
            lastWidth = width;
            points.remove(0);
        }
    }

    /**
     * Shifts the midpoints of s1-s2 and s2-s3 so that a point on the line between them, split in
     * the ratio of the two sample distances, lands on s2. For example, s1 (0,0), s2 (10,0) and s3
     * (10,10) give midpoints (5,0) and (10,5), k 0.5, shift (2.5,-2.5), primary (7.5,-2.5) and
     * fallback (12.5,2.5).
     */
    public EndpointPair controlPoints(TouchSample s1, TouchSample s2, TouchSample s3) {
        float m1X = (s1.posX + s2.posX) / 2, m1Y = (s1.posY + s2.posY) / 2;
        float m2X = (s2.posX + s3.posX) / 2, m2Y = (s2.posY + s3.posY) / 2;
        float l1 = distance(s1, s2), l2 = distance(s2, s3);
        // When all three samples coincide, k is 0 instead of 0/0 (NaN), so both control points
        // collapse onto s2.
        float k = l1 + l2 == 0 ? 0 : l2 / (l1 + l2);
        float tx = s2.posX - (m2X + (m1X - m2X) * k);
        float ty = s2.posY - (m2Y + (m1Y - m2Y) * k);
        EndpointPair pair = new EndpointPair();
        pair.primary = newPoint(m1X + tx, m1Y + ty);
        pair.fallback = newPoint(m2X + tx, m2Y + ty);
        return pair;
    }

    public static float distance(TouchSample a, TouchSample b) {
        return (float) Math.hypot(a.posX - b.posX, a.posY - b.posY);
    }

    public static float velocity(TouchSample from, TouchSample to) {
        // Clamped to 1 ms, so two samples with the same timestamp 30 px apart give 30 px/ms
        // instead of a division by zero.
        long time = Math.max(1, to.timeMillis - from.timeMillis);
        return distance(from, to) / time;
    }

    /**
     * Stamps round dots along the curve, roughly one per pixel of length. The width eases from
     * start to end with t cubed, so it stays near startWidth for most of the segment: at t = 0.5
     * only 12.5% of the change is applied.
     */
    public void drawCurve(CubicBezier curve, float startWidth, float endWidth) {
        ensureBitmap();
        // The paint's width is saved here and restored at the end, so the shared paint is
        // unchanged after the call.
        float strokeWidth = paint.getStrokeWidth();
        // A length of 12.3 gives 13 steps, with t going from 0 to 12/13. The end point itself is
        // not stamped, because it becomes the next segment's start.
        int steps = (int) Math.max(1, Math.ceil(curveLength(curve)));
        for (int i = 0; i < steps; i++) {
            float t = (float) i / steps;
            paint.setStrokeWidth(startWidth + t * t * t * (endWidth - startWidth));
            signatureCanvas.drawPoint(x(curve, t), y(curve, t), paint);
        }
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Sums ten straight chords at t = 0.1 to 1.0; a chord sum never exceeds the true arc length,
     * so tight bends come out slightly short.
     */
    public float curveLength(CubicBezier curve) {
        float length = 0;
        float px = curve.startPoint.posX, py = curve.startPoint.posY;
        for (int i = 1; i <= 10; i++) {
            float cx = x(curve, i / 10f), cy = y(curve, i / 10f);
            length += Math.hypot(cx - px, cy - py);
            px = cx;
            py = cy;
        }
        return length;
    }

    public static float x(CubicBezier c, float t) {
        return (float) c.interpolate(t, c.startPoint.posX, c.controlPoint1.posX, c.controlPoint2.posX, c.endPoint.posX);
    }

    public static float y(CubicBezier c, float t) {
        return (float) c.interpolate(t, c.startPoint.posY, c.controlPoint1.posY, c.controlPoint2.posY, c.endPoint.posY);
    }

    public void ensureBitmap() {
        if (signatureBitmap == null) {
            // Before layout, getWidth and getHeight can be 0, which createBitmap rejects, so each
            // is clamped to 1. The bitmap keeps this size until clear discards it.
            signatureBitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            signatureCanvas = new Canvas(signatureBitmap);
        }
    }
}
