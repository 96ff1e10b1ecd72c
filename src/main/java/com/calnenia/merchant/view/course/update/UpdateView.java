/*
 * Edits one course through a form. refreshViews copies the course field into the widgets. Each
 * row's click listener opens an editor activity under its own request code, and
 * handleActivityResult writes the returned value into course and its label. The submit button
 * validates the form, copies prices, toggles and commission into course, shows loading and saves
 * through CourseApi. reload fetches the course by id when it is an update. course is the state all
 * of these share, so setCourse has to run before the views are filled or clicked.
 */
package com.calnenia.merchant.view.course.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.RichValueActivity;
import com.calnenia.merchant.activity.common.ValueActivity;
import com.calnenia.merchant.activity.course.ChapterActivity;
import com.calnenia.merchant.activity.course.PromotionActivity;
import com.calnenia.merchant.activity.storeinfo.category.ListActivity;
import com.dorvavo.framework.activity.PhotoChooserActivity;
import com.dorvavo.framework.activity.ZoomImageActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.util.ArrayList;

import unnamed.AppUtils2;
import unnamed.Course;
import unnamed.CourseApi;
import unnamed.CourseChapter;
import unnamed.CourseItem;
import unnamed.CourseSaleStatus;
import unnamed.CourseUpdateCallback2;
import unnamed.CourseVisibility;
import unnamed.KeyboardUtil;
import unnamed.Notice;
import unnamed.ResultListener;
import unnamed.RichValue;
import unnamed.StringUtils2;
import unnamed.ThumbUpdateCallback;
import unnamed.UpdateCallback;
import unnamed.UploadApi;

public class UpdateView extends LoadingLayout {

    @ViewInject public MThumbImageView imgthumb;
    @ViewInject public View llname;
    @ViewInject public View llthumb;
    @ViewInject public View llbrief;
    @ViewInject public View llintro;
    @ViewInject public View llcategory;

    @ViewInject public View llchapter;
    @ViewInject public View llpromotion;

    @ViewInject public TextView tvname;
    @ViewInject public TextView tvbrief;
    @ViewInject public TextView tvintro;
    @ViewInject public TextView tvcategory;
    @ViewInject public TextView tvchapter;
    @ViewInject public TextView tvpromotion;

    @ViewInject public EditText tvprice;
    @ViewInject public EditText tvpriceline;
    @ViewInject public ToggleButton tbsalestatus;
    @ViewInject public TextView tvhidestatus;
    @ViewInject public ToggleButton tbhidestatus;

    @ViewInject public TextView tvpricelinetip;
    @ViewInject public ToggleButton tbretailopen;
    @ViewInject public EditText tvcommission;// 分销佣金

    @ViewInject public Button btnsubmit;

    /**
     * Read by refreshViews, every click listener and handleActivityResult, and replaced outright
     * by result code 1003; the listeners dereference it directly, so it must be set before any row
     * or the submit button is clicked.
     */
    public Course course;
    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * Both API objects start null and are created on first use, passing the context as the
     * ResultListener when it implements that interface and null otherwise.
     */
    public CourseApi courseRequest;
    public UploadApi thumbUploader;

    public UpdateView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_course_update;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void onViewsReady() {
        // Fills the form once the views exist; with no course set, refreshViews returns at once
        // and the widgets keep whatever they held.
        refreshViews();
    }

