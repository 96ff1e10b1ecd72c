/*
 * Renders one comment row. onBindData copies a Comment's author, time, hide and top flags, course
 * title, praise count and optional reply into the injected views, and onCreated wires the click
 * handlers once. Tapping the avatar or name opens MemberInfoActivity for the author. The more
 * button opens a shared ReplyMenu, and its hide, to-top and reply choices are forwarded to the
 * HideListener given to setClickListener. The handlers read the field data at tap time, so they
 * follow whichever comment is bound at that moment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.member.MemberInfoActivity;
import com.calnenia.merchant.view.comment.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class CommentListItemView extends MRelativeLayout<Comment> {

	@ViewInject
	public MThumbImageView imguserhead;
	@ViewInject
	public TextView tvusername;
	@ViewInject
	public TextView tvcourse;
	@ViewInject
	public TextView tvtime;
	@ViewInject
	public ImageView imgistop;
	@ViewInject
	public ImageView imghide;
	@ViewInject
	public TextView tvcontent;
	@ViewInject
	public View rlreply;
	@ViewInject
	public TextView tvreplyusername;
	@ViewInject
	public TextView tvreplytime;
	@ViewInject
	public TextView tvreplycontent;
	@ViewInject
	public View btnmore;
	@ViewInject
	public TextView tvpraise;
	
	/**
	 * Receiver for menu actions; it stays null until setClickListener is called.
	 */
	public ListView.HideListener clickListener = null;
	
	public void setClickListener(ListView.HideListener listener)
	{
		this.clickListener = listener;
	}

	public CommentListItemView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.view_comment_listitem;
	}
	
	/**
	 * Created on the first tap of the more button and reused for later taps on this row.
	 */
	public ReplyMenu menu;

	@Override
	public void onBindData() {
		// Assumes data.user is non-null. Every view is set on every bind, including the GONE and
		// empty-text branches, so a reused row never keeps the previous comment's values.
		imguserhead.setImageUrl(data.user.head);
		tvusername.setText(data.user.name);
		tvtime.setText(StringUtils2.formatTime(data.time));
		imghide.setVisibility(data.ishide ? View.VISIBLE : View.GONE);
		imgistop.setVisibility(data.istop ? View.VISIBLE : View.GONE);
		tvcontent.setText(data.content);
		if(data.course != null)
		{
			tvcourse.setText(data.course.title);
		}else
		{
			tvcourse.setText("");
		}
		
		// The praise count is passed as a string into the comment_praise format resource.
		tvpraise.setText(context.getString(R.string.comment_praise, String.valueOf(data.praisenum)));
		
		if(data.isReply())
		{
			rlreply.setVisibility(View.VISIBLE);
			tvreplyusername.setText(data.reply.user.name);
			tvreplytime.setText(StringUtils2.formatTime(data.reply.time));
			tvreplycontent.setText(data.reply.content);
		}else
		{
			rlreply.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreated() {
		// This local shadows the clickListener field, which is why the menu callback below reaches
		// the field through CommentListItemView.this.
		OnClickListener clickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context, MemberInfoActivity.class);
				intent.putExtra("id", data.user.id);
				startActivity(intent);
			}
		};
		
		imguserhead.setOnClickListener(clickListener);
		tvusername.setOnClickListener(clickListener);
		
		// The empty listener still makes the course text clickable, so taps on it stop at that
		// view.
		tvcourse.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		btnmore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(menu == null)
				{
					menu = new ReplyMenu(context);
				}
				
				menu.listener = new ReplyMenu.Listener() {
					
					@Override
					public void onClick(int type, Comment comment) {
						
						// Each action uses this row's data, not the comment the menu passes.
						// Nothing happens when no HideListener is set.
						if(type == ReplyMenu.TYPE_HIDE && CommentListItemView.this.clickListener != null)
						{
							CommentListItemView.this.clickListener.onHide(btnmore, data);
						}else if(type == ReplyMenu.TYPE_TOTOP && CommentListItemView.this.clickListener != null)
						{
							CommentListItemView.this.clickListener.onToTop(data);
						}else if(type == ReplyMenu.TYPE_REPLY && CommentListItemView.this.clickListener != null)
						{
							CommentListItemView.this.clickListener.onReply(data);
						}
					}
				};
				
				menu.showAt(v, data);
			}
		});
		
	}

}
