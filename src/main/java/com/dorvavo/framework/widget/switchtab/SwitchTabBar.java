/*
 * Draws a horizontally scrolling row of text tabs with a sliding indicator bar, an underline and
 * vertical split lines, and keeps the row in step with a pager. Titles come from a string array
 * given as an XML attribute or through setData. Binding passes them to the inner TabContainer,
 * which builds or reuses one cell per title, then registers PageListener on the pager from
 * PagerProvider and resets that pager. While the pager scrolls, PageListener stores the page index
 * and offset in shared fields, scrolls the current tab into view and redraws, and
 * TabContainer.onDraw places the indicator from those fields.
 */
package com.dorvavo.framework.widget.switchtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.layoutview.MHorizontalScrollView;
import com.dorvavo.framework.widget.layoutview.MLinearLayout;

import unnamed.PagerController;
import unnamed.Selectable;
import unnamed.AppUtils2;

public class SwitchTabBar extends MHorizontalScrollView<String[]> implements Selectable {

    /**
     * Every use checks both the provider and its getPager() result for null, so the bar also works
     * without a pager.
     */
    public PagerProvider pagerProvider;

    public boolean scrollable;// 是否滚动
    public boolean drawIndicator;// 是否绘制底部指示杆
    public boolean titleStretch;//标题是否拉伸

    // 控件显示成员
    public TabContainer tabContainer;
    public TextView[] tabViews;

    /**
     * These style values start at zero; the attribute constructor first fills them from resources
     * and then lets any XML attribute override each one.
     */
    public int backgroundRes = 0;
    public int indicatorHeight = 0;
    /**
     * Percentage of the tab's width that the centred indicator covers; it is read as an integer or
     * float, not as a dimension.
     */
    public int indicatorWidth = 0;
    public int indicatorColor = 0;
    public int underlineHeight = 0;
    public int underlineColor = 0;
    public int splitWidth = 0;
    public int splitColor = 0;
    public int fontSize = 0;
    /**
     * Page the indicator is drawn from; PageListener writes it and TabContainer.onDraw reads it.
     */
    public int selectedIndex = 0;
    /**
     * How far, from 0 toward 1, the next page has moved in past selectedIndex; 0 puts the
     * indicator exactly on selectedIndex.
     */
    public float positionOffset = 0;

    public String[] dataSource;

    /**
     * Each paint is created on the first draw with the colour field's value at that moment, so
     * changing a colour field after the first draw does not change what is drawn.
     */
    public Paint indicatorPaint;
    public Paint underlinePaint;
    public Paint splitPaint;

    /**
     * A single final instance, so binding again hands the same object to the pager, whose
     * registration removes it before adding it back.
     */
    public final PageListener pageListener = new PageListener();

    public interface PagerProvider {
        PagerController getPager();
    }

    public SwitchTabBar(Context context) {
        // Only the base constructor runs, so all flags stay false and all sizes and colours stay
        // 0.
        super(context);
    }

    public SwitchTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        drawIndicator = true;
        scrollable = true;
        titleStretch = true;
        // Resource defaults are set first so each styled-attribute lookup below can fall back to
        // them.
        backgroundRes = R.color.widget_switchbar_bg;

