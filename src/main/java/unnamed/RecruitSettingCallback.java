/*
 * Fills a RecruitSettingView with recruit notice data when the request succeeds with a parsed
 * item. Every path first calls showContent. Otherwise it shows the server message, or a default
 * load-error toast when that message is empty.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.RecruitSettingView;

public class RecruitSettingCallback extends ApiCallback<NoticeItem> {

    public final RecruitSettingView view;

    public RecruitSettingCallback(RecruitSettingView v) {
        view = v;
    }

    @Override
    public void onResponse(HttpRequest<NoticeItem> request) {
        view.showContent();
        ApiResult<NoticeItem> handler = request.responseHandler;
        NoticeItem info = request.parsed;
        // A successful reply with no parsed body is handled like a failure.
        if (handler.success && info != null) {
            view.recruitInfo = info;
            view.tvtitle.setText(view.recruitInfo.title);
            view.tvcontent.setText(view.recruitInfo.desc);
            // The info field is run through RichValue.getRichValueDesc to produce its display
            // text.
            view.tvinformation.setText(RichValue.getRichValueDesc(view.recruitInfo.info));
        } else {
            String error = handler.message;
            if (StringUtils2.isEmpty(error)) {
                error = RecruitSettingView.getRecruitViewContext(view).getString(R.string.retail_recruit_get_error);
            }
            AppUtils2.showToastOnMain(error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(HttpRequest<NoticeItem> request) {
        view.showContent();
        // Error code -2 gets no toast; every other code shows the load-error string.
        if (request.errorCode != -2) {
            int error = R.string.retail_recruit_get_error;
            AppUtils2.showToastById(error, Toast.LENGTH_SHORT);
        }
    }

}
