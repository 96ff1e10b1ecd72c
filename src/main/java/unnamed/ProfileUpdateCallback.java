package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.user.UserInfoView;

/**
 * Result of saving the uploaded avatar into the profile: the session already holds the new head
 * when it succeeds, so the view only shows it again.
 */
public class ProfileUpdateCallback extends ApiCallback<Void>
{
	public final UserInfoView view;

	public ProfileUpdateCallback(UserInfoView view)
	{
		this.view = view;
	}

	@Override
	public void onError(HttpRequest<Void> request)
	{
		if (request.errorCode != -2)
			AppUtils2.showToastById(R.string.userinfo_header_error, Toast.LENGTH_SHORT);
		view.showContent();
	}

	@Override
	public void onResponse(HttpRequest<Void> request)
	{
		ApiResult<Void> resp = request.responseHandler;
		if (resp.success)
		{
			view.refreshInfo();
		}
		else
		{
			AppUtils2.showToast(StringUtils2.isEmpty(resp.message) ? view.context.getString(R.string.userinfo_header_error) : resp.message, Toast.LENGTH_SHORT);
		}
		view.showContent();
	}
}
