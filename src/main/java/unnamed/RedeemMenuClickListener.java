package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.RedeemInfoActivity;

public class RedeemMenuClickListener implements android.view.View.OnClickListener
{
    public final RedeemInfoMenu popup;

    @Override
    public void onClick(View view)
    {
        // This button always reports the taked status. The listener must be a StatusListener or
        // the cast throws. The popup closes even with no listener.
        RedeemInfoMenu.Listener listener = popup.listener;
        if (listener != null)
        {
            RedeemStatus redeemstatus = RedeemStatus.taked;
            ((RedeemInfoActivity.MenuHandler.StatusListener)listener).onStatusSelected(view, redeemstatus);
        }
        popup.dismiss();
    }

    public RedeemMenuClickListener(RedeemInfoMenu redeeminfomenu)
    {
        popup = redeeminfomenu;
    }
}
