/*
 * Edits one course category: its name, an enabled/disabled toggle, and, for an existing category,
 * its time and a delete button. setCategory stores the item and fills the form, and onViewsReady
 * fills it again. saveCategory writes the name and status onto that same object and sends it
 * through CategorySaver. deleteCategory sends only the id, and only after a confirmation dialog.
 * Both finish the hosting Activity with RESULT_OK on success; on a failure response or error they
 * stay on the form.
 */
package com.calnenia.merchant.view.storeinfo.category;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.CategorySaver;
import unnamed.CourseItem;
import unnamed.HttpRequest;
import unnamed.ResultListener;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.SwitchStatus;

public class InfoView extends LoadingLayout {

    @ViewInject
    public View lltime;

    @ViewInject
    public View btndelete;

    @ViewInject
    public TextView tvtime;

    @ViewInject
    public EditText tvname;

    @ViewInject
    public ToggleButton tbstatus;

    /**
     * saveCategory and deleteCategory both read this field, so it must be set before either runs.
     */
    public CourseItem category;


    /**
     * Created by whichever of save or delete runs first, then shared by both.
     */
    public CategorySaver categorySaver;


    public void setCategory(CourseItem category) {
        this.category = category;
        // The form is filled at once; onViewsReady calls fillForm too.
        fillForm();
    }


    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_storeinfo_category_add;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void onViewsReady() {
        fillForm();
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();

        btndelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog's click listener is what calls deleteCategory, so a delete request
                // only goes out after the user confirms.
                AppUtils2.showAlertDialog(context, R.string.storeinfo_coursecategory_delete_confirm, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCategory();
                    }
                });

            }
        });
    }


    public final void fillForm() {
        // A null category or one whose isUpdate is false writes nothing, so the fields keep their
        // layout defaults. This method only shows lltime and btndelete and never hides them.
        if (category != null && category.isUpdate()) {
            tvname.setText(category.name);
            // The toggle is checked only when getStatus equals SwitchStatus.enabled.
            tbstatus.setChecked(category.getStatus() == SwitchStatus.enabled);
            tvtime.setText(StringUtils2.formatTime(category.time));

            lltime.setVisibility(View.VISIBLE);
            btndelete.setVisibility(View.VISIBLE);

        }
    }

    public void saveCategory() {

        String name = StringUtils.getText(tvname);
        if (StringUtils2.isBlank(name)) {
            AppUtils2.showToastById(R.string.storeinfo_coursecategory_name_hint, Toast.LENGTH_SHORT);
            return;
        }
        // The name is written onto the held object before the request, so it stays changed even if
        // the save then fails.
        category.name = name;

        // The toggle is stored as the enum's getValue, not as the enum itself.
        category.status = (tbstatus.isChecked() ? SwitchStatus.enabled : SwitchStatus.disabled).getValue();

        if (categorySaver == null) {
            categorySaver = new CategorySaver(context instanceof ResultListener ? (ResultListener) context : null);
        }
        showLoading();
        // As in deleteCategory below, showContent runs first in both outcomes. A non-empty server
        // message replaces the resource text, and success closes the Activity with RESULT_OK.
        categorySaver.save(category, new ApiCallback<Void>() {

            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                AppUtils2.showToastById(R.string.storeinfo_coursecategory_save_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                ApiResult<Void> response = request.responseHandler;
                String desc = response.message;
                if (response.success) {
                    AppUtils2.showToast(TextUtils.isEmpty(desc) ? context.getString(R.string.storeinfo_coursecategory_save_succ) : desc, Toast.LENGTH_SHORT);
                    Activity activity = (Activity) context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    AppUtils2.showToast(TextUtils.isEmpty(desc) ? context.getString(R.string.storeinfo_coursecategory_save_error) : desc, Toast.LENGTH_SHORT);
                }
            }
        });
    }


    public void deleteCategory() {
        if (categorySaver == null) {
            categorySaver = new CategorySaver(context instanceof ResultListener ? (ResultListener) context : null);
        }
        showLoading();
        // Only the id goes to the server; the other fields of category are not sent.
        categorySaver.delete(category.id, new ApiCallback<Void>() {

            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                AppUtils2.showToastById(R.string.storeinfo_coursecategory_delete_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                ApiResult<Void> response = request.responseHandler;
                String desc = response.message;
                if (response.success) {
                    AppUtils2.showToast(TextUtils.isEmpty(desc) ? context.getString(R.string.storeinfo_coursecategory_delete_succ) : desc, Toast.LENGTH_SHORT);
                    Activity activity = (Activity) context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    AppUtils2.showToast(TextUtils.isEmpty(desc) ? context.getString(R.string.storeinfo_coursecategory_delete_error) : desc, Toast.LENGTH_SHORT);
                }
            }
        });
    }


}
