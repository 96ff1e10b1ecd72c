/*
 * Click handler for one CategoryMenu entry: it reports OrderCategory.category4 to the menu's
 * listener when one is set, then dismisses the menu whether or not a listener exists.
 */
package unnamed;

import android.view.View;

public class Category4ClickListener implements View.OnClickListener
{
    public final CategoryMenu menu;

    public Category4ClickListener(CategoryMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View v)
    {
        if (menu.listener != null) menu.listener.onSelected(v, OrderCategory.category4);
        this.menu.dismiss();
    }
}
