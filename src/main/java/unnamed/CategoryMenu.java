/*
 * Shows a focusable popup menu with an "all" button and seven category buttons. The menu inflates
 * its own layout and gives each button a separate click-listener object that is built with this
 * menu instance. The public `listener` field and the `OnCategoryListener` interface are how a
 * chosen category can be handed back to the caller, together with the anchor view. The popup sizes
 * itself to its content and has a transparent background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calnenia.merchant.R;

public class CategoryMenu extends PopupWindow
{
    /**
     * Callback for reporting a chosen category; `anchor` is passed through so the receiver knows
     * which view the choice relates to.
     */
    public interface OnCategoryListener
    {
        void onSelected(View anchor, OrderCategory category);
    }

    /**
     * May be null; it is never set inside this class, so the owner must assign it after
     * construction.
     */
    public OnCategoryListener listener;

    public View btnAll;
    public View btnCategory0;
    public View btnCategory1;
    public View btnCategory2;
    public View btnCategory3;
    public View btnCategory4;
    public View btnCategory5;
    public View btnCategory6;

    public CategoryMenu(Context context)
    {
        super(context);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so its root layout params are ignored; the
        // popup's size comes only from the setWidth and setHeight calls below.
        View layout = layoutInflater.inflate(R.layout.view_order_categorymenu, null);

        btnAll = layout.findViewById(R.id.btnall);
        btnAll.setOnClickListener(new OrderDialogClickListener(this));

        btnCategory0 = layout.findViewById(R.id.btncategory0);
        btnCategory0.setOnClickListener(new OrderTypeClickListener(this));

        btnCategory1 = layout.findViewById(R.id.btncategory1);
        btnCategory1.setOnClickListener(new CategoryClickListener2(this));

        btnCategory2 = layout.findViewById(R.id.btncategory2);
        btnCategory2.setOnClickListener(new DismissClickListener(this));

        btnCategory3 = layout.findViewById(R.id.btncategory3);
        btnCategory3.setOnClickListener(new OrderCategoryClickListener(this));

        btnCategory4 = layout.findViewById(R.id.btncategory4);
        btnCategory4.setOnClickListener(new Category4ClickListener(this));

        btnCategory5 = layout.findViewById(R.id.btncategory5);
        btnCategory5.setOnClickListener(new CategoryClickListener3(this));

        btnCategory6 = layout.findViewById(R.id.btncategory6);
        btnCategory6.setOnClickListener(new OrderCategoryClickListener2(this));

        setContentView(layout);

        setAnimationStyle(R.style.PopupMenu);
        // A transparent drawable gives the window a non-null background without drawing anything
        // behind the layout's own shapes.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Makes the popup focusable so it takes key input, such as the back key, while it is
        // showing.
        setFocusable(true);
    }
}
