/*
 * Message center screen with one row per message category, each showing the latest title, the time
 * and an unread badge read from AppSettings.getUnreadCounts(). Badges are filled once when the
 * views are ready, and again whenever a local broadcast with the unread-changed action arrives.
 * The receiver is registered on attach and unregistered on detach, so these updates happen only
 * while the view is in a window. Tapping the system or product row opens the message list for that
 * type. The feedback, interact and order rows open their screens only when they have unread items.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.message.ListActivity;
import com.calnenia.merchant.activity.store.CommentActivity;
import com.calnenia.merchant.activity.store.FeedbackActivity;
import com.calnenia.merchant.activity.store.OrderActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

/**
 * 消息中心
 *
 */
public class MessageCenterView extends LoadingLayout
{
	/** 更多菜单 */
	public MessageMenuPopup moreMenu;
	
	public MessageApi messageApi;
	
	/**
	 * ViewInject fields are filled from the content layout. The click and badge code dereferences
	 * them without null checks, so they must exist before onViewsReady and bindRetryListeners use
	 * them.
	 */
	@ViewInject
	public ImageView imgmoremsg;
	
	/*系统消息*/
	@ViewInject
	public View vwsystem;
	@ViewInject
	public TextView tvsystem;
	@ViewInject
	public TextView tvsystemnum;
	@ViewInject
	public TextView tvsystemtime;
	
	/*商品消息*/
	@ViewInject
	public View vwproduct;
	@ViewInject
	public TextView tvproduct;
	@ViewInject
	public TextView tvproductnum;
	@ViewInject
	public TextView tvproducttime;
	
	/*用户反馈*/
	@ViewInject
	public View vwfeedback;
	@ViewInject
	public TextView tvfeedback;
	@ViewInject
	public TextView tvfeedbacknum;
	@ViewInject
	public TextView tvfeedbacktime;
	
	/* 评论互动 * */
	@ViewInject
	public View vwinteract;
	@ViewInject
	public TextView tvinteract;
	@ViewInject
	public TextView tvinteractnum;
	@ViewInject
	public TextView tvinteracttime;
	
	@ViewInject
	public View vworder;
	@ViewInject
	public TextView tvorder;
	@ViewInject
	public TextView tvordernum;
	@ViewInject
	public TextView tvordertime;
	
