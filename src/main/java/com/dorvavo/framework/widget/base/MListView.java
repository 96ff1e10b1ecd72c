/*
 * ListView that keeps its Context in a public field for subclasses.
 */
package com.dorvavo.framework.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that keeps its context; init(Context) runs from every constructor.
 */
public class MListView extends ListView {

    public Context context;

    public MListView(Context context) {
        super(context);
        init(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs after ListView's constructor returns but before any subclass field initializers, so an
     * override must not rely on its own fields.
     */
    public void init(Context context) {
        this.context = context;
    }
}
