/*
 * Form for creating or editing one coupon. Widgets mirror the fields of a Coupon, and the click
 * listeners write the choices straight back into that same object. save then reads the text
 * fields, validates them in order and sends the coupon through a lazily built CouponRequest.
 * setCoupon has to run before the form is used, because every listener and refresh method
 * dereferences coupon. reload fetches the full coupon only when coupon.isUpdate() is true, and
 * course picking returns through handleCourseResult under request code 1015.
 */
package com.calnenia.merchant.view.coupon;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.course.CourseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.util.Date;

import unnamed.ApiResult;
import unnamed.Coupon;
import unnamed.CouponRequest;
import unnamed.CouponTimeType;
import unnamed.CouponTimeTypePopup;
import unnamed.CouponType;
import unnamed.PageHost;
import unnamed.HttpRequest;
import unnamed.ApiCallback;
import unnamed.StringUtils;
import unnamed.SwitchStatus;
import unnamed.AppUtils2;
import unnamed.StringUtils2;

public class InfoView extends LoadingLayout {

    @ViewInject
    public EditText tvname;

    @ViewInject
    public RadioButton rbtype0;

    @ViewInject
    public RadioButton rbtype1;

    /**
     * The labels on either side of the off value; refreshTypeViews swaps their strings according
     * to the coupon type.
     */
    @ViewInject
    public TextView tvoffprev;

    @ViewInject
    public EditText tvupto;

    @ViewInject
    public EditText tvoff;

    @ViewInject
    public TextView tvoffafter;

    @ViewInject
    public EditText tvtotal;

    @ViewInject
    public RadioButton rbmaxperall;

    @ViewInject
    public RadioButton rbmaxperspecial;

    @ViewInject
    public EditText tvmaxper;

    @ViewInject
    public RadioButton rbcourseall;

    @ViewInject
    public RadioButton rbcoursespecial;

    @ViewInject
    public TextView tvcourse;

    @ViewInject
    public ToggleButton tbmulti;

    @ViewInject
    public View lltimefromsep;

    @ViewInject
    public View lltimefrom;

    @ViewInject
    public View lltimetosep;

    @ViewInject
    public View lltimeto;

    @ViewInject
    public View lltimedayssep;

    @ViewInject
    public View lltimedays;

    @ViewInject
    public Button btnstatus;

    @ViewInject
    public TextView tvtimetype;

    @ViewInject
    public TextView tvtimefrom;

    @ViewInject
    public TextView tvtimeto;

    @ViewInject
    public TextView tvtimedays;

    /**
     * The coupon being edited. Listeners mutate it directly, and a successful loadCoupon replaces
     * it with the server copy.
     */
    public Coupon coupon;
    /**
     * Created by save, loadCoupon or toggleStatus, whichever runs first, and reused by the other
     * two.
     */
    public CouponRequest presenter;
    /**
     * Built on the first time-type click and kept for later clicks.
     */
    public CouponTimeTypePopup typePicker;

