/*
 * Opens the push settings screen from MessageMenuPopup through the message center, then dismisses
 * the popup.
 */
package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.setting.PushActivity;

/**
 * 点击进入通知
 *
 */
public class PushSettingClickListener implements View.OnClickListener {

    public final MessageMenuPopup dialog;

    public PushSettingClickListener(MessageMenuPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.menuListener != null) {
            // The menu listener must be a MessageCenterItemListener; the cast reaches the center
            // view that starts PushActivity.
            MessageCenterView center = ((MessageCenterItemListener) this.dialog.menuListener).center;
            center.startActivity(PushActivity.class);
        }
        this.dialog.dismiss();
    }
}
