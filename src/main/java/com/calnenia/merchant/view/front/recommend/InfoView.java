/*
 * Edits one front-page recommend section (a FrontSection) and saves or deletes it through a
 * CourseRequest that is created on first use. A section arrives through setRecommend, and refresh
 * copies its fields into the form. The type radio buttons, the style popup and the two picker
 * screens write straight back into that same object, while name, more, num and status are read
 * from the form only in save. Picker results come back through handleActivityResult under the
 * request codes used to launch them. A successful save or delete sets RESULT_OK and finishes the
 * hosting Activity, so the context must be an Activity.
 */
package com.calnenia.merchant.view.front.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.course.CourseActivity;
import com.calnenia.merchant.activity.storeinfo.category.ListActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.Course;
import unnamed.CourseItem;
import unnamed.CourseRequest;
import unnamed.FrontRecommendStyle;
import unnamed.FrontSection;
import unnamed.HttpRequest;
import unnamed.RecommendStylePopup;
import unnamed.RecommendType;
import unnamed.ResultListener;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.SwitchStatus;

public class InfoView extends LoadingLayout {

    @ViewInject
    public ToggleButton tbstatus;
    @ViewInject
    public EditText tvname;
    @ViewInject
    public EditText tvmore;
    @ViewInject
    public RadioButton rbtype0;
    @ViewInject
    public RadioButton rbtype1;
    @ViewInject
    public View llnum;
    @ViewInject
    public EditText tvnum;
    @ViewInject
    public TextView tvstyle;
    @ViewInject
    public View llcategory;
    @ViewInject
    public TextView tvcategory;
    @ViewInject
    public View llcourse;
    @ViewInject
    public TextView tvcourse;
    @ViewInject
    public View btndelete;

    /**
     * The section being edited; every handler reads and writes this one object, so it must be set
     * before any click or save.
     */
    public FrontSection recommend;

    /**
     * Created on the first style click and reused afterwards, keeping the same listener.
     */
    public RecommendStylePopup stylePopup;

    /**
     * Shared by save and delete; built on first use with the context as listener if it implements
     * ResultListener, else null.
     */
    public CourseRequest request;

    /**
     * Checks the form in order and stops at the first failure with a toast: the name, then for
     * category type a chosen category and a positive whole count, otherwise at least one course.
     * Title and more are written into recommend before the later checks run, so they stay changed
     * even when a check fails. For example, num "0" parses but fails the > 0 check, and "abc"
     * fails parsing; both show the same invalid toast.
     */
    public void save() {
        String name = StringUtils.getText(tvname);
        if (StringUtils2.isEmpty(name)) {
            AppUtils2.showToastById(R.string.front_recommend_name_hint,Toast.LENGTH_SHORT);
            return;
        }
        recommend.title = name;
        String more = StringUtils.getText(tvmore);
        recommend.more = more;
        if (recommend.getType() == RecommendType.category) {
            if (recommend.category == null) {
                AppUtils2.showToastById(R.string.front_recommend_category_hint,Toast.LENGTH_SHORT);
                return;
            }
            String num = StringUtils.getText(tvnum);
            if (StringUtils2.isEmpty(num)) {
                AppUtils2.showToastById(R.string.front_recommend_num_hint,Toast.LENGTH_SHORT);
                return;
            }
            try {
                recommend.num = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                AppUtils2.showToastById(R.string.front_recommend_num_invalid,Toast.LENGTH_SHORT);
                return;
            }
            if (recommend.num <= 0) {
                AppUtils2.showToastById(R.string.front_recommend_num_invalid,Toast.LENGTH_SHORT);
                return;
            }
        } else {
            if (recommend.courses == null || recommend.courses.size() < 1) {
                AppUtils2.showToastById(R.string.front_recommend_courses_hint,Toast.LENGTH_SHORT);
                return;
            }
        }
        // The toggle decides the stored status: checked gives the enabled value, unchecked the
        // disabled one.
        recommend.status = (tbstatus.isChecked() ? SwitchStatus.enabled : SwitchStatus.disabled).getValue();

        if (request== null) {
            ResultListener listener=context instanceof ResultListener?(ResultListener)context:null;
            request = new CourseRequest(listener);
        }
        // The loading view stays up until one of the callbacks calls showContent.
        showLoading();
        request.saveCourse(recommend, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                AppUtils2.showToastById(R.string.front_recommend_save_error,Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                ApiResult<Void> result = request.responseHandler;
                String message=result.message;
                // A non-empty server message takes the place of the built-in success text.
                if (result.success) {
                    AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? context.getString(R.string.front_recommend_save_succ) : message,Toast.LENGTH_SHORT);
                    // Finishing with RESULT_OK tells the caller the section changed; the cast
                    // throws if the view is not hosted by an Activity.
                    Activity activity = (Activity) context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? context.getString(R.string.front_recommend_save_error) : message,Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * Keeps the stored style value and the label in step; used for the popup choice and as the
     * default for a new section.
     */
    private void applyStyle(FrontRecommendStyle style){
        recommend.style = style.getValue();
        tvstyle.setText(style.toString());
    }
    /**
     * Called from both setRecommend and onViewsReady, so whichever happens last fills the form;
     * nothing happens while recommend is null. An existing section (isUpdate) gets every field
     * shown and the delete button made visible, while a new one only gets style one applied.
     */
    public final void refresh() {
        if (recommend != null) {
            if (recommend.isUpdate()) {
                tvname.setText(recommend.title);
                tvmore.setText(recommend.more);
                updateTypeViews();

                if (recommend.category != null) {
                    tvcategory.setText(recommend.category.name);
                }
                if (recommend.courses != null) {
                    tvcourse.setText(context.getString(R.string.front_recommend_courses_total, String.valueOf(recommend.courses.size())));
                }

                // num is written even for special sections, whose count row is hidden.
                tvnum.setText(String.valueOf(recommend.num));

                tvstyle.setText(recommend.getStyle().toString());
                tbstatus.setChecked(recommend.getStatus() == SwitchStatus.enabled);
                btndelete.setVisibility(VISIBLE);
            } else {
                applyStyle(FrontRecommendStyle.one);
            }
        }
    }
    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_front_recommend_add;
    }

    /**
     * Only code 1016 (category picker) and code 1015 (course picker) are handled; a result that is
     * not OK, or an empty payload, leaves the section unchanged.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1016:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                CourseItem category = (CourseItem) data.getSerializableExtra("data");
                if (category == null) {
                    return;
                }
                recommend.category = category;
                tvcategory.setText(recommend.category.name);
                break;
            case 1015:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // The picker returns ids joined by commas, so "7,9,12" becomes three Course
                // objects that carry only an id. The old list is replaced, not merged, and
                // String.split drops trailing empty pieces.
                String selectkeys = data.getStringExtra("data");
                if (StringUtils2.isEmpty(selectkeys)) {
                    return;
                }
                String[] keys = selectkeys.split(",");
                recommend.courses = new ArrayList<Course>();
                for (String id : keys) {
                    Course course = new Course();
                    course.id = id;
                    recommend.courses.add(course);
                }
                tvcourse.setText(context.getString(R.string.front_recommend_courses_total, recommend.courses != null ? String.valueOf(recommend.courses.size()) : "0"));
                break;
            default:
                return;
        }
    }

    /**
     * Replaces the edited section and redraws the form at once.
     */
    public void setRecommend(FrontSection recommend){
        this.recommend=recommend;
        refresh();
    }
    @Override
    public void onViewsReady() {
        refresh();
    }

    @Override
    public void bindRetryListeners() {
        // All click handlers are bound here, and each one assumes recommend is already set.
        super.bindRetryListeners();

        rbtype0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching type only changes which rows show; the other type's category or
                // courses stay on the object.
                recommend.type = RecommendType.category.getValue();
                updateTypeViews();
            }
        });

