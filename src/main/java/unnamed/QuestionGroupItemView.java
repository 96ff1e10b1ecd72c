/*
 * List cell that shows the title of a help centre question item, using the view_question_groupitem
 * layout.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class QuestionGroupItemView extends MRelativeLayout<HelpCenterInfo.Question.QuestionItem>
{
	@ViewInject
	public TextView tvname;

	public QuestionGroupItemView(Context context)
	{
		super(context);
	}

	@Override
	public int getLayoutResource()
	{
		return R.layout.view_question_groupitem;
	}

	/**
	 * There is nothing to set up here; binding only sets the title text.
	 */
	@Override
	public void onCreated()
	{

	}

	@Override
	public void onBindData()
	{
		tvname.setText(data.title);
	}
}
