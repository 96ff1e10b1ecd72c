/*
 * Wallet log menu entry click handler: it reports its one fixed type through the menu's callback,
 * when present, and then closes the menu.
 */
package unnamed;

import android.view.View;

/**
 * Always reports WalletType.type_4, whichever view was clicked.
 */
public class LogTypeClickListener5 implements View.OnClickListener {

          public LogTypeClickListener5(WalletLogMenu menu) {
                    this.owner = menu;
          }

          public final WalletLogMenu owner;

          @Override
          public void onClick(View v) {
                    final WalletLogMenu.MenuCallback callback = owner.menuCallback;
                    if (callback != null) {
                              WalletType type = WalletType.type_4;
                              callback.onTypeSelected(type);
                    }
                    // Dismisses even when no callback is set, so every tap closes the menu.
                    owner.dismiss();
          }
}
