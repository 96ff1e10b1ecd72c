/*
 * List cell for one MemberInfo2. It shows the avatar from a URL, the name, the fan count, the
 * formatted bind time, the level label and the order count.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class RetailListItemView2 extends MRelativeLayout<MemberInfo2>
{
	@ViewInject
	public MThumbImageView imguserhead;
	@ViewInject
	public TextView tvusername;
	@ViewInject
	public TextView tvfans;
	@ViewInject
	public TextView tvbindtime;
	@ViewInject
	public TextView tvlevel;
	@ViewInject
	public TextView tvordernum;

	public RetailListItemView2(Context context)
	{
		super(context);
	}

	@Override
	public int getLayoutResource()
	{
		return R.layout.view_retail_relative_listitem;
	}

	@Override
	public void onCreated()
	{

	}

	@Override
	public void onBindData()
	{
		imguserhead.setImageUrl(data.head);
		tvusername.setText(data.name);
		// The counts go through String.valueOf because an int passed to setText would be read as a
		// string resource ID.
		tvfans.setText(String.valueOf(data.fans));
		tvbindtime.setText(StringUtils2.formatTime(data.bindtime));
		// The level text is the toString of whatever getLevel returns.
		tvlevel.setText(data.getLevel().toString());
		tvordernum.setText(String.valueOf(data.ordernum));
	}
}
