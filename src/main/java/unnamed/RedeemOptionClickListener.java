package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.RedeemInfoActivity;

public class RedeemOptionClickListener implements View.OnClickListener
{
    /** The dialog. */
    public final RedeemInfoMenu dialog;
    
    /**
     * Instantiates a new option click listener.
     * 
     * @param dialog The dialog.
     */
    public RedeemOptionClickListener(RedeemInfoMenu dialog)
    {
        this.dialog = dialog;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v)
    {
        // The listener must be a RedeemInfoActivity StatusHandler, or the cast throws. The dialog
        // is dismissed even when no listener is set.
        if(null != this.dialog.listener)
        {
            ((RedeemInfoActivity.MenuHost.StatusHandler)this.dialog.listener).onStatusSelected(v, RedeemStatus.used);
        }
        
        this.dialog.dismiss();
    }
}
