/*
 * Draws a horizontal row of dots, centred in the view, with the selected dot in its own colour and
 * radius. The constructor takes colour defaults from resources and dp defaults for sizes, then
 * lets layout attributes override each. setDotCountAndSelection stores the state, drops the cached
 * centres and invalidates; onDraw rebuilds the centres through computeDotPositions on the next
 * pass and paints each dot. Measurement relies on getMinimumWidth and getMinimumHeight, which size
 * the row from the dot count and radii.
 */
package com.dorvavo.framework.widget.switchtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dorvavo.framework.R;

import unnamed.AppUtils2;

public class SwitchDotBar extends View {
    public int dotCount; // 总点数
    public int selectedIndex; // 选中的

    public Paint dotPaint;

    /**
     * Margin and both radii are given in dp here and hold pixels after the constructor.
     */
    public int dotMargin = 6;
    public int focusDotColor = 0;
    public int focusDotRadius = 4;
    public int unfocusDotColor = 0;
    public int unfocusDotRadius = 4;
    /**
     * Cached centre per dot, built lazily from onDraw and reset to null whenever count or
     * selection changes.
     */
    public Point[] dotCenters;

    public SwitchDotBar(Context context) {
        this(context, null);
    }

    public SwitchDotBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        focusDotColor = getResources().getColor(R.color.widget_switchdotbar_focus_fg);
        unfocusDotColor = getResources().getColor(R.color.widget_switchdotbar_unfocus_fg);

        dotPaint = new TextPaint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);


        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchDotBar);
        // getDimension returns pixels, so the dp defaults are converted first; the int cast drops
        // any fractional pixel.
        dotMargin = (int) a.getDimension(R.styleable.SwitchDotBar_SwitchDotBar_dotMargin,
                AppUtils2.dipToPx(getContext(), dotMargin));
        focusDotColor = a.getColor(R.styleable.SwitchDotBar_SwitchDotBar_focusDotColor,
                focusDotColor);
        focusDotRadius = (int) a.getDimension(R.styleable.SwitchDotBar_SwitchDotBar_focusDotRadius,
                AppUtils2.dipToPx(getContext(), focusDotRadius));
        unfocusDotColor = a.getColor(R.styleable.SwitchDotBar_SwitchDotBar_unfocusDotColor,
                unfocusDotColor);
        unfocusDotRadius = (int) a.getDimension(R.styleable.SwitchDotBar_SwitchDotBar_unfocusDotRadius,
                AppUtils2.dipToPx(getContext(), unfocusDotRadius));

        a.recycle();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn with no dots or an out-of-range selection, which also keeps every index
        // within dotCenters.
        if (dotCount < 1 || selectedIndex < 0 || selectedIndex >= dotCount) {
            return;
        }

        computeDotPositions();

        for (int i = 0; i < dotCount; i++) {
            if (i == selectedIndex) {
                dotPaint.setColor(focusDotColor);
                canvas.drawCircle(dotCenters[i].x, dotCenters[i].y, focusDotRadius, dotPaint);
            } else {
                dotPaint.setColor(unfocusDotColor);
                canvas.drawCircle(dotCenters[i].x, dotCenters[i].y, unfocusDotRadius, dotPaint);
            }
        }

    }

    public void computeDotPositions() {
        // Positions are reused until setDotCountAndSelection clears them.
        if (null != dotCenters) {
            return;
        }

        dotCenters = new Point[dotCount];

        int contentWidth = getWidth();
        int contentHeight = getHeight();
        // Starting x centres the row: with 3 dots, unfocused radius 4, focused radius 6, margin 6
        // and selection 1, the minimum width is 40, so in a 100 px view x starts at 30 and the
        // centres land at 34, 50 and 66, the last dot ending at 70.
        int x = (contentWidth - getMinimumWidth()) / 2;
        int radius;
        for (int i = 0; i < dotCount; i++) {
            if (i == selectedIndex) {
                radius = focusDotRadius;
            } else {
                radius = unfocusDotRadius;
            }
            dotCenters[i] = new Point();
            dotCenters[i].y = contentHeight / 2;
            dotCenters[i].x = x + radius;
            // Each step advances by this dot's diameter plus one margin, so a larger focused dot
            // pushes every later dot right.
            x += 2 * radius + dotMargin;
        }
    }

    /**
     * 根据测量值获取最终的高度
     *
     * @param pMeasureSpec 高度测量规格
     * @return 最终高度
     */
    public int measureHeight(int pMeasureSpec) {
        int result = 0;
        int specModel = MeasureSpec.getMode(pMeasureSpec);
        int specSize = MeasureSpec.getSize(pMeasureSpec);
        if (specModel == MeasureSpec.EXACTLY) {// 直接设定为matchparent或者xxdp大小了
            result = specSize;
        } else {// 为wrap_content或未指定情况
            int minHeight = getMinimumHeight();
            // Wrap_content and unspecified modes both ask for the largest dot diameter plus top
            // and bottom padding.
            result = minHeight + this.getPaddingTop() + this.getPaddingBottom();
        }
        return result;
    }

    public int measureWidth(int pMeasureSpec) {
        int result = 0;
        int specModel = MeasureSpec.getMode(pMeasureSpec);
        int specSize = MeasureSpec.getSize(pMeasureSpec);
        if (specModel == MeasureSpec.EXACTLY) {// 直接设定为matchparent或者xxdp大小了
            result = specSize;
        } else {// 为wrap_content或未指定情况
            int minWidth = getMinimumWidth();
            result = minWidth + this.getPaddingLeft() + this.getPaddingRight();
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size super sets is replaced straight away by the dot-based measurement below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        int measuredWidth = measureWidth(widthMeasureSpec);
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public int getMinimumWidth() {
        // For example 3 dots of radius 4 and 6 with margin 6 give 24 + 4 + 12 = 40.
        if (dotCount > 0) {
            int minimumWidth = 0;

            // 假设全部都未选中状态
            minimumWidth += dotCount * unfocusDotRadius * 2;

            // 加上选中的大小差距
            minimumWidth += (focusDotRadius * 2 - unfocusDotRadius * 2);

            // 加上间距
            minimumWidth += (dotCount - 1) * dotMargin;

            return minimumWidth;
        }

        // Without dots a fixed 200 dp is reported.
        return AppUtils2.dipToPx(getContext(), 200);
    }

    @Override
    public int getMinimumHeight() {
        if (dotCount > 0) {
            int minimumHeight = 0;

            // 取两种圆点中较大的直径
            minimumHeight += Math.max(unfocusDotRadius, focusDotRadius) * 2;

            return minimumHeight;
        }

        // Without dots a fixed 20 dp is reported.
        return AppUtils2.dipToPx(getContext(), 20);
    }

    public void setDotCountAndSelection(int dotCount, int selectedIndex) {

        // A new count resets both values and the cache; the same count with the same selection
        // returns without redrawing.
        if (dotCount != this.dotCount) {
            this.dotCount = dotCount;
            this.selectedIndex = selectedIndex;
            dotCenters = null;
        } else {
            if (this.selectedIndex == selectedIndex) {
                return;
            }
            this.selectedIndex = selectedIndex;
            // 圆点位置依赖选中项的半径，需要重新计算
            dotCenters = null;
        }
        // onDraw recomputes the positions on the next pass because dotCenters is now null.
        invalidate();
    }
}
