/*
 * Help center question row: it inflates view_question_listitem, shows the bound item's title and,
 * once created, opens WebViewActivity with the item's url and title as extras when tapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.WebViewActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * A question row of the help center; a tap opens its answer page.
 */
public class QuestionItemView extends MRelativeLayout<HelpCenterInfo.Question.QuestionItem> {

    @ViewInject
    public TextView tvtitle;

    public QuestionItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_question_listitem;
    }

    @Override
    public void onBindData() {
        tvtitle.setText(data.title);
    }

    @Override
    public void onCreated() {
        // The listener is set once, when the view is created, but it reads data only at click
        // time, so a reused row opens the item it was bound to last.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", data.url);
                intent.putExtra("title", data.title);
                context.startActivity(intent);
            }
        });
    }
}
