package unnamed;

import android.view.View;

/**
 * Reports the paused status if a listener is set, then always dismisses.
 */
public class RetailPausedClickListener implements View.OnClickListener {

    public final StatusMenu owner;

    @Override
    public void onClick(View v) {
        if (null != this.owner.listener) {
            RetailStatus tag = RetailStatus.paused;
            this.owner.listener.onStatus(tag);
        }
        this.owner.dismiss();
    }

    public RetailPausedClickListener(StatusMenu owner) {
        this.owner = owner;
    }

}
