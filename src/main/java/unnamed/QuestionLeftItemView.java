/*
 * Row of the question list that shows the question name, highlights it when data.selected is set,
 * and reports clicks with its bound item to an OnItemSelectListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.customservice.question.left.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class QuestionLeftItemView extends MRelativeLayout<HelpCenterInfo.Question>{

	@ViewInject
	public TextView tvname;
	public ListView.OnItemSelectListener listener;

	public void setListener(ListView.OnItemSelectListener listener) {
		this.listener = listener;
	}

	public QuestionLeftItemView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.view_question_leftitem;
	}

	@Override
	public void onCreated() {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener and data are read at click time, so a listener set after creation and a
				// later rebinding both take effect.
				if (listener != null) {
					listener.onItemSelected(v, data);
				}
			}
		});
	}

	@Override
	public void onBindData() {
		this.tvname.setText(data.name);
		// Each branch sets both the text color and the background, so a recycled row never keeps
		// the previous item's look.
		if(data.selected){
			tvname.setTextColor(getResources().getColor(R.color.action_fg));
			tvname.setBackgroundResource(R.color.main_bg);
		}else{
			tvname.setTextColor(getResources().getColor(R.color.widget_mtextview_fg));
			tvname.setBackgroundResource(R.color.transparent);
		}
	}
}