	/**
	 * The refresh is posted with runOnUiThread because it sets TextViews. Only the unread-changed
	 * action triggers it; any other action is ignored.
	 */
	public BroadcastReceiver unreadReceiver=new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					final String action= intent.getAction();
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if("com.calnenia.merchant.ACTION_UNREAD_CHANGED".equals(action)){
							refreshBadges();}
						}
					});
				}
			};
	
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.calnenia.merchant.ACTION_UNREAD_CHANGED");
		// Registered through the application's local receiver. It is paired with the unregister in
		// onDetachedFromWindow, so repeated attach and detach cycles do not stack receivers.
		Application.instance.registerLocalReceiver(unreadReceiver, intentFilter);
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		Application.instance.unregisterLocalReceiver(unreadReceiver);
	}
	@Override
	public boolean isAutoLoad()
	{
		return false;
	}
	@Override
	public boolean isContentVisibleWhileLoading()
	{
		return false;
	}
	@Override
	public int getContentLayoutId()
	{
		return R.layout.view_message;
	}
	
	public MessageCenterView(Context context)
	{
		super(context);
	}
	
	/**
	 * Badges are filled from AppSettings as soon as the injected views exist.
	 */
	@Override
	public void onViewsReady()
	{
		//刷新列表
		this.refreshBadges();
	}
	
	/**
	 * Click listeners are bound here after super binds its retry handlers, and they rely on the
	 * injected views already being set.
	 */
	@Override
	public void bindRetryListeners()
	{
		super.bindRetryListeners();
		
		//更多消息
		this.imgmoremsg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The popup is created on the first click, kept in moreMenu for reuse, and given
				// an item listener that holds this view.
				if(null == moreMenu)
				{
					moreMenu = new MessageMenuPopup(context);
					moreMenu.menuListener = new MessageCenterItemListener(MessageCenterView.this);
				}
				moreMenu.showAsDropDown(imgmoremsg);
			}
		});
		//系统消息
		this.vwsystem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openCategory(MessageType.system);
			}
		});
		//商品消息
		this.vwproduct.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openCategory(MessageType.product);
			}
		});
		//用户反馈
		this.vwfeedback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Counts are read fresh on each click. With no counts, no feedback entry or a
				// count of 0, the click does nothing; the interact and order rows below follow the
				// same rule.
				final UnreadCounts unreadCounts =AppSettings.getUnreadCounts();
				if(null!=unreadCounts&&null!=unreadCounts.feedback&&unreadCounts.feedback.num>0){
					Intent intent=new Intent(MessageCenterView.this.context,FeedbackActivity.class);
					MessageCenterView.this.startActivity(intent);}
			}
		});
		//评论互动
		this.vwinteract.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final UnreadCounts unreadCounts =AppSettings.getUnreadCounts();
				if(null!=unreadCounts&&null!=unreadCounts.interact&&unreadCounts.interact.num>0) {
					Intent intent=new Intent(MessageCenterView.this.context,CommentActivity.class);
					MessageCenterView.this.startActivity(intent);}
			}
		});
		//订单消息
		this.vworder.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final UnreadCounts unreadCounts =AppSettings.getUnreadCounts();
				if(null!=unreadCounts&&null!=unreadCounts.order&&unreadCounts.order.num>0) {
					Intent intent=new Intent(MessageCenterView.this.context,OrderActivity.class);
					MessageCenterView.this.startActivity(intent);}
			}
		});
	}
	
	/** 更新未读消息角标 */
	public final void refreshBadges()
	{
		// Null counts leave every row unchanged. Each category is updated only when its entry is
		// present, so a missing category keeps its previous text and badge.
		UnreadCounts unreadCounts =AppSettings.getUnreadCounts();
		if(null!=unreadCounts){
			if(null!=unreadCounts.system) {
				this.tvsystem.setText(unreadCounts.system.title);
				this.tvsystemtime.setText(StringUtils2.formatTime(unreadCounts.system.time));
				this.setBadge(this.tvsystemnum, unreadCounts.system.num);
			}
			if(null!=unreadCounts.product) {
				this.tvproduct.setText(unreadCounts.product.title);
				this.tvproducttime.setText(StringUtils2.formatTime(unreadCounts.product.time));
				this.setBadge(this.tvproductnum, unreadCounts.product.num);
			}
			if(null!=unreadCounts.feedback) {
				this.tvfeedback.setText(unreadCounts.feedback.title);
				this.tvfeedbacktime.setText(StringUtils2.formatTime(unreadCounts.feedback.time));
				this.setBadge(this.tvfeedbacknum, unreadCounts.feedback.num);
			}
			if(null!=unreadCounts.interact) {
				this.tvinteract.setText(unreadCounts.interact.title);
				this.tvinteracttime.setText(StringUtils2.formatTime(unreadCounts.interact.time));
				this.setBadge(this.tvinteractnum, unreadCounts.interact.num);
			}
			if(null!=unreadCounts.order) {
				this.tvorder.setText(unreadCounts.order.title);
				this.tvordertime.setText(StringUtils2.formatTime(unreadCounts.order.time));
				this.setBadge(this.tvordernum, unreadCounts.order.num);
			}
		}
	}

	/** 设置消息角标 */
	public final void setBadge(TextView tvnum, int num)
	{
		// Counts above 99 are capped: 5 shows "5" and 120 shows "99+". Zero or a negative count
		// hides the badge.
		if(num > 0)
		{
			tvnum.setVisibility(VISIBLE);
			tvnum.setText(num>99?"99+":String.valueOf(num));
		}
		else
		{
			tvnum.setVisibility(GONE);
		}
	}
	
	
	
	/** 打开消息列表
	 *
	 * @param messageType 列表类型*/
	public final void openCategory(MessageType messageType)
	{
		// The list screen receives the category as the "type" extra, taken from
		// messageType.getValue().
		Intent intent = new Intent(this.context, ListActivity.class);
		intent.putExtra("type", messageType.getValue());
		this.startActivity(intent);
	}
}
