/*
 * Data model for a comment on a course. It holds an optional merchant reply, hide and top flags, a
 * timestamp and a praise count. The nested CommentHide and CommentTop enums map the integer codes
 * 0 and 1 to display strings and back. fromValue turns any other code into no, and toString shows
 * the no label for it.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public class Comment extends BaseSerializable
{
	public boolean ishide;
	public boolean istop;
	public Course course;
	public MerchantInfo user;
	public String id;
	public String content;
	public Reply reply;
	public long time;

	public int praisenum;

	public Comment()
	{

	}

	/**
	 * A reply counts only when it is present and has a positive time, so a Reply whose time is 0
	 * is treated as no reply.
	 */
	public boolean isReply()
	{
		return reply != null && reply.time > 0;
	}

	public static enum CommentHide
	{
		no(0),
		yes(1);

		public int value;

		CommentHide(int value)
		{
			this.value = value;
		}

		public String toString()
		{
			switch (value)
			{
			case 0:
				return Application.instance.getString(R.string.comment_hide_0);
			case 1:
				return Application.instance.getString(R.string.comment_hide_1);
			default:
				return Application.instance.getString(R.string.comment_hide_0);

			}
		}

		public int getValue()
		{
			return value;
		}

		/**
		 * An unknown code such as 7 gives no instead of failing.
		 */
		public static CommentHide fromValue(int value)
		{
			switch (value)
			{
			case 0:
				return no;
			case 1:
				return yes;
			default:
				return no;
			}
		}
	};

	public static enum CommentTop
	{
		no(0),
		yes(1);

		public int value;

		CommentTop(int value)
		{
			this.value = value;
		}

		public String toString()
		{
			switch (value)
			{
			case 0:
				return Application.instance.getString(R.string.comment_top_0);
			case 1:
				return Application.instance.getString(R.string.comment_top_1);
			default:
				return Application.instance.getString(R.string.comment_top_0);

			}
		}

		public int getValue()
		{
			return value;
		}

		public static CommentTop fromValue(int value)
		{
			switch (value)
			{
			case 0:
				return no;
			case 1:
				return yes;
			default:
				return no;
			}
		}
	};

	/**
	 * Reply holds the same author, id, content and time fields as the comment.
	 */
	public static class Reply extends BaseSerializable
	{
		public MerchantInfo user;
		public String id;
		public String content;
		public long time;
	}
}