    @Override
    public void bindRetryListeners() {
        // Besides the base retry listeners, every row, tip and submit listener is bound here. Each
        // editor row starts an activity under its own request code, 1090 to 1096, which
        // handleActivityResult matches.
        super.bindRetryListeners();

        llname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ValueActivity.class);
                intent.putExtra("name", getResources().getString(R.string.course_update_name));
                // The editor gets the current title, and on RESULT_OK the 1090 case stores the
                // returned string as the new title.
                intent.putExtra("data", course.title);
                startActivityForResult(intent, 1090);
            }
        });

        llthumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                // Unlike the other editors, the 1091 case treats result code 1, not RESULT_OK, as
                // a chosen photo and uploads it.
                startActivityForResult(intent, 1091);
            }
        });

        imgthumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no thumbnail URL there is nothing to zoom, so the click is ignored;
                // otherwise the single URL is passed as a one-element array.
                if(StringUtils2.isEmpty(imgthumb.getImageUrl())) return;

                Intent intent = new Intent(context, ZoomImageActivity.class);
                intent.putExtra("intent_url", new String[] { imgthumb.getImageUrl() });
                startActivity(intent);
            }
        });

        llbrief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ValueActivity.class);
                intent.putExtra("name", getResources().getString(R.string.course_update_brief));
                intent.putExtra("data", course.brief);
                startActivityForResult(intent, 1092);
            }
        });

        llintro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intro is stored as a string and parsed into a RichValue list for the editor;
                // the 1093 case turns the returned list back into JSON with Gson.
                ArrayList<RichValue> values = RichValue.getRichValues(course.intro);

                Intent intent = new Intent(context, RichValueActivity.class);
                intent.putExtra("name", getResources().getString(R.string.course_update_intro));
                intent.putExtra("data", values);
                startActivityForResult(intent, 1093);
            }
        });

        llcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
                // The category list opens in select mode 1 with the current category, which may
                // still be null; the 1096 case keeps the old category when none comes back.
                intent.putExtra("selectmode", 1);
                intent.putExtra("data", course.category);
                startActivityForResult(intent, 1096);
            }
        });

        llchapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChapterActivity.class);
                // The whole course is passed in, and the 1094 case replaces only its chapter list
                // with the one returned.
                intent.putExtra("data", course);
                startActivityForResult(intent, 1094);
            }
        });

        llpromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PromotionActivity.class);
                // Same pattern as chapters: the 1095 case replaces only the promotion list.
                intent.putExtra("data", course);
                startActivityForResult(intent, 1095);
            }
        });

        tvpricelinetip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.showTipDialog(context, R.string.course_update_priceline, R.string.course_update_priceline_content);
            }
        });

        tvhidestatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.showTipDialog(context, R.string.course_update_hidestatus, R.string.course_update_hidestatus_content);
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order title, category, price, price line, commission. The
                // first failure shows a toast and returns without saving, but values that earlier
                // steps already copied into course, such as the new price, stay in it.
                if(StringUtils2.isEmpty(course.title)){
                    AppUtils2.showToastById(R.string.course_update_name_hint, Toast.LENGTH_SHORT);
                    return;
                }

                if(course.category == null){
                    AppUtils2.showToastById(R.string.course_update_category_hint, Toast.LENGTH_SHORT);
                    return;
                }

                String priceText = tvprice.getText().toString();
                if(StringUtils2.isEmpty(priceText)){
                    AppUtils2.showToastById(R.string.course_update_price_hint, Toast.LENGTH_SHORT);
                    return;
                }
                else if(!StringUtils2.isNumber(priceText)){
                    AppUtils2.showToastById(R.string.course_update_price_invalid, Toast.LENGTH_SHORT);
                    return;
                }

                course.price = Double.parseDouble(priceText);

                String priceLineText = tvpriceline.getText().toString();
                // The list price is optional: empty text stores 0.0, "99.5" stores 99.5, and
                // non-numeric text aborts the save.
                double priceLine = 0d;
                if(!StringUtils2.isEmpty(priceLineText))
                {
                    if(StringUtils2.isNumber(priceLineText)){
                        priceLine = Double.parseDouble(priceLineText);
                    }
                    else{
                        AppUtils2.showToastById(R.string.course_update_priceline_invalid, Toast.LENGTH_SHORT);
                        return;
                    }
                }
                course.price_line = priceLine;

                // A checked hide toggle means hidden and an unchecked one means shown, the same
                // mapping refreshViews uses when it sets the toggle.
                UpdateView.this.course.hidestatus = (tbhidestatus.isChecked() ? CourseVisibility.hide : CourseVisibility.show).getValue();

               // The sale toggle is inverted: checked means offline and unchecked means online,
               // matching refreshViews.
               UpdateView.this. course.salestatus = (tbsalestatus.isChecked() ? CourseSaleStatus.offline : CourseSaleStatus.online).getValue();

               course.retailopen=tbretailopen.isChecked();//分销

                String comm = tvcommission.getText().toString();
                // Empty commission text leaves the stored rate unchanged. The rate must lie
                // between 0 and 100 inclusive, and it is assigned before the range check, so "150"
                // is rejected with a toast yet remains in course.marketRetailRate.
                if (!StringUtils2.isEmpty(comm)) {//分销佣金比例
                    if(!StringUtils2.isNumber(comm))
                    {
                        AppUtils2.showToastById(R.string.course_update_commission_invalid, Toast.LENGTH_SHORT);
                        return;
                    }
                    course.marketRetailRate = Double.parseDouble(comm);
                    if(course.marketRetailRate < 0 || course.marketRetailRate > 100)
                    {
                        AppUtils2.showToastById(R.string.course_update_commission_invalid, Toast.LENGTH_SHORT);
                        return;
                    }
                }


                if(courseRequest == null) {
                    courseRequest = new CourseApi(context instanceof ResultListener ? (ResultListener)context : null);
                }

                // Loading is shown before the save request, and UpdateCallback is given this view
                // to handle the response.
                showLoading();
                courseRequest.saveCourse(course, new UpdateCallback(UpdateView.this));
            }
        });
    }

    @Override
    public void reload() {
        // Only a course that is an update is fetched by id; otherwise reload does nothing and no
        // loading state is shown.
        if(course.isUpdate()){
            if(courseRequest == null) {
                courseRequest = new CourseApi(context instanceof ResultListener ? (ResultListener)context : null);
            }

            showLoading();
            courseRequest.loadCourse(course.id, new CourseUpdateCallback2(this));
        }
    }

    /**
     * Dispatches results by the request codes the listeners above use. Each case acts only on its
     * success code, writes the value into course and refreshes the matching label; unknown codes
     * are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1090:
                if (resultCode == Activity.RESULT_OK) {
                    course.title = data.getStringExtra("data");
                    tvname.setText(course.title);
                }
                break;
            case 1091:
                if (resultCode == 1) {
                    Uri uri = PhotoChooserActivity.getDataUri(data);
                    // A null URI means no photo came back and nothing happens. Otherwise the
                    // keyboard is hidden and loading is shown before the upload, and
                    // ThumbUpdateCallback gets this view for the result.
                    if(uri != null) {
                        if(thumbUploader == null) thumbUploader = new UploadApi(context instanceof ResultListener ? (ResultListener)context : null);
                        KeyboardUtil.hideKeyboard(context);
                        showLoading();
                        thumbUploader.uploadFile(uri, new ThumbUpdateCallback(UpdateView.this));
                    }
                }
                break;
            case 1092:
                if (resultCode == Activity.RESULT_OK) {
                    course.brief = data.getStringExtra("data");
                    tvbrief.setText(course.brief);
                }
                break;
            case 1093:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<RichValue> values = (ArrayList<RichValue>)data.getSerializableExtra("data");
                    // The edited list is serialized to a JSON string because course.intro holds
                    // text, and the label shows RichValue's description of that string.
                    Gson gson = new Gson();
                    course.intro = gson.toJson(values);
                    tvintro.setText(RichValue.getRichValueDesc(course.intro));
                }
                break;
            case 1096:
                if (resultCode == Activity.RESULT_OK) {
                    CourseItem category = (CourseItem)data.getSerializableExtra("data");
                    // A missing category returns early and leaves the previous category and label
                    // untouched.
                    if(category == null) return;

                    course.category = category;
                    tvcategory.setText(course.category.name);
                }
                break;
            case 1094:
                if (resultCode == Activity.RESULT_OK) {
                    course.chapters = (ArrayList<CourseChapter>)data.getSerializableExtra("data");
                    tvchapter.setText(course.getChapterCount());
                }
                break;
            case 1095:
                if (resultCode == Activity.RESULT_OK) {
                    course.promotions = (ArrayList<Notice>)data.getSerializableExtra("data");
                    tvpromotion.setText(course.getPromotionCount());
                }
                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 1003 replaces the entire course with the returned one and
                    // redraws every widget from it.
                    course = (Course)data.getSerializableExtra("data");
                    refreshViews();
                }
                break;
        }
    }

    /**
     * Copies every course field into its widget, and a null course makes this a no-op. A null
     * category shows an empty label, and numbers pass through String.valueOf, so a price of 20
     * appears as "20.0".
     */
    public final void refreshViews(){
        if(course == null) return;

        tvname.setText(course.title);

        imgthumb.setImageUrl(course.thumb);

        tvbrief.setText(course.brief);

        tvintro.setText(RichValue.getRichValueDesc(course.intro));

        tvchapter.setText(course.getChapterCount());

        tvpromotion.setText(course.getPromotionCount());

        tvcategory.setText(course.category != null ? course.category.name : "");

        tvprice.setText(String.valueOf(course.price));

        tvpriceline.setText(String.valueOf(course.price_line));

        tbsalestatus.setChecked(course.getSaleStatus() == CourseSaleStatus.offline);

        tbhidestatus.setChecked(course.getHideStatus() == CourseVisibility.hide);

        tbretailopen.setChecked(course.retailopen);

        // The commission shows as a double, so a rate of 15 reads "15.0", which the submit check
        // parses back to 15.0.
        tvcommission.setText(String.valueOf(course.marketRetailRate));
    }

}
