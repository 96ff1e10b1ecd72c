/*
 * Edits one promotion entry's title and URL and hands it back to the calling activity as that
 * activity's result. setInfo and onLoadData both fill the two fields from the held Notice. The
 * delete button is shown only when that Notice reports isUpdate. submit checks the fields in
 * order, writes them into the same Notice, and finishes with RESULT_OK. deleteItem is reached only
 * through a confirmation dialog and finishes with result code -10. Both results carry the Notice
 * under the "data" extra, and both rely on the view's context being an Activity.
 */
package com.calnenia.merchant.view.course.update.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MLayoutView;

import unnamed.AppUtils2;
import unnamed.Notice;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class InfoView extends MLayoutView {

    @ViewInject
    public EditText tvname;

    @ViewInject
    public EditText tvurl;

    @ViewInject
    public Button btndelete;

    /**
     * The entry being edited; it must be set before submit runs, because submit writes into it
     * directly.
     */
    public Notice info;

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_course_update_promotion_info;
    }

    public void setInfo(Notice info) {
        this.info = info;
        populate();
    }

    @Override
    public void onLoadData() {
        populate();
    }

    @Override
    public void onCreated() {
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion happens only from the dialog's confirm click, never from the button tap
                // itself.
                AppUtils2.showAlertDialog(context, R.string.course_update_promotion_delete_confirm, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem();
                    }
                });
            }
        });
    }

    public final void populate() {
        // With a null or non-update entry nothing is filled and the button keeps its layout
        // visibility, so a new entry starts with empty fields.
        if (info != null && info.isUpdate()) {
            tvname.setText(info.title);
            tvurl.setText(info.url);
            btndelete.setVisibility(VISIBLE);
        }
    }

    /**
     * 提交更新内容
     */
    public void submit() {
        String name = StringUtils.getText(tvname);
        if (StringUtils2.isEmpty(name)) {
            AppUtils2.showToastById(R.string.course_update_promotion_name_hint, Toast.LENGTH_SHORT);
            return;
        }
        // The title is stored before the URL is checked, so a rejected URL still leaves the new
        // title in the held Notice, although no result is sent.
        info.title = name;
        String url = StringUtils.getText(tvurl);
        if (StringUtils2.isEmpty(url)) {
            AppUtils2.showToastById(R.string.course_update_promotion_url_hint, Toast.LENGTH_SHORT);
            return;
        }
        // The empty check runs first, so an empty URL shows the hint toast rather than the invalid
        // toast.
        if (!StringUtils2.isValidUrl(url)) {
            AppUtils2.showToastById(R.string.course_update_promotion_url_invalid, Toast.LENGTH_SHORT);
            return;
        }
        info.url = url;

        Activity activity = (Activity) context;
        Intent intent = new Intent();
        intent.putExtra("data", info);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void deleteItem() {
        Activity activity = (Activity) context;
        Intent intent = new Intent();
        intent.putExtra("data", info);
        // -10 is the result code the promotion list's handleResult treats as a removal of the
        // edited entry.
        activity.setResult(-10, intent);
        activity.finish();
    }
}
