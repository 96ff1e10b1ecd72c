/*
 * Handles the reply to a member lookup for CardAdd1Activity. Both the error path and the response
 * path first restore the content view, then either open the add page for a found member or show a
 * message.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.CardAdd1Activity;

public class CardMemberCallback extends ApiCallback<MemberExpiry>
{
	/** This callback's owner. */
	public final CardAdd1Activity activity;
	
	/**
	 * Instantiates a new callback.
	 * 
	 * @param activity This callback's owner.
	 */
	public CardMemberCallback(CardAdd1Activity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onError(HttpRequest<MemberExpiry> req)
	{
		this.activity.showContentView();
		// An error code of -2 ends quietly, with no message; every other code shows the generic
		// member-info error.
		if(req.errorCode != -2)
		{
			CardAdd1Activity.showErrorRes(this.activity, R.string.card_memberinfo_error);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponse(HttpRequest<MemberExpiry> req)
	{
		this.activity.showContentView();
		ApiResult<MemberExpiry> result = req.responseHandler;
		MemberExpiry obj = req.parsed;
		if(result.success && null != obj)
		{
			// A successful reply whose member is missing or has an empty id counts as "member does
			// not exist", not as an error.
			if(null != obj.member && !StringUtils2.isEmpty(obj.member.id))
			{
				CardAdd1Activity.openAddPageFor(this.activity, obj);
				return;
			}
			CardAdd1Activity.showMessageRes(this.activity, R.string.card_memberinfo_notexist);
			return;
		}
		
		String message = result.message;
		// Falls back to the generic member-info error text when the server gives no message.
		if(StringUtils2.isEmpty(message))
		{
			message = this.activity.getString(R.string.card_memberinfo_error);
		}
		
		CardAdd1Activity.showMessageText(this.activity, message);
	}
}
