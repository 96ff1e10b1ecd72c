/*
 * List row for an OrderItem in the role selection list. onBindData shows the item's name and brief
 * and checks the radio button from its selected flag. A tap anywhere on the row reports the item
 * to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.role.select.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class RoleSelectItemView extends MRelativeLayout<OrderItem> {
    @ViewInject
    public RadioButton rbselect;
    @ViewInject
    public TextView tvname;
    @ViewInject
    public TextView tvbrief;

    public RoleSelectItemView(Context context) {
        super(context);
    }

    public ListView.OnSelectListener listener;

    public void setListener(ListView.OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_storeinfo_role_selectitem;
    }

    @Override
    public void onCreated() {
        // One listener serves both the row and the radio button, so tapping either reports the
        // same item, and with no listener set a tap does nothing. data is read when the click
        // happens, so a rebound row reports its current item.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(data);
                }
            }
        };
        this.setOnClickListener(onClickListener);
        this.rbselect.setOnClickListener(onClickListener);

    }

    @Override
    public void onBindData() {
        this.tvname.setText(this.data.name);
        this.tvbrief.setText(this.data.brief);
        this.rbselect.setChecked(this.data.selected);
    }
}
