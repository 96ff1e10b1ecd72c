/*
 * Fills InfoView's follow-info header from a Course2 reply. A successful reply with a parsed body
 * is stored on the view, and each of its fields is written to a widget. Any other reply shows the
 * server message or a fallback toast. Transport errors show follow_info_get_error unless the code
 * is -2, and every path calls showContent.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.follow.InfoView;

public class InfoViewCallback extends ApiCallback<Course2> {

          public InfoViewCallback(InfoView infoView) {
                    this.infoView = infoView;
          }

          public final InfoView infoView;

          @Override
          public void onError(HttpRequest<Course2> request) {
                    infoView.showContent();
                    if (request.errorCode != -2)
                              AppUtils2.showToastById(R.string.follow_info_get_error, Toast.LENGTH_SHORT);
          }

          @Override
          public void onResponse(HttpRequest<Course2> request) {
                    ApiResult<Course2> resultType = request.responseHandler;
                    Course2 parsed = request.parsed;
                    // Needs both success and a parsed body; a successful reply with a null parsed
                    // value takes the error branch.
                    if (resultType.success && parsed != null) {

                              infoView.followInfo = parsed;
                              if (infoView.followInfo != null) {
                                        final Course2 followInfo = infoView.followInfo;
                                        infoView.imgstorehead.setImageUrl(followInfo.head);
                                        infoView.imgauthed.setVisibility(followInfo.authed ? View.VISIBLE : View.GONE);
                                        infoView.tvstorename.setText(followInfo.name);
                                        // Counts go through String.valueOf because setText with an
                                        // int would be read as a string resource id.
                                        infoView.tvstoreretailnum.setText(String.valueOf(followInfo.retailnum));
                                        infoView.tvstorecoursenum.setText(String.valueOf(followInfo.coursenum));
                                        // backrate is formatted by StringUtils2.formatRate rather
                                        // than shown as the raw number.
                                        infoView.tvbackrate.setText(StringUtils2.formatRate(followInfo.backrate));
                                        infoView.tvstudynum.setText(String.valueOf(followInfo.studynum));
                                        infoView.tvcommissionrange.setText(followInfo.commissionrange);
                                        // Runs after the fields are set; the tab view then
                                        // receives the same Course2 object stored in followInfo.
                                        infoView.updateFollowButton();
                                        infoView.uvtabview.setInfo(infoView.followInfo);
                              }

                              infoView.showContent();
                    } else {
                              String message = resultType.message;
                              // An empty server message falls back to follow_info_get_error,
                              // resolved through the view's context.
                              AppUtils2.showToastOnMain((StringUtils2.isEmpty(message) ? InfoView.getViewContext(infoView).getString(R.string.follow_info_get_error) : message), Toast.LENGTH_SHORT);
                              infoView.showContent();
                    }
          }
}
