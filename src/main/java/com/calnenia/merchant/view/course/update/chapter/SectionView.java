/*
 * Edits one course section, covering its title, its audio or video type, a test-free flag and a
 * media file, then returns it to the hosting activity. setSection and onViewsReady fill the form
 * through updateViews. Picking a file sends a content-picker intent; onActivityResult checks the
 * extension, stores the uri with its duration and size, and clears url. saveSection writes the
 * form into the section and then uploads a picked file through UploadApi behind a loading state.
 * When only a url exists, it returns the section with RESULT_OK instead. Deletion returns result
 * -10 after a confirmation dialog.
 */
package com.calnenia.merchant.view.course.update.chapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.io.File;

import unnamed.AppUtils2;
import unnamed.ChapterSectionCallback;
import unnamed.CourseChapter;
import unnamed.CourseSectionType;
import unnamed.KeyboardUtil;
import unnamed.MediaDurationUtils;
import unnamed.ResultListener;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.UploadApi;

public class SectionView extends LoadingLayout {

    @ViewInject
    public EditText tvname;

    @ViewInject
    public RadioButton rbtype0;

    @ViewInject
    public RadioButton rbtype1;

    @ViewInject
    public ToggleButton tbtestfree;

    @ViewInject
    public TextView btnupload;

    @ViewInject
    public TextView btnpreview;

    @ViewInject
    public Button btndelete;

    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //===========================================================================
    // data
    //===========================================================================
    public CourseChapter.Section section;

    public void setSection(CourseChapter.Section section) {
        this.section = section;
        updateViews();
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    //===========================================================================
    // views
    //===========================================================================

    @Override
    public int getContentLayoutId() {
        return R.layout.view_course_update_chapter_section_info;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void onViewsReady() {
        updateViews();
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();

        // One listener serves both radio buttons and fires on check and uncheck. Switching from
        // audio to video fires it twice: rbtype0 unchecking only hides the preview, while rbtype1
        // checking also drops any picked local file by clearing section.uri.
        CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && section != null) {
                    section.uri = null;
                }
                btnpreview.setVisibility(View.GONE);
            }
        };

        rbtype0.setOnCheckedChangeListener(changeListener);
        rbtype1.setOnCheckedChangeListener(changeListener);

        btnupload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Audio picks ask for audio/mpeg under request code 1801 and video picks ask for
                // video/mp4 under 1802; onActivityResult uses these codes to choose the extension
                // check and the duration reader.
                Intent i = null;
                int requestCode = 0;
                if (rbtype0.isChecked()) { // audio
                    i = new Intent();
                    i.setType("audio/mpeg");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    requestCode = 1801;
                }
                else { // video
                    i = new Intent();
                    i.setType("video/mp4");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    requestCode = 1802;
                }

