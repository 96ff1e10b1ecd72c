/*
 * Grid cell view bound to a Store: the framework injects the avatar and two text views, onCreated
 * wires clicks, and onBindData fills the cell from data. An add-item store shows the add drawable,
 * the add title and a hidden role, while a real store shows its head image, name and role. Clicks
 * on the cell or its avatar go, with the bound store, to the listener given to setListener, if
 * there is one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.GridView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class StoreItemView extends MRelativeLayout<Store> {
    @ViewInject
    public MThumbImageView imgheader;
    @ViewInject
    public TextView tvname;
    @ViewInject
    public TextView tvrole;

    public GridView.ItemClickListener listener = null;

    public StoreItemView(Context context) {
        super(context);
    }

    public void setListener(GridView.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_storeinfo_griditem;
    }

    @Override
    public void onCreated() {
        // One listener serves both the cell and the avatar; it reads listener and data at click
        // time, so a later setListener call or rebinding still takes effect.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, data);
                }
            }
        };
        this.setOnClickListener(onClickListener);
        imgheader.setOnClickListener(onClickListener);
    }

    @Override
    public void onBindData() {
        Resources resources = getResources();
        if (data.isAddItem()) {
            // The trailing "add store" cell
            imgheader.setLoadingResource(R.drawable.store_add);
            imgheader.setErrorResource(R.drawable.store_add);
            imgheader.setImageUrl((String) null);
            tvname.setText(R.string.store_add_title);
            // INVISIBLE rather than GONE keeps the role line's space in the layout.
            tvrole.setVisibility(View.INVISIBLE);
            tvname.setTextColor(resources.getColor(R.color.widget_mtextview_second_fg));
        } else {
            imgheader.setLoadingResource(R.drawable.store_on);
            imgheader.setErrorResource(R.drawable.store_on);
            imgheader.setImageUrl(data.head);
            tvname.setText(data.name);
            tvrole.setText(data.role);
            // Visibility and colour are set in both branches because the same view may last have
            // been bound to the other kind of cell.
            tvrole.setVisibility(View.VISIBLE);
            tvname.setTextColor(resources.getColor(R.color.widget_mtextview_fg));
        }
    }
}
