/*
 * Grid cell for a help-center question. It shows the question's name and forwards a tap on the
 * whole cell, together with the bound question, to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.customservice.GridView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class ServiceGridItemView extends MRelativeLayout<HelpCenterInfo.Question> {
    /**
     * Null by default, so taps are ignored until setListener supplies a listener.
     */
    public GridView.GridItemListener listener = null;
    @ViewInject
    public TextView tvitem;

    public ServiceGridItemView(Context context) {
        super(context);
    }

    public void setListener(GridView.GridItemListener l) {
        this.listener = l;
    }
    
    @Override
    public int getLayoutResource() {
        return R.layout.view_customservice_griditem;
    }

    @Override
    public void onBindData() {
        tvitem.setText(data.name);
    }

    @Override
    public void onCreated() {
        // Attached once when the cell is created and reads data only at click time, so rebinding
        // the cell needs no new listener.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, data);
                }
            }
        });
    }
}
