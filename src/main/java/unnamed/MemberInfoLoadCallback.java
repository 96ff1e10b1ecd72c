/*
 * Handles the result of a member-info request for MemberInfoActivity: either outcome shows the
 * content view, a successfully parsed member is stored and bound, and otherwise a toast reports
 * the error.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.member.MemberInfoActivity;

public class MemberInfoLoadCallback extends ApiCallback<MemberInfo> {
	public MemberInfoLoadCallback(MemberInfoActivity activity) {
		this.activity = activity;
	}

	public final MemberInfoActivity activity;
	
	@Override
	public void onError(HttpRequest<MemberInfo> request) {
		activity.showContentView();
		
		if(request.errorCode == -2)
			return;
		
		AppUtils2.showToastById(R.string.memberinfo_get_error, Toast.LENGTH_SHORT);
	}

	@Override
	public void onResponse(HttpRequest<MemberInfo> request) {
		activity.showContentView();
		
		ApiResult<MemberInfo> responseHandler = request.responseHandler;
		MemberInfo parsed =  request.parsed;
		// Success alone is not enough; a null parsed body falls through to the error toast.
		if(responseHandler.success && parsed != null){
			activity.member = parsed;
			activity.bindData();
			return;
		}
		
		String msg = responseHandler.message;
		// Falls back to the local error string when the server message is empty.
		if(StringUtils2.isEmpty(msg)) {
			msg = activity.getString(R.string.memberinfo_get_error);
		}
		
		AppUtils2.showToastOnMain(msg,Toast.LENGTH_SHORT);
	}
}
