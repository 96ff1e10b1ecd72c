package unnamed;

import android.view.View;

import com.calnenia.merchant.view.retail.pass.IndexView;
import com.calnenia.merchant.view.retail.pass.IndexView$StatusMenuListener$StatusCallback;

/**
 * Handles the paused option. The cast assumes the menu's listener is that IndexView callback, and
 * the menu is dismissed even with no listener.
 */
public class RetailPausedClickListener implements View.OnClickListener {

    public final StatusMenu owner;

    @Override
    public void onClick(View v) {
        if (null != this.owner.listener) {
            RetailStatus tag = RetailStatus.paused;
            // the listener belongs to an IndexView; apply the status there and reload it
            IndexView$StatusMenuListener$StatusCallback callback = (IndexView$StatusMenuListener$StatusCallback) this.owner.listener;
            IndexView.setStatus(callback.this$1.this$0, tag);
            // Reloads after the status is set, so the new filter applies.
            callback.this$1.this$0.reload();
        }
        this.owner.dismiss();
    }

    public RetailPausedClickListener(StatusMenu owner) {
        this.owner = owner;
    }

}
