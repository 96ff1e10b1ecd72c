/*
 * Popup list of name/value choices that highlights the currently selected value. refreshItems adds
 * rows only when the container has too few, then relabels and tags each row with its item and
 * hides surplus rows. A tap on a row reports the tagged item to the listener, if one is set, and
 * dismisses the popup. The caller fills items and listener directly, and showAt stores the
 * selected value and rebuilds the rows.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenia.merchant.R;

import java.util.ArrayList;

public class TypeMenu extends PopupWindow {
  public Context context;
  public LinearLayout container;
  public OnItemClickListener listener;
  public ArrayList<NameValueItem> items;
  public String selectedValue;

  public TypeMenu(Context context) {
    super(context);
    this.context = context;
    View root = LayoutInflater.from(context).inflate(R.layout.view_typemenu, null);
    this.container = (LinearLayout)root.findViewById(R.id.llcontent);
    setContentView(root);
    setAnimationStyle(R.style.PopupMenu);
    setBackgroundDrawable(new ColorDrawable(0));
    setWidth(-2);
    setHeight(-2);
    setFocusable(true);
    // items is still null at this point, so this call does nothing. Rows appear once items is
    // assigned and refreshItems runs again.
    refreshItems();
  }

  public final void refreshItems() {
    if (this.items != null) {
        if (this.container != null) {
            for (int i = 0; i < this.items.size(); i++) {
                if (i >= this.container.getChildCount()) {
                    // Inflating with attachToRoot true adds the row to the container, so
                    // getChildAt(i) below finds it. The row layout's root must be a TextView for
                    // the cast.
                    LayoutInflater.from(this.context).inflate(R.layout.view_typemenu_item, this.container, true);
                }

                TextView titleview = (TextView) this.container.getChildAt(i);
                titleview.setText(this.items.get(i).name);
                titleview.setTag(this.items.get(i));
                titleview.setVisibility(View.VISIBLE);
                // Each item's value must be non-null for equals. A null selectedValue highlights
                // no row.
                if (((NameValueItem) this.items.get(i)).value.equals(this.selectedValue)) {
                    titleview.setTextColor(this.context.getResources().getColor(R.color.action_fg));
                } else {
                    titleview.setTextColor(this.context.getResources().getColor(R.color.widget_mtextview_fg));
                }

                // A new listener is set on every refresh, and it reads the item from the view's
                // tag, so a reused row reports its current item.
                titleview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TypeMenu.this.listener != null) {
                            TypeMenu.this.listener.onItemSelected(view, (NameValueItem) view.getTag());
                        }

                        TypeMenu.this.dismiss();
                    }
                });
            }

            // hide the rows left over from a longer list
            for (int i = this.items.size(); i < this.container.getChildCount(); i++) {
                this.container.getChildAt(i).setVisibility(View.GONE);
            }

        }
    }
}

  /**
   * Uses the showAsDropDown overload with a gravity argument, which needs API 19 as the annotation
   * marks. The rows are rebuilt after showing so the highlight follows the new selectedValue.
   */
  @TargetApi(19)
  public void showAt(View anchor, String selectedValue) {
    super.showAsDropDown(anchor, 0, 0, 5);
    this.selectedValue = selectedValue;
    refreshItems();
  }

  public static abstract interface OnItemClickListener
  {
    public abstract void onItemSelected(View paramView, NameValueItem paramNameValueItem);
  }

}