    @Override
    public int getContentLayoutId() {
        return R.layout.view_coupon_info;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void onViewsReady() {
        // refreshViews does nothing while coupon is null, so a coupon set later through setCoupon
        // fills the widgets then.
        refreshViews();
    }

    @Override
    public void reload() {
        // For a new coupon, loadCoupon switches straight back to content, so the loading state is
        // shown only briefly.
        showLoading();
        loadCoupon();
    }

    @Override
    public void bindRetryListeners() {
        // The super call keeps the base retry bindings. Every handler added below reads or writes
        // coupon, so a coupon must be set before any widget is tapped.
        super.bindRetryListeners();

        rbtype0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                coupon.type = CouponType.upoff.getValue();

                refreshTypeViews();
            }
        });

        rbtype1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                coupon.type = CouponType.discount.getValue();

                refreshTypeViews();
            }
        });

        rbmaxperall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // max_per_person 0 means no per-person limit; refreshMaxPerPerson then checks the
                // all radio and empties the count field.
                coupon.max_per_person = 0;

                refreshMaxPerPerson();
            }
        });

        rbmaxperspecial.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Integer.MAX_VALUE marks "limited, count not yet typed". refreshMaxPerPerson
                // shows it as an empty field, and save replaces it with the parsed number.
                coupon.max_per_person = Integer.MAX_VALUE;

                refreshMaxPerPerson();

                tvmaxper.requestFocus();
            }
        });

        // Tapping or focusing the count field while unlimited switches to the limited mode, so
        // typing a number also selects the special radio.
        tvmaxper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupon.max_per_person == 0) {
                    coupon.max_per_person = Integer.MAX_VALUE;

                    refreshMaxPerPerson();
                }
            }
        });

        tvmaxper.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (coupon.max_per_person == 0) {
                        coupon.max_per_person = Integer.MAX_VALUE;

                        refreshMaxPerPerson();
                    }
                }
            }
        });

        rbcourseall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty courses string means the coupon applies to all courses.
                coupon.courses = "";

                refreshCourseViews();
            }
        });

        rbcoursespecial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "*" marks the specific-courses mode with no course picked yet; save rejects the
                // coupon while it is still "*".
                coupon.courses = "*";

                refreshCourseViews();
            }
        });

        tvcourse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the course text selects the specific mode before opening the picker, so
                // the radios match what the user is doing.
                if (StringUtils2.isEmpty(coupon.courses)) {
                    coupon.courses = "*";
                }

                refreshCourseViews();

                String data = coupon.courses;
                // The placeholder is never sent to the picker. For example, courses "3,7" is
                // passed as is, while "*" becomes an empty selection.
                if ("*".equals(data)) {
                    data = "";
                }

                Intent i;
                i = new Intent(context, CourseActivity.class);
                i.putExtra("selectmode", 2);
                i.putExtra("data", data);

                // handleCourseResult acts only on this request code.
                startActivityForResult(i, 1015);
            }
        });

        tvtimetype.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built once. Its listener goes through setTimeType, which updates
                // both coupon.timetype and the visible rows.
                if (typePicker == null) {
                    typePicker = new CouponTimeTypePopup(context);
                    typePicker.listener = new CouponTimeTypePopup.OnTypeSelectedListener() {
                        @Override
                        public void onTypeSelected(CouponTimeType type) {
                            setTimeType(type);
                        }
                    };
                }

                CouponTimeType type = coupon.getTimeType();
                typePicker.showAt(tvtimetype, type);
            }
        });

        tvtimefrom.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                Date date = new Date();
                // The picker opens on the saved start date when one is set (a positive value),
                // otherwise on today.
                if (coupon.from > 0) {
                    date.setTime(coupon.from);
                }

                DatePickerDialog dialog;
                dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The deprecated Date constructor takes the year minus 1900 and a
                        // zero-based month, and yields local midnight of the picked day. The
                        // dialog arguments below apply the inverse conversion to seed the picker.
                        Date d = new Date(year - 1900, monthOfYear, dayOfMonth);
                        long time = d.getTime();
                        coupon.from = time;

                        tvtimefrom.setText(Coupon.DATEFORMAT.format(d));
                    }
                }, date.getYear() + 1900, date.getMonth(), date.getDate());

                dialog.show();
            }
        });

        tvtimeto.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                Date date = new Date();
                // Mirrors the start-date picker, but reads and writes coupon.to.
                if (coupon.to > 0) {
                    date.setTime(coupon.to);                    
                }
                
                DatePickerDialog dialog;
                dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Date d = new Date(year - 1900, monthOfYear, dayOfMonth);
                        long time = d.getTime();
                        coupon.to = time;

                        tvtimeto.setText(Coupon.DATEFORMAT.format(d));
                    }
                }, date.getYear() + 1900, date.getMonth(), date.getDate());
                
                dialog.show();
            }
        });

        btnstatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchStatus status = coupon.getStatus();
                // The message depends on the current status. The status changes only after the
                // user confirms, inside toggleStatus.
                int messageId = status == SwitchStatus.enabled ? R.string.coupon_status_confirm_0 : R.string.coupon_status_confirm_1;

                AppUtils2.showAlertDialog(context, messageId, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleStatus();
                    }
                });
            }
        });
    }

    public final void refreshTypeViews() {
        // Any type other than discount is shown with the up-to-off radio and labels.
        if (coupon.getType() == CouponType.discount) {
            rbtype1.setChecked(true);
            
            tvoffprev.setText(R.string.coupon_off_prev_1);
            tvoffafter.setText(R.string.coupon_off_after_1);
        } else {
            rbtype0.setChecked(true);
            
            tvoffprev.setText(R.string.coupon_off_prev_0);
            tvoffafter.setText(R.string.coupon_off_after_0);
        }
    }

    public final void refreshMaxPerPerson() {
        // There are three display states. A value of 0 checks all and empties the field; MAX_VALUE
        // checks special with an empty field; any other value checks special and shows the number,
        // so 5 shows "5".
        if (coupon.max_per_person == 0) {
            rbmaxperall.setChecked(true);
            
            tvmaxper.setText("");
        } else {
            rbmaxperspecial.setChecked(true);
            
            tvmaxper.setText(coupon.max_per_person == Integer.MAX_VALUE ? "" : String.valueOf(coupon.max_per_person));
        }
    }

    public final void refreshCourseViews() {
        // Counts comma-separated course IDs: "" and "*" both show 0, while "2,5,9" shows 3.
        int courseCount = 0;

        if (StringUtils2.isEmpty(coupon.courses)) {
            rbcourseall.setChecked(true);
        } else {
            rbcoursespecial.setChecked(true);

            if ((StringUtils2.isEmpty(coupon.courses) == false) && (coupon.courses.equals("*") == false)) {
                courseCount = coupon.courses.split(",").length;
            }
        }

        tvcourse.setText(getResources().getString(R.string.coupon_course_count, String.valueOf(courseCount)));
    }

    public final void refreshViews() {
        // Does nothing when coupon is null. An existing coupon fills every widget from its values
        // and reveals the status button. A new coupon is reset to the up-to-off type and
        // date-range timing, and only the choice widgets are refreshed.
        if (coupon != null) {
            if (coupon.isUpdate()) {
                tvname.setText(coupon.name);

                refreshTypeViews();

                tvupto.setText(String.valueOf(coupon.upto));
                tvoff.setText(String.valueOf(coupon.off));
                tvtotal.setText(String.valueOf(coupon.total));

                refreshMaxPerPerson();

                tbmulti.setChecked(coupon.multi);

                refreshCourseViews();

                // Runs before the dates and days are filled. All three are written whatever the
                // time type, and setTimeType has already hidden the rows that do not apply.
                setTimeType(coupon.getTimeType());

                tvtimefrom.setText(Coupon.DATEFORMAT.format(new Date(coupon.from)));
                tvtimeto.setText(Coupon.DATEFORMAT.format(new Date(coupon.to)));
                tvtimedays.setText(String.valueOf(coupon.days));

                // The label names the action to take, so an enabled coupon gets the action_0
                // string.
                btnstatus.setText(coupon.getStatus() == SwitchStatus.enabled ? R.string.coupon_status_action_0 : R.string.coupon_status_action_1);
                btnstatus.setVisibility(View.VISIBLE);
            } else {
                coupon.type = CouponType.upoff.getValue();
                coupon.timetype = CouponTimeType.rangdate.getValue();

                refreshTypeViews();

                refreshMaxPerPerson();

                refreshCourseViews();

                setTimeType(coupon.getTimeType());
            }
        }
    }

    public final void setTimeType(CouponTimeType type) {
        // Writes the type into coupon first, so a popup choice is kept for save. Date range shows
        // the from and to rows and hides days; every other type does the opposite.
        coupon.timetype = type.getValue();

        tvtimetype.setText(type.toString());

        if (type == CouponTimeType.rangdate) {
            lltimefromsep.setVisibility(View.VISIBLE);
            lltimefrom.setVisibility(View.VISIBLE);
            lltimetosep.setVisibility(View.VISIBLE);
            lltimeto.setVisibility(View.VISIBLE);
            lltimedayssep.setVisibility(View.GONE);
            lltimedays.setVisibility(View.GONE);
        } else {
            lltimefromsep.setVisibility(View.GONE);
            lltimefrom.setVisibility(View.GONE);
            lltimetosep.setVisibility(View.GONE);
            lltimeto.setVisibility(View.GONE);
            lltimedayssep.setVisibility(View.VISIBLE);
            lltimedays.setVisibility(View.VISIBLE);
        }
    }

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Expose the host context to callbacks
    public static Context getHostContext(InfoView view) {
        return view.context;
    }

    public static void applyTimeType(InfoView view, CouponTimeType type) {
        view.setTimeType(type);
    }

    /**
     * This accessor and those below return the same context field as getHostContext.
     */
    public static Context getPanelContext(InfoView view) {
        return view.context;
    }

    public static Context getListContext(InfoView view) {
        return view.context;
    }

    public static Context getWindowContext(InfoView view) {
        return view.context;
    }

    public static Context getActiveContext(InfoView view) {
        return view.context;
    }

    public static Context getDisplayContext(InfoView view) {
        return view.context;
    }

    public void handleCourseResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled pick and an empty result are all ignored. In those
        // cases coupon.courses keeps its old value, which may still be "*".
        if (requestCode == 1015) {
            if (resultCode == Activity.RESULT_OK) {
                String courses = data.getStringExtra("data");
                if (StringUtils2.isEmpty(courses) == false) {
                    coupon.courses = courses;

                    // The count is the number of comma-separated IDs, so "4,8" shows 2. The radio
                    // buttons are not refreshed here.
                    String[] ids = coupon.courses.split(",");
                    int count = ids.length;
                    tvcourse.setText(context.getString(R.string.coupon_course_count, String.valueOf(count)));
                }
            }
        }
    }

    public void setCoupon(Coupon coupon) {
        // Filling happens immediately, so the view's widgets must already be bound when this is
        // called.
        this.coupon = coupon;
        refreshViews();
    }

    public void save() {
        // Validates the fields in screen order and stops at the first failure with a toast. Values
        // parsed before a failure stay written into coupon, and only a fully valid coupon is sent.
        String name = StringUtils.getText(tvname);
        if (StringUtils2.isEmpty(name)) {
            AppUtils2.showToastById(R.string.coupon_name_hint, Toast.LENGTH_SHORT);
            return;
        }
        coupon.name = name;

        String upto = StringUtils.getText(tvupto);
        if (StringUtils2.isEmpty(upto)) {
            AppUtils2.showToastById(R.string.coupon_upto_hint, Toast.LENGTH_SHORT);
            return;
        }
        try {
            // Non-numeric or out-of-int-range text makes parseInt throw, which shows the invalid
            // message; zero or negative values get the same message below.
            coupon.upto = Integer.parseInt(upto);
        } catch (NumberFormatException e) {
            AppUtils2.showToastById(R.string.coupon_upto_invalid, Toast.LENGTH_SHORT);
            return;
        }
        if (coupon.upto <= 0) {
            AppUtils2.showToastById(R.string.coupon_upto_invalid, Toast.LENGTH_SHORT);
            return;
        }

        String off = StringUtils.getText(tvoff);
        if (StringUtils2.isEmpty(off)) {
            AppUtils2.showToastById(R.string.coupon_off_hint, Toast.LENGTH_SHORT);
            return;
        }
        // The off value may be fractional, so it is checked with isNumber and parsed as a double
        // instead of an int.
        if (!StringUtils2.isNumber(off)) {
            AppUtils2.showToastById(coupon.getType() == CouponType.discount ? R.string.coupon_off_invalid_1 : R.string.coupon_off_invalid_0, Toast.LENGTH_SHORT);
            return;
        }
        coupon.off = Double.parseDouble(off);

        // A discount must lie strictly between 0 and 10, so 8.5 passes while 0 or 10 fail. The
        // other type only needs a positive amount.
        if (coupon.getType() == CouponType.discount) {
            if ((coupon.off <= 0) || (coupon.off >= 10)) {
                AppUtils2.showToastById(R.string.coupon_off_invalid_1, Toast.LENGTH_SHORT);
                return;
            }
        } else {
            if (coupon.off <= 0) {
                AppUtils2.showToastById(R.string.coupon_off_invalid_0, Toast.LENGTH_SHORT);
                return;
            }
        }

        String total = StringUtils.getText(tvtotal);
        if (StringUtils2.isEmpty(total)) {
            AppUtils2.showToastById(R.string.coupon_total_hint, Toast.LENGTH_SHORT);
            return;
        }
        try {
            coupon.total = Integer.parseInt(total);
        } catch (NumberFormatException e) {
            AppUtils2.showToastById(R.string.coupon_total_invalid, Toast.LENGTH_SHORT);
            return;
        }
        if (coupon.total <= 0) {
            AppUtils2.showToastById(R.string.coupon_total_invalid, Toast.LENGTH_SHORT);
            return;
        }

        // The radio decides, not coupon.max_per_person. A MAX_VALUE placeholder is therefore
        // replaced by the typed count, or rejected when the field is empty.
        if (rbmaxperall.isChecked()) {
            coupon.max_per_person = 0;
        } else {
            String max = StringUtils.getText(tvmaxper);
            if (StringUtils2.isEmpty(max)) {
                AppUtils2.showToastById(R.string.coupon_maxper_hint, Toast.LENGTH_SHORT);
                return;
            }
            try {
                coupon.max_per_person = Integer.parseInt(max);
            } catch (NumberFormatException e) {
                AppUtils2.showToastById(R.string.coupon_maxper_invalid, Toast.LENGTH_SHORT);
                return;
            }
            if (coupon.max_per_person <= 0) {
                AppUtils2.showToastById(R.string.coupon_maxper_invalid, Toast.LENGTH_SHORT);
                return;
            }
        }

        coupon.multi = tbmulti.isChecked();

        // Choosing all clears courses. The specific mode with only the "*" placeholder, meaning
        // nothing picked, stops the save.
        if (rbcourseall.isChecked()) {
            coupon.courses = "";
        } else if ("*".equals(coupon.courses)) {
            AppUtils2.showToastById(R.string.coupon_course_hint, Toast.LENGTH_SHORT);
            return;
        }

        if (coupon.getTimeType() == CouponTimeType.rangdate) {
            // For a date range, from and to only need to be positive, the values the date pickers
            // write; their order is not compared.
            if (coupon.from <= 0) {
                AppUtils2.showToastById(R.string.coupon_timefrom_hint, Toast.LENGTH_SHORT);
                return;
            }

            if (coupon.to <= 0) {
                AppUtils2.showToastById(R.string.coupon_timeto_hint, Toast.LENGTH_SHORT);
                return;
            }
        } else {
            // For timing by days, the count is read straight from the text view and trimmed, and
            // it must parse to a positive integer.
            String days = tvtimedays.getText().toString().trim();
            if (StringUtils2.isEmpty(days)) {
                AppUtils2.showToastById(R.string.coupon_timedays_hint, Toast.LENGTH_SHORT);
                return;
            }
            try {
                coupon.days = Integer.parseInt(days);
            } catch (NumberFormatException e) {
                AppUtils2.showToastById(R.string.coupon_timedays_invalid, Toast.LENGTH_SHORT);
                return;
            }
            if (coupon.days <= 0) {
                AppUtils2.showToastById(R.string.coupon_timedays_invalid, Toast.LENGTH_SHORT);
                return;
            }
        }

        if (presenter == null) {
            Context ctx = context;
            PageHost host = (ctx instanceof PageHost) ? (PageHost) ctx : null;
            presenter = new CouponRequest(host);
        }
        
        // Loading stays on until one of the callbacks calls showContent.
        showLoading();
        presenter.saveCourse(coupon, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                
                AppUtils2.showToastById(R.string.coupon_save_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                
                ApiResult<Void> hdr = request.responseHandler;
                String message = hdr.message;
                // The server's message is preferred over the default text. On success the host
                // context is cast to Activity, which is finished with RESULT_OK.
                if (hdr.success) {
                    AppUtils2.showToast(TextUtils.isEmpty(message) ? getWindowContext(InfoView.this).getString(R.string.coupon_save_succ) : message, Toast.LENGTH_SHORT);

                    Activity act = (Activity) getActiveContext(InfoView.this);
                    act.setResult(Activity.RESULT_OK);
                    act.finish();
                } else {
                    AppUtils2.showToast(TextUtils.isEmpty(message) ? getDisplayContext(InfoView.this).getString(R.string.coupon_save_error) : message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public void loadCoupon() {
        // A new coupon has nothing to fetch, so the form shows at once with the defaults set by
        // refreshViews.
        if (coupon.isUpdate() == false) {
            showContent();
            
            return;
        }

        if (presenter == null) {
            Context ctx = context;
            PageHost host = (ctx instanceof PageHost) ? (PageHost) ctx : null;
            presenter = new CouponRequest(host);
        }
        
        showLoading();
        presenter.getCourse(coupon.id, new ApiCallback<Coupon>() {

            @Override
            public void onError(HttpRequest<Coupon> request) {
                showError();
                
                AppUtils2.showToastById(R.string.coupon_getinfo_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Coupon> request) {
                ApiResult<Coupon> hdr = request.responseHandler;
                Coupon newCoupon = request.parsed;

                String msg = hdr.message;
                // A failed result or a null body counts as an error. On success the local coupon
                // is replaced entirely before the widgets are refreshed and shown.
                if (hdr.success && (newCoupon != null)) {
                    coupon = newCoupon;

                    refreshViews();
                    
                    showContent();
                } else {
                    AppUtils2.showToast(TextUtils.isEmpty(msg) ? getHostContext(InfoView.this).getString(R.string.coupon_getinfo_error) : msg, Toast.LENGTH_SHORT);

                    showError();
                }
            }
        });
    }

    public void toggleStatus() {
        SwitchStatus oldStatus = coupon.getStatus();
        // Requests the opposite of the current status, so enabled becomes disabled and the other
        // way round.
        final SwitchStatus targetStatus = oldStatus == SwitchStatus.enabled ? SwitchStatus.disabled : SwitchStatus.enabled;

        if (presenter == null) {
            Context ctx = context;
            PageHost host = (ctx instanceof PageHost) ? (PageHost) ctx : null;
            presenter = new CouponRequest(host);
        }
        
        showLoading();
        presenter.updateStatus(coupon.id, targetStatus, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                
                // Error and success strings are chosen by the target: _1 when enabling, _0 when
                // disabling.
                AppUtils2.showToastById(targetStatus == SwitchStatus.enabled ? R.string.coupon_status_error_1 : R.string.coupon_status_error_0, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                
                ApiResult<Void> hdr = request.responseHandler;
                String msg = hdr.message;
                if (hdr.success) {
                    AppUtils2.showToast(TextUtils.isEmpty(msg) ? getPanelContext(InfoView.this).getString(targetStatus == SwitchStatus.enabled ? R.string.coupon_status_succ_1 : R.string.coupon_status_succ_0) : msg, Toast.LENGTH_SHORT);

                    // coupon.status and the button label change only after a successful result; on
                    // an error or failure they stay as they were.
                    coupon.status = targetStatus.getValue();
                    btnstatus.setText(coupon.getStatus() == SwitchStatus.enabled ? R.string.coupon_status_action_0 : R.string.coupon_status_action_1);
                } else {
                    AppUtils2.showToast(TextUtils.isEmpty(msg) ? getListContext(InfoView.this).getString(targetStatus == SwitchStatus.enabled ? R.string.coupon_status_error_1 : R.string.coupon_status_error_0) : msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
