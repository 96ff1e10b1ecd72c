/*
 * Popup showing seven color swatches from the rich-value color-menu layout, each wired to its own
 * click listener built from this popup and the context. It is transparent, sized to its content
 * and focusable. getInstance hands out one shared instance built on Application.instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public class ColorMenuPopup extends PopupWindow
{
    /**
     * Shared instance, created lazily under lock by getInstance.
     */
    public static ColorMenuPopup instance;
    /**
     * Zero-length array used only as the monitor for getInstance.
     */
    public static final byte[] lock = new byte[0];
    public View contentView;
    public ColorPickListener callback;
    public View color1;
    public View color2;
    public View color3;
    public View color4;
    public View color5;
    public View color6;
    public View color7;
    
    public static interface ColorPickListener {
        void onColorPick(int color);
    }
    
    public ColorMenuPopup(Context context)
    {
        super(context);
        // Inflated without a parent because the popup itself holds the view.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_richvalue_colormenu, null);
        color1 = contentView.findViewById(R.id.imgcolor1);
        color1.setOnClickListener(new RichValueColorClickListener2(this, context));
        color2 = contentView.findViewById(R.id.imgcolor2);
        color2.setOnClickListener(new RichValueTipClickListener(this, context));
        color3 = contentView.findViewById(R.id.imgcolor3);
        color3.setOnClickListener(new PopupClickListener(this, context));
        color4 = contentView.findViewById(R.id.imgcolor4);
        color4.setOnClickListener(new ColorTextClickListener(this, context));
        color5 = contentView.findViewById(R.id.imgcolor5);
        color5.setOnClickListener(new RichValueColorClickListener(this, context));
        color6 = contentView.findViewById(R.id.imgcolor6);
        color6.setOnClickListener(new RichTextColorClickListener(this, context));
        color7 = contentView.findViewById(R.id.imgcolor7);
        color7.setOnClickListener(new RichTextColorClickListener2(this, context));
        setContentView(contentView);
        // A color value of 0 is fully transparent, so only the swatch layout shows.
        ColorDrawable cw = new ColorDrawable(0);
        setBackgroundDrawable(cw);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);  
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        // Focusable so the popup takes input while it is shown.
        setFocusable(true);
    }
    
    public static final ColorMenuPopup getInstance()
    {
        // Locking makes concurrent first calls share one instance instead of each creating its own
        // popup.
        synchronized(lock) {
            if(instance == null)
                instance = new ColorMenuPopup(Application.instance);
            return instance;
        }
    }
}
