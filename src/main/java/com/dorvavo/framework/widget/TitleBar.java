/*
 * A title bar built from the widget_titlebar layout, with a left icon and left text, a title, a
 * right icon and two right texts. Each constructor first inflates that layout into this view. The
 * constructors that take attributes then apply the XML values through the same setters callers
 * use. Text setters hide their view for null or empty text and show it otherwise. Icon setters
 * pass the id straight through, and the listener setters give one listener to both the icon and
 * the text of a side.
 */
package com.dorvavo.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvavo.framework.R;

public class TitleBar extends RelativeLayout {
    public Context context;

    public ImageView leftIcon;

    public TextView leftText;

    public TextView titleText;

    public ImageView rightIcon;

    public TextView rightText;

    public TextView rightText2;

    /**
     * Without attributes, no setter runs, so every child keeps the state it has in the inflated
     * layout.
     */
    public TitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        loadAttributes(attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        loadAttributes(attrs);
    }

    /**
     * Both branches make the same call, so id 0 removes any image; the icon's visibility is never
     * changed.
     */
    public void setLeftIcon(int drawable)
    {
        if (drawable != 0)
            leftIcon.setImageResource(drawable);
        else
            leftIcon.setImageResource(0);
    }

    public void initViews(Context context)
    {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The layout attaches to this view, so root is this TitleBar and the lookups below search
        // its newly inflated children.
        View root = inflater.inflate(R.layout.widget_titlebar, this, true);
        leftIcon = ((ImageView) root.findViewById(R.id.titlebar_btnleft));
        leftText = ((TextView) root.findViewById(R.id.titlebar_tvleft));
        titleText = ((TextView) root.findViewById(R.id.titlebar_tvtitle));
        rightIcon = ((ImageView) root.findViewById(R.id.titlebar_btnright));
        rightText = ((TextView) root.findViewById(R.id.titlebar_tvright));
        rightText2 = ((TextView) root.findViewById(R.id.titlebar_tvright2));
    }

    public void loadAttributes(AttributeSet attrs)
    {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.TitleBar);
        // A missing icon becomes 0 and a missing string becomes null, which the setters below turn
        // into no image and a hidden text view.
        int leftIcon = typedArray.getResourceId(
                R.styleable.TitleBar_TitleBar_lefticon, 0);
        String leftTitle = typedArray
                .getString(R.styleable.TitleBar_TitleBar_lefttitle);
        String title = typedArray
                .getString(R.styleable.TitleBar_TitleBar_title);

        int rightIcon = typedArray.getResourceId(
                R.styleable.TitleBar_TitleBar_righticon, 0);
        String rightText = typedArray
                .getString(R.styleable.TitleBar_TitleBar_righttitle);
        String righttext2 = typedArray
                .getString(R.styleable.TitleBar_TitleBar_righttitle2);
        setLeftIcon(leftIcon);
        setLeftText(leftTitle);
        setTitle(title);
        setRightIcon(rightIcon);
        setRightText(rightText);
        setRightText2(righttext2);
        // Recycled only after every value is read, because the TypedArray must not be used after
        // recycle.
        typedArray.recycle();
    }

    /**
     * The same listener goes on both the left text and the left icon, so tapping either one
     * triggers it.
     */
    public void setLeftClickListener(View.OnClickListener listener)
    {
        leftText.setOnClickListener(listener);
        leftIcon.setOnClickListener(listener);
    }

    /**
     * Null or empty text sets the view to GONE so its space collapses; the previous text stays set
     * on the hidden view.
     */
    public void setLeftText(String text)
    {
        if (!TextUtils.isEmpty(text)) {
            leftText.setText(text);
            leftText.setVisibility(VISIBLE);
        } else {
            leftText.setVisibility(GONE);
        }
    }

    public void setRightIcon(int drawable)
    {
        if (drawable != 0)
            rightIcon.setImageResource(drawable);
        else
            rightIcon.setImageResource(0);
    }

    /**
     * Only the second right text gets this listener; setRightClickListener covers the right icon
     * and the first right text.
     */
    public void setRightText2ClickListener(View.OnClickListener listener)
    {
        rightText2.setOnClickListener(listener);
    }

    public void setRightText(String text)
    {
        if (!TextUtils.isEmpty(text)) {
            rightText.setText(text);
            rightText.setVisibility(VISIBLE);
        } else {
            rightText.setVisibility(GONE);
        }
    }

    public void setRightClickListener(View.OnClickListener listener)
    {
        rightText.setOnClickListener(listener);
        rightIcon.setOnClickListener(listener);
    }

    public void setRightText2(String text)
    {
        if (!TextUtils.isEmpty(text)) {
            rightText2.setText(text);
            rightText2.setVisibility(VISIBLE);
        } else {
            rightText2.setVisibility(GONE);
        }
    }

    public void setTitle(String text)
    {
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }
    }
}
