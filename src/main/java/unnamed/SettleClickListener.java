/*
 * Menu-row click handler that reports WalletType2.tosettle to the menu's listener when one is set,
 * and then dismisses the menu in every case.
 */
package unnamed;

import android.view.View;


public class SettleClickListener implements View.OnClickListener {

  public final WalletLogMenuPopup hostMenu;

  public SettleClickListener(WalletLogMenuPopup hostMenu) {
    this.hostMenu = hostMenu;
  }

  @Override
  public void onClick(View view) {
    WalletLogMenuPopup.MenuListener listener = this.hostMenu.listener;
    if (listener != null) {
      listener.saveSelection(WalletType2.tosettle);
    }

    this.hostMenu.dismiss();
  }
}
