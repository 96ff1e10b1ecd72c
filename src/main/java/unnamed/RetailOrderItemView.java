/*
 * List row for a retail order: onBindData copies seller, course, amounts, buyer and order number
 * into the injected views, and onCreated wires click handling, including a copy button for the
 * order number. Seller, course and buyer parts each sit behind a null check, so an order missing
 * them still binds the other fields.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class RetailOrderItemView extends MRelativeLayout<Order2> {
    @ViewInject
    public TextView btncopy;
    @ViewInject
    public MThumbImageView imgthumb;
    @ViewInject
    public MThumbImageView imguserhead;
    @ViewInject
    public TextView tvbuyuser;
    @ViewInject
    public TextView tvcommission;
    @ViewInject
    public TextView tvcoursename;
    @ViewInject
    public TextView tvmoney;
    @ViewInject
    public TextView tvorderno;
    @ViewInject
    public TextView tvtime;
    @ViewInject
    public TextView tvusername;

    public RetailOrderItemView(Context paramContext) {
        super(paramContext);
    }

    /**
     * Static accessor for the bound item, used by the copy listener.
     */
    public static Object getItem(RetailOrderItemView view) {
        return view.data;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_retail_order_listitem;
    }

    @Override
    public void onBindData() {
        // When retail is null the avatar and seller name are not touched and keep their previous
        // content.
        if (((Order2) this.data).retail != null) {
            this.imguserhead.setImageUrl(((Order2) this.data).retail.head);
            this.tvusername.setText(((Order2) this.data).retail.name);
        }
        this.tvtime.setText(StringUtils2.formatTime(((Order2) this.data).time));
        // getCourse may return null; the thumbnail and course name are then left unchanged.
        Course localCourse = ((Order2) this.data).getCourse();
        if (localCourse != null) {
            this.imgthumb.setImageUrl(localCourse.thumb);
            this.tvcoursename.setText(localCourse.title);
        }
        this.tvmoney.setText(StringUtils2.formatMoney(((Order2) this.data).money));
        // Commission and retailrate go in as two strings, in that order, into the commission
        // format resource.
        this.tvcommission.setText(this.context.getString(R.string.retail_order_commission_value, new Object[]{String.valueOf(((Order2) this.data).commission), String.valueOf(((Order2) this.data).retailrate)}));
        if (((Order2) this.data).user != null) {
            // Filled only when user is set; the format takes the buyer name and level.
            this.tvbuyuser.setText(this.context.getString(R.string.retail_order_user_value, new Object[]{((Order2) this.data).user.name, String.valueOf(((Order2) this.data).level)}));
        }
        this.tvorderno.setText(((Order2) this.data).orderno);
    }

    @Override
    public void onCreated() {
        // One shared listener with an empty onClick; attaching it still makes the row and both
        // images clickable.
        View.OnClickListener localOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View paramView)
            {
            }
        };
        setOnClickListener(localOnClickListener);
        this.imguserhead.setOnClickListener(localOnClickListener);
        this.imgthumb.setOnClickListener(localOnClickListener);
        this.btncopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Copies orderno, the same text shown in tvorderno, with the copy-success string
                // as the second argument.
                StringUtils2.copyToClipboard(((Order2) RetailOrderItemView.getItem(RetailOrderItemView.this)).orderno, RetailOrderItemView.this.context.getString(R.string.retail_order_orderno_copysucc));
            }
        });
    }
}
