package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.RichValueTextActivity.ColorMenuHolder.RichValueEditorListener;

public class PopupClickListener implements View.OnClickListener {

    public final ColorMenuPopup popup;
    public final Context context;

    public PopupClickListener(ColorMenuPopup popup, Context ctx) {
        this.popup = popup;
        context = ctx;
    }

    @Override
    public void onClick(View view) {
        // The popup closes before the color is applied.
        popup.dismiss();
        // Without a callback only the dismiss happens. A set callback must be a
        // RichValueEditorListener.
        if (popup.callback != null) {
            int cc = context.getResources().getColor(R.color.richvalue_text_color3);
            ((RichValueEditorListener) popup.callback).parent.owner.tvcontent.applyTextColor(cc);
        }
    }

}
