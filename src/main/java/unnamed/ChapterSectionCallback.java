/*
 * Handles a request that returns a URL for a chapter section. On success the URL replaces the
 * section's local uri and the section is saved. Every outcome first restores the view's content,
 * and failures show the section-URL error toast.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.chapter.SectionView;
import android.widget.Toast;

public class ChapterSectionCallback extends ApiCallback<String> {

    public final SectionView sectionView;

    public ChapterSectionCallback(SectionView sectionView) {
        this.sectionView = sectionView;
    }

    @Override
    public void onError(HttpRequest<String> request) {
        sectionView.showContent();
        // Error code -2 shows no toast.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.course_update_chapter_section_url_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<String> request) {
        sectionView.showContent();
        ApiResult<String> result = request.responseHandler;
        String val = request.parsed;

        if (!result.success || StringUtils2.isEmpty(val)) {
            AppUtils2.showToastById(R.string.course_update_chapter_section_url_error, Toast.LENGTH_SHORT);
            return;
        }

        // The uri is cleared before url is set and saveSection runs, so the save sees only the
        // returned URL.
        sectionView.section.uri = null;
        sectionView.section.url = val;
        sectionView.saveSection();
    }
}