        indicatorHeight = (int) getResources().getDimension(R.dimen.widget_switchbar_indicator_height);
        indicatorWidth = getResources().getInteger(R.integer.widget_switchbar_indicator_width);
        indicatorColor = getResources().getColor(R.color.widget_switchbar_indicator);
        underlineHeight = (int) getResources().getDimension(R.dimen.widget_switchbar_underline_height);
        underlineColor = getResources().getColor(R.color.widget_switchbar_line);
        splitWidth = (int) getResources().getDimension(R.dimen.widget_switchbar_split_width);
        splitColor = getResources().getColor(R.color.widget_switchbar_split);
        fontSize = (int) getResources().getDimension(R.dimen.widget_switchbar_fontsize);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchTabBar);
        backgroundRes = a.getResourceId(R.styleable.SwitchTabBar_SwitchTabBar_background, backgroundRes);

        drawIndicator = a.getBoolean(R.styleable.SwitchTabBar_SwitchTabBar_drawIndicator, drawIndicator);
        indicatorColor = a.getColor(R.styleable.SwitchTabBar_SwitchTabBar_indicatorColor, indicatorColor);

        underlineColor = a.getColor(R.styleable.SwitchTabBar_SwitchTabBar_underlineColor, underlineColor);
        splitColor = a.getColor(R.styleable.SwitchTabBar_SwitchTabBar_splitColor, splitColor);

        indicatorHeight = (int) a.getDimension(R.styleable.SwitchTabBar_SwitchTabBar_indicatorHeight, indicatorHeight);
        indicatorWidth = (int) a.getFloat(R.styleable.SwitchTabBar_SwitchTabBar_indicatorWidth, indicatorWidth);
        underlineHeight = (int) a.getDimension(R.styleable.SwitchTabBar_SwitchTabBar_underlineHeight, underlineHeight);
        splitWidth = (int) a.getDimension(R.styleable.SwitchTabBar_SwitchTabBar_splitWidth, splitWidth);
        fontSize = (int) a.getDimension(R.styleable.SwitchTabBar_SwitchTabBar_title_fontsize, fontSize);

        scrollable = a.getBoolean(R.styleable.SwitchTabBar_SwitchTabBar_scrollable, scrollable);
        titleStretch = a.getBoolean(R.styleable.SwitchTabBar_SwitchTabBar_title_stretch, titleStretch);
        // The attribute holds a string-array resource id; 0 means none was given, and dataSource
        // then stays null.
        int resArray = a.getResourceId(R.styleable.SwitchTabBar_SwitchTabBar_datasource, 0);
        if (resArray != 0) {
            dataSource = getResources().getStringArray(resArray);
        }

        setBackgroundResource(backgroundRes);
        // Nothing may read the TypedArray after recycle, so recycling comes last.
        a.recycle();
    }

    @Override
    public void init(Context context) {
        this.context = context;
        inflateLayout();
        injectAnnotations();
        onLayoutReady();
        onCreated();
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        // WRAP_CONTENT width lets the row of cells grow wider than the bar, which is what makes
        // horizontal scrolling possible.
        tabContainer = new TabContainer(context);
        addView(tabContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 标签数，即页数
     */
    @Override
    public int getTabCount() {
        // SwitchTabView's adapter takes its page count from here, so a null dataSource yields zero
        // pages.
        return dataSource != null ? dataSource.length : 0;
    }

    /**
     * 仅用于修改标签颜色
     */
    @Override
    public void setSelection(int index) {
        // tabViews is null before the first bind, which makes this a no-op. An index outside the
        // range leaves every tab in the unfocused style.
        if (tabViews != null) {
            for (int i = 0; i < tabViews.length; i++) {
                if (tabViews[i] != null) {
                    if (i == index) {
                        highlightTab(i);
                    } else {
                        resetTab(i);
                    }
                }
            }
        }
    }

    public void setPagerProvider(PagerProvider pagerProvider) {
        this.pagerProvider = pagerProvider;
    }

    /**
     * A null argument rebinds the existing dataSource; a non-null one replaces it. When both are
     * null, null is passed on.
     */
    public void setData(String[] data) {
        if (data == null && dataSource != null) {
            data = dataSource;
        } else if (data != null) {
            dataSource = data;
        }

        super.onData(data);
    }

    @Override
    public void onBindData() {
        // The cells must exist before the pager is reset, because reset can call back into the tab
        // bar's setSelection, which needs tabViews.
        tabContainer.onData(data);

        if (pagerProvider != null && pagerProvider.getPager() != null) {
            // SwitchTabView stores each listener only once. Its first reset builds the pages;
            // later resets notify the adapter so the page count follows the new titles.
            pagerProvider.getPager().setOnPageChangeListener(pageListener);
            pagerProvider.getPager().reset();
        }
    }

    /**
     * highlightTab and resetTab assume tabViews[index] is non-null, which setSelection checks
     * before calling them. Colours come from fixed resources, not from attributes.
     */
    public void highlightTab(int index) {
        tabViews[index].setTextColor(getResources().getColor(R.color.widget_switchbar_focus_fg));
        tabViews[index].getPaint().setFakeBoldText(true);
    }

    public void resetTab(int index) {
        tabViews[index].setTextColor(getResources().getColor(R.color.widget_switchbar_unfocus_fg));
        tabViews[index].getPaint().setFakeBoldText(false);
    }

    public int getTabLayoutRes() {
        return R.layout.widget_switchbar_textview;
    }

    public void scrollToCurrent() {
        try {
            if (pagerProvider != null && pagerProvider.getPager() != null) {
                // The child index equals the page index because TabContainer adds cells in
                // dataSource order.
                final View selectedChild = tabContainer.getChildAt(pagerProvider.getPager().getCurrentItem());
                int left = selectedChild.getLeft();
                int right = selectedChild.getRight();
                int translate = -1;
                // Example: bar width 300, scrollX 0, tab spanning 250..400. Because 400 >= 300,
                // the bar scrolls to 100 so the tab's right edge meets the bar's right edge. A tab
                // starting at or left of scrollX scrolls to its own left. When the tab is already
                // fully visible, translate stays -1 and nothing moves.
                if (right >= getScrollX() + getWidth()) {
                    translate = right - getWidth();
                } else if (left <= getScrollX()) {
                    translate = left;
                }

                if (translate >= 0) {
                    scrollTo(translate, 0);
                }
            }
        } catch (Exception e) {
            // A missing cell for the current item, or any other exception, is printed and the
            // scroll is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (underlineHeight > 0) {
            int height = getHeight();

            if (underlinePaint == null) {
                underlinePaint = new Paint();
                underlinePaint.setAntiAlias(true);
                underlinePaint.setStyle(Paint.Style.FILL);
                underlinePaint.setColor(underlineColor);
            }

            // The underline fills the bottom underlineHeight pixels from x 0 to the bar's width.
            canvas.drawRect(0, height - underlineHeight, getWidth(), height, underlinePaint);
        }
        // The indicator is drawn by TabContainer, so the container must repaint whenever the bar
        // does.
        tabContainer.invalidate();
    }

    public class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the pair in view. With position 1 and offset 0.4, the
            // indicator sits 40% of the way from tab 1 to tab 2.
            selectedIndex = position;
            SwitchTabBar.this.positionOffset = positionOffset;

            scrollToCurrent();
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the index changes here; tab colours are set by the pager through setSelection.
            selectedIndex = position;
        }
    }

    /**
     * Horizontal row of cells. Each cell is a centred LinearLayout holding one TextView inflated
     * from getTabLayoutRes. The row also draws the indicator and the split lines over the cells.
     */
    public class TabContainer extends MLinearLayout<String[]> {
        public TabContainer(Context context) {
            super(context);
        }

        @Override
        public void init(Context context) {
            this.context = context;
            inflateLayout();
            injectAnnotations();
            onInitViews();
            onCreated();
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);

        }

        @Override
        public void onBindData() {
            // With no titles, every existing cell is hidden and tabViews keeps its old contents.
            if (dataSource == null) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(View.GONE);
                }
            } else {
                int width = 0;
                // Fixed mode splits the bar's inner measured width evenly, e.g. 360 px and 4
                // titles give 90 px cells. Before the bar is first measured, this width is 0.
                if (!scrollable) {
                    width = SwitchTabBar.this.getMeasuredWidth() - SwitchTabBar.this.getPaddingLeft() - SwitchTabBar.this.getPaddingRight();
                }

                // Stretched titles in fixed mode fill their cell and get no side padding. Gaps
                // between cells come from margins, which apply only in scrolling mode.
                int padding = (int) ((!scrollable && titleStretch)? 0.0f : getResources().getDimension(R.dimen.widget_switchbar_textview_padding));
                int margin = (int) (scrollable ? getResources().getDimension(R.dimen.widget_switchbar_textview_margin) : 0);

                LayoutParams containerParams = new LayoutParams(scrollable ? LayoutParams.WRAP_CONTENT : width / dataSource.length, LayoutParams.MATCH_PARENT);
                containerParams.setMargins(margin,0,margin,0);

                LayoutParams labelParams = new LayoutParams((!scrollable && titleStretch) ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

                LayoutInflater inflater = LayoutInflater.from(context);

                // Cells are reused by index: existing children are shown and restyled, missing
                // ones are created, and extra ones are hidden below, so the child count never
                // shrinks.
                tabViews = new TextView[dataSource.length];
                for (int i = 0; i < dataSource.length; i++) {
                    tabViews[i] = null;
                    ViewGroup view;
                    if (i < getChildCount()) {
                        view = (ViewGroup) getChildAt(i);
                        view.setVisibility(View.VISIBLE);
                        view.setLayoutParams(containerParams);
                        tabViews[i] = (TextView) view.getChildAt(0);
                        // Bottom padding equal to the indicator height keeps the text clear of the
                        // indicator bar.
                        tabViews[i].setPadding(padding, 0, padding, indicatorHeight);
                        tabViews[i].setLayoutParams(labelParams);
                    } else {
                        view = new LinearLayout(context);
                        ((LinearLayout) view).setGravity(Gravity.CENTER);

                        tabViews[i] = (TextView) inflater.inflate(getTabLayoutRes(), (ViewGroup)view, false);
                        tabViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                        tabViews[i].setPadding(padding, 0, padding, indicatorHeight);
                        view.addView(tabViews[i], labelParams);
                        addView(view, containerParams);
                    }
                    tabViews[i].setText(dataSource[i]);
                    // 为tabView设置点击事件
                    tabViews[i].setTag(i);
                    tabViews[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int currentTabIndex = Integer.parseInt(v.getTag().toString());
                            int currentPageIndex = -1;
                            if ( pagerProvider != null && pagerProvider.getPager() != null ) {
                                currentPageIndex  = pagerProvider.getPager().getCurrentItem();
                            }
                            // Tapping the current page does nothing. With a pager, setCurrentPage
                            // moves the pager and recolours the tabs; without one, only the
                            // colours change.
                            if (currentPageIndex != currentTabIndex) {
                                if ( pagerProvider != null && pagerProvider.getPager() != null ){

                                    pagerProvider.getPager().setCurrentPage(currentTabIndex);
                                } else {
                                    SwitchTabBar.this.setSelection(currentTabIndex);
                                }
                            }

                        }
                    });
                }

                // Cells beyond the new title count are hidden rather than removed, so they can be
                // reused later.
                for (int i = dataSource.length; i < getChildCount(); i++){
                    getChildAt(i).setVisibility(GONE);
                }
            }
            // Cell sizes may have changed, so the whole bar is laid out again.
            SwitchTabBar.this.requestLayout();
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (changed) {
                refresh();
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Layout previews skip the indicator and the split lines.
            if (isInEditMode()) {
                return;
            }

            if (drawIndicator) {
                int height = getHeight();

                if (indicatorPaint == null) {
                    indicatorPaint = new Paint();
                    indicatorPaint.setAntiAlias(true);
                    indicatorPaint.setStyle(Paint.Style.FILL);
                    indicatorPaint.setColor(indicatorColor);
                }

                View selectedChild;
                float left;
                float right;
                // In fixed mode without stretching, the label is narrower than its cell, so the
                // indicator follows the label's bounds (cell left plus label offset). In the other
                // modes it spans the whole cell.
                if (!scrollable && !titleStretch) {
                    selectedChild = getChildAt(selectedIndex);
                    if (selectedChild == null) {
                        return;
                    }
                    View child = ((ViewGroup)selectedChild).getChildAt(0);
                    left = selectedChild.getLeft() + child.getLeft();
                    right = selectedChild.getLeft() + child.getRight();

                    if (positionOffset > 0 && selectedIndex < getChildCount() - 1) {
                        View nextChild = getChildAt(selectedIndex + 1);
                        View nextLabelView = ((ViewGroup)nextChild).getChildAt(0);
                        int nextLeft = nextChild.getLeft() + nextLabelView.getLeft();
                        int nextRight = nextChild.getLeft() + nextLabelView.getRight();
                        // Linear blend toward the next tab: with left 0, next left 200 and offset
                        // 0.25, left becomes 200*0.25 + 0*0.75 = 50. The last tab has no next tab
                        // and is not blended.
                        left = (nextLeft * positionOffset + left * (1 - positionOffset));
                        right = (nextRight * positionOffset + right * (1 - positionOffset));
                    }
                } else {
                    selectedChild = getChildAt(selectedIndex);
                    if (selectedChild == null) {
                        return;
                    }
                    left = selectedChild.getLeft();
                    right = selectedChild.getRight();

                    if (positionOffset > 0 && selectedIndex < getChildCount() - 1) {
                        View nextChild = getChildAt(selectedIndex + 1);
                        int nextLeft = nextChild.getLeft();
                        int nextRight = nextChild.getRight();
                        left = (nextLeft * positionOffset + left * (1 - positionOffset));
                        right = (nextRight * positionOffset + right * (1 - positionOffset));
                    }
                }
                // Trims the span equally on both sides down to indicatorWidth percent: for 0..200
                // at 50, each side loses 200/2*50/100 = 50, so 50..150 is drawn; 100 keeps the
                // full span.
                float newLeft = (right - left)/2*(100-indicatorWidth)/100 + left;
                float newRight = right - (right - left)/2*(100-indicatorWidth)/100;
                canvas.drawRect(newLeft, height - indicatorHeight, newRight, height, indicatorPaint);
            }

            if (splitWidth > 0) {

                int height = getHeight();

                if (splitPaint == null) {
                    splitPaint = new Paint();
                    splitPaint.setAntiAlias(true);
                    splitPaint.setStyle(Paint.Style.FILL);
                    splitPaint.setColor(splitColor);
                }
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == View.GONE) {
                        continue;
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    int edge = child.getRight() + params.rightMargin;
                    // Each visible cell, the last one included, gets a line centred on its right
                    // edge plus its right margin, inset 10 dip from the top and bottom.
                    canvas.drawRect(edge - splitWidth / 2f, AppUtils2.dipToPx(context, 10), edge + splitWidth / 2f, height - AppUtils2.dipToPx(context, 10), splitPaint);
                }
            }
        }
    }
}
