/*
 * Course detail view built on LoadingLayout. reload fetches the course named by courseId, which
 * setCourseId must set first, and hands the reply to CourseInfoCallback; the bind methods then set
 * the follow, retail and share buttons from the loaded course. Clicks start requests through a
 * lazily built MarketRequests, each showing the loading state first: following toggles the store's
 * flag, and adding to retail either goes through the store's application process or asks for a
 * category and marks the course retailed.
 */
package com.calnenia.merchant.view.course.info;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.market.RetailJoinActivity;
import com.calnenia.merchant.activity.share.CourseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.AddRetailCallback;
import unnamed.AppUtils2;
import unnamed.CategorySelectDialog;
import unnamed.Course;
import unnamed.CourseApi;
import unnamed.CourseFollowCallback;
import unnamed.CourseInfoCallback;
import unnamed.CourseItem;
import unnamed.CourseRetailStatus;
import unnamed.MarketRequests;
import unnamed.ResultListener;

/**
 * Course detail by id: picture, title, brief, price, commission, retail and study counts, the owner
 * store with its follow button, "add to my retail" and share, and the intro / chapter / promotion
 * tabs. CourseInfoCallback fills it.
 */
public class InfoView extends LoadingLayout {

    @ViewInject public MThumbImageView imgpicture;
    @ViewInject public TextView tvtitle;
    @ViewInject public TextView tvbrief;
    @ViewInject public TextView tvprice;
    @ViewInject public TextView tvcommisstion;
    @ViewInject public TextView tvretailnum;
    @ViewInject public TextView tvstudynum;
    @ViewInject public Button btnretail;
    @ViewInject public Button btnshare;

    @ViewInject public View llstore;
    @ViewInject public MThumbImageView imgstorehead;
    @ViewInject public ImageView imgauthed;
    @ViewInject public TextView tvstorename;
    @ViewInject public TextView tvstoreretailnum;
    @ViewInject public TextView tvstorecoursenum;
    @ViewInject public Button btnfollow;

    @ViewInject public TabView uvtabview;

    public String courseId;
    /**
     * Loaded course; the click handlers and bind methods read it, and only the follow click checks
     * it for null.
     */
    public Course course;
    public CourseApi courseRequest;
    public MarketRequests marketRequest;

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_course_info;
    }

    @Override
    public void onViewsReady() {
        uvtabview.onData(null);
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();
        btnfollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until a course with a store is loaded.
                if (course == null || course.store == null) return;
                showLoading();
                // Sends the opposite of the current follow state and passes the store object to
                // the callback.
                market().setFollowed(course.store.id, !course.store.followed, new CourseFollowCallback(InfoView.this, course.store));
            }
        });
        btnretail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A store that audits its retailers takes an application first.
                if (course.auditapply) {
                    // Not yet applied or refused opens the join form with the course id and retail
                    // name; pending only shows a toast. Any other status falls through to the
                    // category dialog as if no audit applied.
                    if (course.getRetailStatus() == CourseRetailStatus.todo || course.getRetailStatus() == CourseRetailStatus.refuse) {
                        Intent intent = new Intent(context, RetailJoinActivity.class);
                        intent.putExtra("id", course.id);
                        intent.putExtra("name", course.storeRetailName);
                        startActivity(intent);
                        return;
                    } else if (course.getRetailStatus() == CourseRetailStatus.doing) {
                        AppUtils2.showToastOnMain(context.getString(R.string.market_retailjoin_auditing), Toast.LENGTH_SHORT);
                        return;
                    }
                }
                CategorySelectDialog dialog = new CategorySelectDialog(context);
                dialog.listener = new CategorySelectDialog.SelectListener() {
                    @Override
                    public void onSelected(View view, CourseItem selected) {
                        showLoading();
                        // The course is marked retailed under the chosen category's id.
                        market().markCourseRetailed(course.id, selected.id, new AddRetailCallback(InfoView.this));
                    }
                };
                dialog.show();
            }
        });
        btnshare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseActivity.class);
                // The whole course goes as the "data" extra, so Course must be Serializable or
                // Parcelable.
                intent.putExtra("data", course);
                startActivity(intent);
            }
        });
    }

    public MarketRequests market() {
        if (marketRequest == null) {
            // Built once and reused; the hosting context serves as its ResultListener only when it
            // implements that interface, otherwise null is passed.
            marketRequest = new MarketRequests(context instanceof ResultListener ? (ResultListener) context : null);
        }
        return marketRequest;
    }

    @Override
    public void reload() {
        if (courseRequest == null) {
            courseRequest = new CourseApi(context instanceof ResultListener ? (ResultListener) context : null);
        }
        // Runs again on each retry; the request object is kept between runs.
        showLoading();
        courseRequest.loadCourse(courseId, new CourseInfoCallback(this));
    }

    /**
     * The store block: no follow button on the own store.
     */
    public void bindStore() {
        // Only the follow button is updated here.
        updateFollowView(this);
    }

    /**
     * Own courses offer neither retail nor share; a course already in my retail offers share.
     */
    public void bindDetails() {
        boolean own = course.isSelf();
        btnretail.setVisibility(!own && !course.retailed ? VISIBLE : GONE);
        btnshare.setVisibility(!own && course.retailed ? VISIBLE : GONE);
    }

    public static void onRetailAdded(InfoView view) {
        // Flipping the flag and rebinding swaps the retail button for share.
        view.course.retailed = true;
        view.bindDetails();
    }

    public static void updateFollowView(InfoView view) {
        // Own store hides the button; otherwise its label shows the store's followed flag. The
        // course and its store must be non-null.
        if (view.course.isSelf()) {
            view.btnfollow.setVisibility(GONE);
            return;
        }
        view.btnfollow.setVisibility(VISIBLE);
        view.btnfollow.setText(view.course.store.followed ? R.string.follow_status_yes : R.string.follow_status_no);
    }
}
