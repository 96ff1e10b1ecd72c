/*
 * List row bound to a ShareContent: onBindData shows its title, content, formatted time and an
 * action label, and onCreated makes the whole row a click target that hands the bound item's
 * gotoIntentPage the row's context.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class PushMessageItemView extends MRelativeLayout<ShareContent> {
    @ViewInject
    public TextView tvaction;
    @ViewInject
    public TextView tvbrief;
    @ViewInject
    public TextView tvtime;
    @ViewInject
    public TextView tvtitle;

    public PushMessageItemView(Context paramContext) {
        super(paramContext);
    }

    public static Object getItem(PushMessageItemView view) {
        return view.data;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_storeinfo_push_listitem;
    }

    @Override
    public void onBindData() {
        this.tvtitle.setText(((ShareContent) this.data).title);
        this.tvbrief.setText(((ShareContent) this.data).content);
        this.tvtime.setText(StringUtils2.formatTime(((ShareContent) this.data).time));
        // GONE rather than INVISIBLE, so rows without an action do not keep the label's space.
        this.tvaction.setVisibility(((ShareContent) this.data).showActionButton() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreated() {
        // The listener reads the item at click time, so it follows whatever data was bound last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                ((ShareContent) PushMessageItemView.getItem(PushMessageItemView.this)).gotoIntentPage(PushMessageItemView.this.context);
            }
        });
    }
}
