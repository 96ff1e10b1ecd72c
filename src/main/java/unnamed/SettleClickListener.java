package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.wallet.LogActivity;

/**
 * Menu entry that filters the wallet log to tosettle and reloads it.
 */
public class SettleClickListener implements View.OnClickListener {

  public final WalletLogMenuPopup hostMenu;

  public SettleClickListener(WalletLogMenuPopup hostMenu) {
    this.hostMenu = hostMenu;
  }

  @Override
  public void onClick(View view) {
    WalletLogMenuPopup.Listener listener = this.hostMenu.listener;
    if (listener != null) {
      // Any non-null listener is cast to LogFilterCallback.
      LogActivity.TypeButtonListener.LogFilterCallback callback =
          (LogActivity.TypeButtonListener.LogFilterCallback) listener;
      LogActivity.setType(callback.buttonListener.activity, WalletType2.tosettle);
      callback.buttonListener.activity.reload();
    }

    // Dismissed even when there is no listener.
    this.hostMenu.dismiss();
  }
}
