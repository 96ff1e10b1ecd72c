/*
 * Handles a reply that carries a new head image URL. On success it sends the updated profile
 * through UserApi2; on failure it shows an error toast and returns the view to its content.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.user.UserInfoView;

public class UserHeaderCallback extends ApiCallback<String>
{
	public final UserInfoView view;

	public UserHeaderCallback(UserInfoView view)
	{
		this.view = view;
	}

	@Override
	public void onError(HttpRequest<String> request)
	{
		// An error with code -2 shows no toast, but every error returns the view to its content
		// state.
		if (request.errorCode != -2)
			AppUtils2.showToastById(R.string.userinfo_header_error, Toast.LENGTH_SHORT);
		view.showContent();
	}

	@Override
	public void onResponse(HttpRequest<String> request)
	{
		ApiResult<String> resp = request.responseHandler;
		String headUrl = request.parsed;
		if (!resp.success || StringUtils2.isEmpty(headUrl))
		{
			AppUtils2.showToastById(R.string.userinfo_header_error, Toast.LENGTH_SHORT);
			view.showContent();
		}
		else
		{
			// The profile service is created on first use. The view's context serves as its
			// ResultListener only if it implements that interface; otherwise null is passed.
			if(view.userService==null)
			{
				Context c = view.context;
				ResultListener rCallback = c instanceof ResultListener ? ((ResultListener) c) : null;
				view.userService = new UserApi2(rCallback);
			}
			
			// The loading state is shown before the update starts, and ProfileUpdateCallback
			// receives the result. What gets sent is the object returned by the session's clone,
			// with only head replaced.
			view.showLoading();
			MerchantInfo userInfo = UserSession.get().clone();
			userInfo.head = headUrl;
			view.userService.updateProfile(userInfo, new ProfileUpdateCallback(view));
		}
	}
}