        rbtype1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recommend.type = RecommendType.special.getValue();
                updateTypeViews();
            }
        });

        tvcategory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes selectmode 1 and the current category to the picker; its answer comes
                // back under 1016.
                Intent intent = new Intent(context, ListActivity.class);
                intent.putExtra("selectmode", 1);
                intent.putExtra("data",  recommend.category);
                startActivityForResult(intent, 1016);
            }
        });

        tvcourse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes getCategoryIds() as the picker's data with selectmode 2; the chosen ids
                // return under 1015.
                Intent intent = new Intent(context, CourseActivity.class);
                intent.putExtra("selectmode", 2);
                intent.putExtra("data", recommend.getCategoryIds());
                startActivityForResult(intent, 1015);
            }
        });

        tvstyle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stylePopup == null) {
                    stylePopup = new RecommendStylePopup(context);
                    stylePopup.listener = new RecommendStylePopup.OnStyleChangeListener() {
                        @Override
                        public void onSelect(View view, FrontRecommendStyle selectedStyle) {
                            applyStyle(selectedStyle);
                        }
                    };
                }
                // Opens anchored to the style label with the current style preselected.
                stylePopup.show(tvstyle, recommend.getStyle());
            }
        });

        btndelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only after the confirmation dialog's button is pressed.
                AppUtils2.showAlertDialog(context, R.string.front_recommend_delete_confirm, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete();
                    }
                });
            }
        });
    }

    /**
     * special shows the course row and hides the category and count rows; any other type shows
     * category and count. The matching radio button is checked as well, so the UI follows
     * recommend.type rather than the last click.
     */
    public final void updateTypeViews() {
        if (recommend.getType() == RecommendType.special) {
            rbtype1.setChecked(true);
            llcourse.setVisibility(VISIBLE);
            llcategory.setVisibility(GONE);
            llnum.setVisibility(GONE);
        } else {
            rbtype0.setChecked(true);
            llcourse.setVisibility(GONE);
            llcategory.setVisibility(VISIBLE);
            llnum.setVisibility(VISIBLE);
        }
    }

    /**
     * Deletes by recommend.id through the shared request, with the same loading, toast and
     * finish-on-success steps as save.
     */
    public void delete() {
        if (request== null) {
            ResultListener listener=context instanceof ResultListener?(ResultListener)context:null;
            request = new CourseRequest(listener);
        }
        showLoading();
        request.deleteCourse(recommend.id, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                AppUtils2.showToastById(R.string.front_recommend_delete_error,Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                ApiResult<Void> result = request.responseHandler;
                String message=result.message;
                if (result.success) {
                    AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? context.getString(R.string.front_recommend_delete_succ) : message,Toast.LENGTH_SHORT);
                    Activity activity = (Activity) context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? context.getString(R.string.front_recommend_delete_error) : message,Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
