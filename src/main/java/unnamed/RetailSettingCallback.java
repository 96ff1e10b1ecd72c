/*
 * Shows retail recruiting settings in SettingView. The content view is shown on every path. On
 * success the settings are stored on the view and its toggles and level fields are filled; on
 * failure a toast shows the server message or a fallback.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.SettingView;

/**
 * 获取分销设置
 *
 */
public class RetailSettingCallback extends ApiCallback<RecruitSettings> {

    public final SettingView settingView;

    public RetailSettingCallback(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onError(HttpRequest<RecruitSettings> request) {
        // Unlike the course info screen, an error here shows the content view rather than an error
        // state; code -2 skips the toast.
        this.settingView.showContent();

        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.retail_basicset_get_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<RecruitSettings> request) {
        // Shown before the result is checked, so the view leaves its loading state whether or not
        // the data arrived.
        this.settingView.showContent();

        ApiResult<RecruitSettings> result = request.responseHandler;
        RecruitSettings data = request.parsed;

        if (result.success && data != null) {
            // Stored first, because the binding below reads from settingView.config.
            this.settingView.config = data;
            // binding
            this.settingView.tbstatus.setChecked(this.settingView.config.recruit);
            this.settingView.tbapply.setChecked(this.settingView.config.apply);
            this.settingView.tbaudit.setChecked(this.settingView.config.audit);
            this.settingView.tbself.setChecked(this.settingView.config.self);

            this.settingView.tvlevel1.setText(String.valueOf(this.settingView.config.level1));
            this.settingView.tvlevel2.setText(String.valueOf(this.settingView.config.level2));
        } else {
            // The server message is preferred, with a fallback string read through SettingView's
            // static context accessor.
            String errMsg = result.message;
            if (StringUtils2.isEmpty(errMsg)) {
                errMsg = SettingView.getSettingViewContext(this.settingView).getString(R.string.retail_basicset_get_error);
            }
            AppUtils2.showToastOnMain(errMsg, Toast.LENGTH_SHORT);
        }
    }
}
