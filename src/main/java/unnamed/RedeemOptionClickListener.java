package unnamed;

import android.view.View;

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
        if (dialog.listener != null) dialog.listener.onStatusSelected(v, RedeemStatus.used);
        this.dialog.dismiss();
    }
}
