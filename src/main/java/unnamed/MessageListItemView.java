/*
 * List row for a PushMessage: the framework inflates the layout, fills the injected TextViews on
 * bind, and a click opens the page the bound message points to.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class MessageListItemView extends MRelativeLayout<PushMessage> {

	@ViewInject
	public TextView tvtitle;
	@ViewInject
	public TextView tvaction;
	@ViewInject
	public TextView tvtime;
	@ViewInject
	public TextView tvbrief;
	
	public MessageListItemView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.view_message_listitem;
	}

	@Override
	public void onBindData() {

		tvtitle.setText(data.title);
		tvbrief.setText(data.brief);
		tvtime.setText(StringUtils2.formatTime(data.time));

		// The action label shows only when the message asks for an action button.
		tvaction.setVisibility(data.showActionButton() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCreated() {

		this.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads data at click time, so the row opens whichever message was bound most
				// recently.
				PushMessage pushMessage = data;
				pushMessage.gotoIntentPage(context);
			}

		});

	}

}
