package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.course.ListView;

public class CourseRetailCallback extends RequestCallback<Void> {
    public final ListView listView;
    public final boolean isStart;

    public CourseRetailCallback(ListView listView, boolean isStart) {
        this.listView = listView;
        this.isStart = isStart;
    }

    @Override
    public void onSuccess(RequestResult<Void> data) {
        listView.hideLoading();
        if (data.errorCode != -2) {
            ToastUtil.showToastById(isStart ? R.string.retail_course_action_retail_start_error : R.string.retail_course_action_retail_stop_error,
                    0);
        }
    }

    @Override
    public void onFailure(RequestResult<Void> data) {
        listView.hideLoading();
        ResultModel<Void> model = data.converter;
        String msg = model.message;
        if (model.success) {
            ToastUtil.showToastOnMain(StringUtil.isEmpty((CharSequence) msg) ? ListView.hostContext(listView)
                    .getString(isStart ? R.string.retail_course_action_retail_start_succ
                            : R.string.retail_course_action_retail_stop_succ) : msg, 0);
        } else {
            ToastUtil.showToastOnMain(StringUtil.isEmpty((CharSequence) msg) ? ListView.ownerContext(listView)
                    .getString(isStart ? R.string.retail_course_action_retail_start_error
                            : R.string.retail_course_action_retail_stop_error) : msg, 0);
        }
    }
}
