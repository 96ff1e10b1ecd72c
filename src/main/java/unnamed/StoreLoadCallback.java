/*
 * Follows the same error path as the dashboard callback. On success it stores the parsed
 * StoreApply in view.market, then fills the header image, the text fields and the auth-apply
 * toggle, and shows the content.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.view.storeinfo.market.SettingView;

/**
 * Fills the market profile form from store/market/getset.
 */
public class StoreLoadCallback extends ApiCallback<StoreApply> {

    public final SettingView view;

    public StoreLoadCallback(SettingView view) {
        this.view = view;
    }

    @Override
    public void onError(HttpRequest<StoreApply> request) {
        view.showError();
    }

    @Override
    public void onResponse(HttpRequest<StoreApply> request) {
        ApiResult<StoreApply> result = request.responseHandler;
        StoreApply market = request.parsed;
        if (!result.success || market == null) {
            if (!StringUtils2.isEmpty(result.message))
                AppUtils2.showToastOnMain(result.message, Toast.LENGTH_SHORT);
            view.showError();
            return;
        }
        // The record is stored before the fields are filled. A failed load leaves any earlier
        // view.market in place.
        view.market = market;
        view.imgheader.setImageUrl(market.head);
        view.tvname.setText(market.name);
        view.tvintro.setText(market.intro);
        view.tvcontactname.setText(market.contact_name);
        view.tvcontacttele.setText(market.contact_tel);
        view.tvcontactwechat.setText(market.contact_wechat);
        // Like any CompoundButton.setChecked, this notifies the toggle's change listener if one is
        // set and the state actually changes.
        view.tbauthapply.setChecked(market.authapply);
        view.showContent();
    }
}
