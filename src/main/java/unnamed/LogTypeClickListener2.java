/*
 * Click handler for one entry of a WalletLogMenu, reporting a fixed wallet type to the menu's
 * callback.
 */
package unnamed;

import android.view.View;


public class LogTypeClickListener2
    implements android.view.View.OnClickListener
{

    /**
     * The menu whose callback is notified and which is dismissed on each click.
     */
    public final WalletLogMenu menu;

    @Override
    public void onClick(View view)
    {
        // Selects WalletType.type_3 in the log activity. The menu closes either way.
        WalletLogMenu.MenuCallback callback = menu.menuCallback;
        if (callback != null)
        {
            WalletType wallettype = WalletType.type_3;
            callback.onTypeSelected(wallettype);
        }
        menu.dismiss();
    }

    public LogTypeClickListener2(WalletLogMenu walletlogmenu)
    {
        menu = walletlogmenu;
    }
}
