/*
 * Displays one order row: time, category, course thumbnail and title, buyer, store info and order
 * number, each taken from the bound order. A tap on the row or on the thumbnail opens
 * OrderInfoActivity with the order as the "data" extra. Both views share one handler, so either
 * tap behaves the same.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.OrderInfoActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * Order列表节点组件
 **/
public class OrderItemView extends MRelativeLayout<Order2> {
    @ViewInject
    public TextView tvtime, tvcategory, tvcoursename, tvusername,tvstoreinfo,tvorderno;
    @ViewInject
    public MThumbImageView imgthumb;

    public OrderItemView(Context context) {
        super(context);
    }

    @Override
    public void onCreated() {
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole order goes into the extra, so Order2 must be Serializable or
                // Parcelable for this putExtra call to compile.
                Intent intent = new Intent(context, OrderInfoActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        };

        setOnClickListener(clickListener);
        imgthumb.setOnClickListener(clickListener);
    }

    @Override
    public void onBindData() {
        tvtime.setText(StringUtils2.formatTime(data.time));
        tvcategory.setText(data.getCategory().toString());

        Course crs = data.getCourse();
        // With no course, the thumbnail and title are cleared.
        if (crs != null) {
            imgthumb.setImageUrl(crs.thumb);
            tvcoursename.setText(crs.title);
        } else {
            // Passing null clears any image left from an earlier binding.
            imgthumb.setImageUrl(null);
            tvcoursename.setText("");
        }
        // With no user, the buyer line is cleared.
        if (data.user != null) {
            tvusername.setText(context.getString(R.string.order_buyuser, data.user.name));
        } else {
            tvusername.setText("");
        }
        tvstoreinfo.setText(data.getStoreInfo());
        // The order number and the buyer name are filled into localized format strings.
        tvorderno.setText(context.getString(R.string.order_orderno, data.orderno));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_order_listitem;
    }
}
