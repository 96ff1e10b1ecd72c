package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.wallet.LogActivity;

public class LogTypeClickListener2
    implements android.view.View.OnClickListener
{

    public final WalletLogMenu menu;

    @Override
    public void onClick(View view)
    {
        // Selects WalletType.type_3 in the log activity. The callback must be a TypeListener or
        // the cast throws. The menu closes either way.
        WalletLogMenu.Listener callback = menu.callback;
        if (callback != null)
        {
            WalletType wallettype = WalletType.type_3;
            LogActivity.TypeMenuHandler.TypeListener listener = (LogActivity.TypeMenuHandler.TypeListener)callback;
            // The type is applied before refresh, so the reload uses the new filter.
            LogActivity.applyType(listener.this$1.this$0, wallettype);
            listener.this$1.this$0.refresh();
        }
        menu.dismiss();
    }

    public LogTypeClickListener2(WalletLogMenu walletlogmenu)
    {
        menu = walletlogmenu;
    }
}
