/*
 * Binds one MemberInfo into a list row with avatar, name, amount consumed, join time and a strip
 * of card labels. Tapping the row or the avatar opens the member detail screen, passing the member
 * as the "data" extra. Label views in llcard are inflated only when a member has more cards than
 * the strip already holds, and surplus views are hidden rather than removed, so a reused row keeps
 * and reuses its views.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.member.MemberInfoActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class MemberItemView extends MRelativeLayout<MemberInfo> {

    @ViewInject
    public MThumbImageView imguserhead;
    @ViewInject
    public TextView tvusername;
    @ViewInject
    public TextView tvconsume;
    @ViewInject
    public TextView tvjointime;
    @ViewInject
    public LinearLayout llcard;

    //region construction

    public MemberItemView(Context context) {
        super(context);
    }

    //endregion

    //region methods

    @Override
    public int getLayoutResource() {
        return R.layout.view_member_listitem;
    }

    @Override
    public void onBindData() {
        imguserhead.setImageUrl(data.head);
        tvusername.setText(data.name);
        tvconsume.setText(context.getString(R.string.rmb_cn, StringUtils2.formatMoney(data.consume)));
        tvjointime.setText(StringUtils2.formatTime(data.time));

        if (data.cards != null) {
            for (int i = 0; i < data.cards.size(); i ++) {
                TextView tvcard;
                // Inflating with llcard as root attaches the new view as its last child, so
                // getChildAt(i) finds it; for example, with 3 children and 5 cards, indexes 3 and
                // 4 each inflate one view. The cast below relies on each inflated item being a
                // TextView.
                if (i >= llcard.getChildCount()) {
                    //需要新增View了
                    LayoutInflater.from(this.context).inflate(R.layout.view_member_carditem, llcard);
                }
                tvcard = (TextView)llcard.getChildAt(i);
                tvcard.setText(data.cards.get(i).name);
                // This is set visible again because an earlier bind of this row may have hidden
                // the view.
                tvcard.setVisibility(VISIBLE);
            }

            //对于已看过的，剩余的隐藏即可，不用反复增加
            for (int i = data.cards.size(); i < llcard.getChildCount(); i ++) {
                llcard.getChildAt(i).setVisibility(GONE);
            }
        } else {
            // A null card list hides every label in the strip.
            for (int i = 0; i < llcard.getChildCount(); i ++) {
                llcard.getChildAt(i).setVisibility(GONE);
            }
        }
    }

    @Override
    public void onCreated() {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开会员详情
                Intent intent = new Intent(context, MemberInfoActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        };
        this.setOnClickListener(listener);
        imguserhead.setOnClickListener(listener);
    }

    //endregion
}
