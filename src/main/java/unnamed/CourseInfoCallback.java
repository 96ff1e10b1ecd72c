/*
 * Fills the course info screen once a Course loads. On success it stores the course on the
 * InfoView and sets the text and image views. It binds the store section when a store is present,
 * then the details and tabs, and shows the content last. On failure it shows the error state and a
 * toast, preferring the server message.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.info.InfoView;

/**
 * Get course info event
 *
 */
public class CourseInfoCallback extends ApiCallback<Course> {

    public final InfoView infoView;

    public CourseInfoCallback(InfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onError(HttpRequest<Course> request) {
        this.infoView.showError();

        // An error code of -2 shows the error state without a toast.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.course_info_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Course> request) {
        ApiResult<Course> result = request.responseHandler;
        Course data = request.parsed;

        // Success alone is not enough: a successful envelope with no parsed data still takes the
        // error branch.
        if (result.success && data != null) {

            // Stored first because every following line reads from infoView.course.
            this.infoView.course = data;

            this.infoView.imgpicture.setImageUrl(this.infoView.course.thumb);

            this.infoView.tvtitle.setText(this.infoView.course.title);
            this.infoView.tvbrief.setText(this.infoView.course.brief);
            this.infoView.tvprice.setText(this.infoView.context.getString(R.string.rmb,
                    StringUtils2.formatMoney(this.infoView.course.price)));
            // The commission shows marketRetailRate, formatted with formatMoney inside the percent
            // string.
            this.infoView.tvcommisstion.setText(this.infoView.context.getString(R.string.percent,
                    StringUtils2.formatMoney(this.infoView.course.marketRetailRate)));

            this.infoView.tvretailnum.setText(this.infoView.context.getString(R.string.course_info_retailnum,
                    String.valueOf(this.infoView.course.retailnum)));
            this.infoView.tvstudynum.setText(this.infoView.context.getString(R.string.course_info_studynum,
                    String.valueOf(this.infoView.course.studynum)));

            Course2 storeInfo = this.infoView.course.store;

            // Store fields and bindStore run only when the course has a store; otherwise the
            // section keeps its previous contents.
            if (storeInfo != null) {
                this.infoView.imgstorehead.setImageUrl(storeInfo.head);
                this.infoView.imgauthed.setVisibility(storeInfo.authed ? View.VISIBLE : View.GONE);
                this.infoView.tvstorename.setText(storeInfo.name);
                this.infoView.tvstoreretailnum.setText(String.valueOf(storeInfo.retailnum));
                this.infoView.tvstorecoursenum.setText(String.valueOf(storeInfo.coursenum));

                this.infoView.bindStore();
            }

            // showContent comes after all binding, so the content appears only once it is fully
            // filled.
            this.infoView.bindDetails();

            this.infoView.uvtabview.bind(this.infoView.course);
            this.infoView.showContent();
        } else {
            // The server message is preferred, falling back to the generic course-info error text.
            String errMsg = result.message;
            if (StringUtils2.isEmpty(errMsg)) {
                errMsg = this.infoView.context.getString(R.string.course_info_error);
            }
            AppUtils2.showToastOnMain(errMsg, Toast.LENGTH_SHORT);
            this.infoView.showError();
        }
    }
}
