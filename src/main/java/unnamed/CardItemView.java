/*
 * Binds one card row: the name and three counts from the bound item, with alternating backgrounds.
 * The annotated view fields must already be filled when onCreated runs, because it dereferences
 * btnadd.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.CardAddActivity;
import com.calnenia.merchant.activity.store.CardUpdateActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * Card list item. The add button opens CardAddActivity and a tap on the item opens
 * CardUpdateActivity. Both get the bundle under "data".
 */
public class CardItemView extends MRelativeLayout<Bundle2> {
    @ViewInject
    public View rlbg;
    @ViewInject
    public TextView tvname;
    @ViewInject
    public View lldata;
    @ViewInject
    public TextView tvtotal;
    @ViewInject
    public TextView tvtoday;
    @ViewInject
    public TextView tvoverdue;
    @ViewInject
    public View btnadd;

    @Override
    public void onCreated() {
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CardAddActivity.class);
                // data is read at click time, so the extra carries whichever item is bound then,
                // not the one bound at onCreated.
                intent.putExtra("data", data);
                // The add screen uses request code 1004, distinct from the 1003 used for the
                // update screen.
                startActivityForResult(intent, 1004);
            }
        });

        CardItemView.this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CardUpdateActivity.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, 1003);
            }
        });

    }

    @Override
    public void onBindData() {
        tvname.setText(data.name);
        // When there are no stats, all three fields are blanked, so a reused row does not show the
        // previous item's numbers.
        if (data.data != null) {
            // String.valueOf keeps a numeric count from being passed to setText as a string
            // resource id.
            tvtotal.setText(String.valueOf(data.data.total));
            tvtoday.setText(String.valueOf(data.data.today));
            tvoverdue.setText(String.valueOf(data.data.overdue));
        } else {
            tvtotal.setText("");
            tvtoday.setText("");
            tvoverdue.setText("");
        }

        // Even flags get the card_bg pair and odd flags the card2 pair; for example, flags 0 and 2
        // share one style and 1 and 3 the other. A negative odd flag such as -1 gives -1 % 2 == -1
        // and also falls to the card2 pair.
        if (flag % 2 == 0) {
            rlbg.setBackgroundResource(R.drawable.card_bg);
            lldata.setBackgroundResource(R.drawable.card_second_bg);
        } else {
            rlbg.setBackgroundResource(R.drawable.card2_bg);
            lldata.setBackgroundResource(R.drawable.card2_second_bg);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_card_listitem;
    }

    public CardItemView(Context context) {
        super(context);
    }
}
