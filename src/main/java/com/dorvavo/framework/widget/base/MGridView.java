package com.dorvavo.framework.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that keeps its context and can jump to its first or last row.
 */
public class MGridView extends GridView {

    public Context context;

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void scrollToTop() {
        setSelection(0);
    }

    public void scrollToBottom() {
        if (getCount() > 0) {
            setSelection(getCount() - 1);
        }
    }
}
