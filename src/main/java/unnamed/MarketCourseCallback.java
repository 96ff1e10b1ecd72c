package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.course.ListView;

public class MarketCourseCallback extends RequestCallback<Void> {
    public final ListView listView;

    public MarketCourseCallback(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void onSuccess(RequestResult<Void> data) {
        listView.hideLoading();
        if (data.errorCode != -2) {
            ToastUtil.showToastById(R.string.storeinfo_market_course_action_stopretail_error, 0);
        }
    }

    @Override
    public void onFailure(RequestResult<Void> data) {
        listView.hideLoading();
        ResultModel<Void> model = data.converter;
        String msg = model.message;
        if (model.success) {
            ToastUtil.showToastOnMain(StringUtil.isEmpty((CharSequence) msg) ? ListView.hostContext(listView)
                    .getString(R.string.storeinfo_market_course_action_stopretail_succ) : msg, 0);
        } else {
            ToastUtil.showToastOnMain(StringUtil.isEmpty((CharSequence) msg) ? ListView.ownerContext(listView)
                    .getString(R.string.storeinfo_market_course_action_stopretail_error) : msg, 0);
        }
    }
}
