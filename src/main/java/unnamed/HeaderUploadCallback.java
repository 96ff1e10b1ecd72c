/*
 * Finishes a header image upload for SettingView. The view's content is shown again in every case,
 * and on success the returned URL is loaded into the header image.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.SettingView;

public class HeaderUploadCallback extends ApiCallback<String>
{
	/** The owner view. */
	public final SettingView view;
	
	/**
	 * Instantiates a new callback implementation.
	 * 
	 * @param owner The owner view.
	 */
	public HeaderUploadCallback(SettingView owner)
	{
		this.view = owner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onError(HttpRequest<String> req)
	{
		this.view.showContent();
		// Error code -2 shows nothing; any other code shows the upload error toast.
		if(req.errorCode != -2)
		{
			AppUtils2.showToastById(R.string.storeinfo_market_settting_header_error, Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponse(HttpRequest<String> req)
	{
		this.view.showContent();
		
		ApiResult<String> result = req.responseHandler;
		String headUrl = req.parsed;
		// A successful result with an empty URL is treated the same as a failure.
		if(!result.success || StringUtils2.isEmpty(headUrl))
		{
			AppUtils2.showToastById(R.string.storeinfo_market_settting_header_error, Toast.LENGTH_SHORT);
			return;
		}
		
		this.view.imgheader.setImageUrl(headUrl);
	}
}
