package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.common.RichValueTextActivity;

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
        // with the popup already closed. A listener that is not an AlignSelectCallback makes the
        // cast throw.
        this.popup.dismiss();
        TextAlignMenu.TextAlignListener listener = this.popup.listener;
        if (listener != null)
        {
            TextAlignMenu.Align style = TextAlignMenu.Align.center;
            ((RichValueTextActivity.AlignMenuHolder.AlignSelectCallback) listener).onAlignSelected(v, style);
        }
    }
}
