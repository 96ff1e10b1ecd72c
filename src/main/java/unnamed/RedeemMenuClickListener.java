/*
 * Menu item click that reports RedeemStatus.taked, with the tapped view, to the RedeemInfoMenu
 * listener if one is set, then always dismisses the menu.
 */
package unnamed;

import android.view.View;

public class RedeemMenuClickListener implements android.view.View.OnClickListener
{
    public final RedeemInfoMenu popup;

    @Override
    public void onClick(View view)
    {
        if (popup.listener != null) popup.listener.onStatusSelected(view, RedeemStatus.taked);
        popup.dismiss();
    }

    public RedeemMenuClickListener(RedeemInfoMenu redeeminfomenu)
    {
        popup = redeeminfomenu;
    }
}
