package unnamed;

import android.view.View;


public class RichCenterClickListener implements View.OnClickListener
{
    public final TextAlignMenu popup;

    public RichCenterClickListener(TextAlignMenu popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        // Unlike the other menu listeners, dismiss runs before the callback, so the callback runs
        // with the popup already closed.
        this.popup.dismiss();
        TextAlignMenu.TextAlignListener listener = this.popup.listener;
        if (listener != null)
        {
            TextAlignMenu.Alignment style = TextAlignMenu.Alignment.center;
            listener.onAlignSelected(v, style);
        }
    }
}