                startActivityForResult(i, requestCode);
            }

        });

        btnpreview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A freshly picked local file takes precedence over the stored url; with neither
                // present the click does nothing.
                if (section.uri != null) {
                    if (rbtype0.isChecked()) { // audio
                        AppUtils2.openAudio(context, section.uri);
                    }
                    else { // video
                        AppUtils2.openVideo(context, section.uri);
                    }

                    return;
                }

                if (StringUtils2.isEmpty(section.url)) {
                    return;
                }

                if (rbtype0.isChecked()) { // audio
                    AppUtils2.openAudio(context, Uri.parse(section.url));
                }
                else { // video
                    AppUtils2.openVideo(context, Uri.parse(section.url));
                }
            }
        });

        btndelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only happens once the confirmation dialog is accepted.
                AppUtils2.showAlertDialog(context,
                        R.string.course_update_chapter_section_delete_confirm,
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteSection();
                            }
                        });
            }
        });
    }

    public final void updateViews() {
        // Only an existing section, with isUpdate() true, fills the form; a new one keeps the
        // layout defaults.
        if (section != null && section.isUpdate()) {
            tvname.setText(section.title);
            tbtestfree.setChecked(section.testfree);

            CourseSectionType type = section.getType();
            RadioButton rb = type == CourseSectionType.audio ? rbtype0 : rbtype1;
            // If the change listener is already bound, this setChecked fires it, which can clear
            // section.uri and hide the preview. The visibility update that follows shows the
            // preview again when a url is stored.
            rb.setChecked(true);

            updatePreviewVisibility();

            btndelete.setVisibility(VISIBLE);
        }
    }

    public final void updatePreviewVisibility() {
        // The preview shows when either a remote url or a picked local uri exists; for example an
        // empty url with a uri set stays visible.
        btnpreview.setVisibility(StringUtils2.isEmpty(section.url) && section.uri == null ? View.GONE
                : View.VISIBLE);
    }

    public void deleteSection() {
        Intent data = new Intent();
        data.putExtra("data", section);
        Activity activity = (Activity) context;
        // -10 tells the caller that the section was deleted
        activity.setResult(-10, data);
        activity.finish();
    }

    /**
     * Must be called by the hosting activity with its result; 1802 handles a picked video, 1801 a
     * picked audio file, and other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1802:
                // Any exception in the pick handling is caught and printed, so it does not
                // propagate to the caller.
                try {
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }

                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }

                    String path = AppUtils2.getFilePathFromUri(context, uri);
                    if (StringUtils2.isEmpty(path)) {
                        AppUtils2.showToastById(R.string.course_update_chapter_section_url_readerror, Toast.LENGTH_SHORT);
                        return;
                    }

                    // The check ignores case, so clip.MP4 passes while clip.mov is refused with a
                    // toast.
                    if (!path.toLowerCase().endsWith(".mp4")) {
                        AppUtils2.showToastById(R.string.course_update_chapter_section_video_invalid, Toast.LENGTH_SHORT);
                        return;
                    }

                    File f = new File(path);

                    // The url is blanked and the uri stored, so saveSection takes the upload path.
                    // len gets the duration divided by 1000, and size gets the file length in
                    // bytes.
                    section.url = "";
                    section.uri = uri;
                    section.len = MediaDurationUtils.getVideoDuration(path) / 1000;
                    section.size = f.length();

                    updatePreviewVisibility();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1801:
                try {
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }

                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }

                    String path = AppUtils2.getFilePathFromUri(context, uri);
                    if (StringUtils2.isEmpty(path)) {
                        AppUtils2.showToastById(R.string.course_update_chapter_section_url_readerror, Toast.LENGTH_SHORT);
                        return;
                    }

                    // Also case-insensitive: song.MP3 is accepted.
                    if (!path.toLowerCase().endsWith(".mp3")) {
                        AppUtils2.showToastById(R.string.course_update_chapter_section_audio_invalid, Toast.LENGTH_SHORT);
                        return;
                    }

                    File f = new File(path);

                    section.url = "";
                    section.uri = uri;
                    section.len = MediaDurationUtils.getAudioDuration(path) / 1000;
                    section.size = f.length();

                    updatePreviewVisibility();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    public void saveSection() {
        String title = StringUtils.getText(tvname);
        if (StringUtils2.isEmpty(title)) {
            AppUtils2.showToastById(R.string.course_update_chapter_section_name_hint, Toast.LENGTH_SHORT);
            return;
        }

        // Title, test-free flag and type are written into the section before branching, so both
        // the upload path and the direct return carry them.
        section.title = title;
        section.testfree = tbtestfree.isChecked();
        CourseSectionType ct = rbtype0.isChecked() ? CourseSectionType.audio
                : CourseSectionType.video;
        section.type = ct.getValue();

        if (section.uri != null) {
            boolean audio = rbtype0.isChecked();

            // The uploader is built once and reused; its listener is the context only when that
            // context implements ResultListener, otherwise null.
            if (uploader == null) {
                ResultListener listener = context instanceof ResultListener ? (ResultListener) context
                        : null;
                uploader = new UploadApi(listener);
            }

            // The keyboard is hidden and loading shown before the upload starts. This path neither
            // sets a result nor finishes the activity here; ChapterSectionCallback receives this
            // view.
            KeyboardUtil.hideKeyboard(context);

            showLoading();

            uploader.uploadFile(section.uri, audio, new ChapterSectionCallback(this));

            return;
        }

        // Without a local file the section needs a stored url; an empty one stops with a hint
        // toast.
        if (StringUtils2.isEmpty(section.url)) {
            AppUtils2.showToastById(R.string.course_update_chapter_section_url_hint, Toast.LENGTH_SHORT);
            return;
        }

        Activity activity = (Activity) context;
        Intent data = new Intent();
        data.putExtra("data", section);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Created lazily by saveSection and kept for later saves.
     */
    public UploadApi uploader;

}
