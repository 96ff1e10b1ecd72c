/*
 * Shows a redeem campaign as an editable form inside a loading layout and sends reads, status
 * changes and saves through a lazily created PromotionApi. The form reads and writes the shared
 * `info` object, so `setInfo` must supply it before the click handlers, `loadInfo` or `save` run,
 * because they dereference it without a null check. `loadInfo` fetches only when `info.isUpdate()`
 * is true, then replaces `info` and rebinds the fields. Brief text and course ids are edited in
 * separate activities, and their results come back through `handleActivityResult`. `save`
 * validates the fields in order, copies them into `info` as they pass, posts it and finishes the
 * host activity on success.
 */
package com.calnenia.merchant.view.redeem;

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

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.ValueActivity;
import com.calnenia.merchant.activity.course.CourseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.util.Date;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.Coupon;
import unnamed.HttpRequest;
import unnamed.PromotionApi;
import unnamed.ResultListener;
import unnamed.RetailCampaign;
import unnamed.StringUtils;
import unnamed.SwitchStatus;
import unnamed.AppUtils2;
import unnamed.StringUtils2;

public class InfoView extends LoadingLayout
{
    /**
     * Holds the current form state. Click handlers, the pickers and `save` all write into it
     * directly, and a successful fetch replaces it.
     */
    public RetailCampaign info;

    /**
     * Created on first use by `loadInfo`, `toggleStatus` or `save`, then reused. Its listener is
     * the context only when the context implements ResultListener, otherwise null.
     */
    public PromotionApi infoService;

    @ViewInject
    public TextView tvbrief;
    @ViewInject
    public RadioButton rbmaxperall;
    @ViewInject
    public RadioButton rbmaxperspecial;
    @ViewInject
    public EditText tvmaxper;
    @ViewInject
    public TextView tvcourse;
    @ViewInject
    public EditText tvname;
    @ViewInject
    public EditText tvtotal;
    @ViewInject
    public TextView tvtimefrom;
    @ViewInject
    public TextView tvtimeto;
    @ViewInject
    public Button btnstatus;

    public InfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public int getContentLayoutId()
    {
        return R.layout.view_redeem_info;
    }

    @Override
    public boolean isContentVisibleWhileLoading()
    {
        // Returning false asks the base layout to hide the form while a request is running.
        return false;
    }

    @Override
    public void reload()
    {
        this.showLoading();
        // `reload` calls `showLoading` and `loadInfo` also calls it before fetching. When `info`
        // is not an update, `loadInfo` calls `showContent` straight away.
        this.loadInfo();
    }

    @Override
    public void onViewsReady()
    {
        // `bindInfo` returns early when `info` is still null, so views can be ready before
        // `setInfo` is called.
        this.bindInfo();
    }

    @Override
    public void bindRetryListeners()
    {
        // The base class's listeners are kept. Every form listener below is added after them.
        super.bindRetryListeners();

        this.tvbrief.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The brief is edited in ValueActivity. Request code 1028 must match the branch in
                // `handleActivityResult` that writes the returned text back into `tvbrief`.
                Intent intent = new Intent(InfoView.this.context, ValueActivity.class);
                intent.putExtra("name", InfoView.this.context.getString(R.string.redeem_info_brief));
                intent.putExtra("data", InfoView.this.tvbrief.getText().toString());
                InfoView.this.startActivityForResult(intent, 1028);
            }
        });

        this.rbmaxperall.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Zero in `max_per_person` means the "all" option, and `updateMaxPerPerson` checks
                // that radio and clears the number field.
                InfoView.this.info.max_per_person = 0;
                InfoView.this.updateMaxPerPerson();
            }
        });

        this.rbmaxperspecial.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Choosing the limited option sets the marker value, which blanks any number typed
                // earlier. Focus then moves to the field, and its focus listener makes no change
                // because the value is no longer zero.
                InfoView.this.info.max_per_person = Integer.MAX_VALUE;
                InfoView.this.updateMaxPerPerson();

                InfoView.this.tvmaxper.requestFocus();
            }
        });

        this.tvmaxper.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the number field while "all" is selected switches to the limited option,
                // so typing a number and the radio state stay consistent.
                if(InfoView.this.info.max_per_person == 0)
                {
                    InfoView.this.info.max_per_person = Integer.MAX_VALUE;
                    InfoView.this.updateMaxPerPerson();
                }
            }
        });

        this.tvmaxper.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(hasFocus)
                {
                    // Doing the same on focus also covers focus that arrives without a tap, such
                    // as keyboard navigation.
                    if(InfoView.this.info.max_per_person == 0)
                    {
                        InfoView.this.info.max_per_person = Integer.MAX_VALUE;
                        InfoView.this.updateMaxPerPerson();
                    }
                }
            }
        });

        this.tvcourse.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String courseids = InfoView.this.info.courses;
                Intent intent = new Intent(InfoView.this.context, CourseActivity.class);
                // The current comma-separated course ids are passed so the picker can preselect
                // them. Request code 1015 is handled in `handleActivityResult`.
                intent.putExtra("selectmode", 2);
                intent.putExtra("data", courseids);
                InfoView.this.startActivityForResult(intent, 1015);
            }
        });

        this.tvtimefrom.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Date d = new Date();
                // When `from` is zero or negative (not set yet), the picker opens on today's date.
                if (InfoView.this.info.from > 0)
                {
                    d.setTime(InfoView.this.info.from);
                }
                DatePickerDialog dialog = new DatePickerDialog(InfoView.this.getContext(), new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        // The deprecated Date constructor takes years since 1900 and gives local
                        // midnight of the chosen day. For example, picking 2024 gives 124, the
                        // reverse of the `getYear() + 1900` passed to the dialog below.
                        Date d = new Date((year - 1900), monthOfYear, dayOfMonth);
                        InfoView.this.info.from = d.getTime();
                        InfoView.this.tvtimefrom.setText(Coupon.DATEFORMAT.format(d));
                    }
                }, d.getYear() + 1900, d.getMonth(), d.getDate());
                dialog.show();
            }
        });
        this.tvtimeto.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Date d = new Date();
                // Same flow as the start date, but for `info.to`. The two handlers are
                // independent, so no ordering between the dates is enforced here.
                if (InfoView.this.info.to > 0)
                {
                    d.setTime(InfoView.this.info.to);
                }
                DatePickerDialog dialog = new DatePickerDialog(InfoView.this.getContext(), new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        Date d = new Date((year - 1900), monthOfYear, dayOfMonth);
                        InfoView.this.info.to = d.getTime();
                        InfoView.this.tvtimeto.setText(Coupon.DATEFORMAT.format(d));
                    }
                }, d.getYear() + 1900, d.getMonth(), d.getDate());
                dialog.show();
            }
        });
        this.btnstatus.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The confirmation text is chosen from the current status. The change itself
                // happens only when the dialog's button runs `toggleStatus`.
                AppUtils2.showAlertDialog(InfoView.this.context, (InfoView.this.info.getStatus() == SwitchStatus.enabled) ? R.string.redeem_status_confirm_0
                        : R.string.redeem_status_confirm_1, new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        InfoView.this.toggleStatus();
                    }
                });
            }
        });
    }

    public void loadInfo()
    {
        // A campaign that is not an update has nothing to fetch, so the empty form is shown at
        // once.
        if (!this.info.isUpdate())
        {
            this.showContent();
            return;
        }

        if (this.infoService == null)
        {
            this.infoService = new PromotionApi((this.context instanceof ResultListener) ? (ResultListener) this.context : null);
        }

        this.showLoading();
        this.infoService.fetch(this.info.id, new ApiCallback<RetailCampaign>()
        {
            @Override
            public void onError(HttpRequest<RetailCampaign> request)
            {
                // Transport failures show the error state plus a fixed message, unlike the
                // server-failure path below, which prefers the server's message.
                InfoView.this.showError();
                AppUtils2.showToastById(R.string.redeem_getinfo_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<RetailCampaign> request)
            {
                ApiResult<RetailCampaign> result = request.responseHandler;
                RetailCampaign info = request.parsed;
                // Success needs both the success flag and a parsed body. A successful result with
                // no body is treated as a failure.
                if (result.success && info != null)
                {
                    // The fetched object replaces `info` entirely, so any edits made before the
                    // response arrives are discarded.
                    InfoView.this.info = info;
                    InfoView.this.bindInfo();
                    InfoView.this.showContent();
                    return;
                }

                String message = result.message;
                // The last argument 0 equals Toast.LENGTH_SHORT. An empty server message falls
                // back to the generic load error.
                AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? InfoView.this.context.getString(R.string.redeem_getinfo_error) : message, 0);
                InfoView.this.showError();
            }
        });
    }

    public final void bindInfo()
    {
        if (this.info == null)
        {
            return;
        }
        // Only an update has stored values to show. A new campaign gets just the radio and
        // course-count defaults, and the status button stays in whatever visibility the layout
        // gives it.
        if (this.info.isUpdate())
        {
            this.tvname.setText(this.info.name);
            this.tvbrief.setText(this.info.brief);
            this.tvtotal.setText(String.valueOf(this.info.total));

            this.updateMaxPerPerson();
            this.updateCourseCount();

            // A `from` or `to` of 0 would format as the epoch date, so this branch relies on an
            // update always having both dates set.
            this.tvtimefrom.setText(Coupon.DATEFORMAT.format(new Date(this.info.from)));
            this.tvtimeto.setText(Coupon.DATEFORMAT.format(new Date(this.info.to)));

            // The button label shows the action that would apply, chosen from the current status,
            // and the button appears only for existing campaigns.
            this.btnstatus.setText((this.info.getStatus() == SwitchStatus.enabled) ? R.string.redeem_status_action_0 : R.string.redeem_status_action_1);
            this.btnstatus.setVisibility(View.VISIBLE);
        } else
        {
            this.updateMaxPerPerson();
            this.updateCourseCount();
        }
    }

    public final void updateMaxPerPerson()
    {
        // The text stays empty for both 0 and the marker value, so the field shows a number only
        // when a real limit is stored.
        String text = "";
        EditText et;
        if (this.info.max_per_person == 0)
        {
            this.rbmaxperall.setChecked(true);

            et = this.tvmaxper;
        } else
        {
            this.rbmaxperspecial.setChecked(true);

            et = this.tvmaxper;
            // Integer.MAX_VALUE marks "limited" before a number has been entered
            if (this.info.max_per_person != Integer.MAX_VALUE)
            {
                text = String.valueOf(this.info.max_per_person);
            }
        }
        et.setText(text);
    }

    public final void updateCourseCount()
    {
        // Counts ids by splitting on commas. For example, "3,7,12" gives 3, and "3,7," also gives
        // 3 because `split` drops trailing empty strings. Null or empty gives 0.
        int count = StringUtils2.isEmpty(this.info.courses) ? 0 : this.info.courses.split(",").length;
        String ss = this.getResources().getString(R.string.redeem_info_course_count, String.valueOf(count));
        this.tvcourse.setText(ss);
    }

    public void toggleStatus()
    {
        // The target status is computed once and captured, so the callbacks report the change that
        // was requested even if `info` changes meanwhile.
        final SwitchStatus newStatus = (this.info.getStatus() == SwitchStatus.enabled) ? SwitchStatus.disabled : SwitchStatus.enabled;

        if (this.infoService == null)
        {
            this.infoService = new PromotionApi((this.context instanceof ResultListener) ? (ResultListener) this.context : null);
        }

        this.showLoading();
        this.infoService.updateStatus(this.info.id, newStatus, new ApiCallback<Void>()
        {
            @Override
            public void onError(HttpRequest<Void> request)
            {
                // On failure the status in `info` and the button label are left unchanged.
                InfoView.this.showContent();
                AppUtils2.showToastById(newStatus == SwitchStatus.enabled ? R.string.redeem_status_error_1 : R.string.redeem_status_error_0, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request)
            {
                InfoView.this.showContent();
                ApiResult<Void> result = request.responseHandler;

                String message = result.message;
                if (result.success)
                {
                    AppUtils2.showToastOnMain((TextUtils.isEmpty(message) ? InfoView.this.context.getString(newStatus == SwitchStatus.enabled ? R.string.redeem_status_succ_1 : R.string.redeem_status_succ_0) : message), 0);

                    // The local status is updated only after the server confirms the change, then
                    // the button label is rebuilt from it.
                    InfoView.this.info.status = newStatus.getValue();
                    InfoView.this.btnstatus.setText((InfoView.this.info.getStatus() == SwitchStatus.enabled) ? R.string.redeem_status_action_0 : R.string.redeem_status_action_1);
                } else
                {
                    AppUtils2.showToastOnMain((TextUtils.isEmpty(message) ? InfoView.this.context.getString(newStatus == SwitchStatus.enabled
                            ? R.string.redeem_status_error_1 : R.string.redeem_status_error_0) : message), 0);
                }
            }
        });

    }

    public void save()
    {
        // The checks run in form order and stop at the first failure with a toast. Fields that
        // already passed have been written into `info`, so a failed save still leaves them
        // changed.
        String name = StringUtils.getText(this.tvname);
        if (StringUtils2.isEmpty(name))
        {
            AppUtils2.showToastById(R.string.redeem_info_name_hint, Toast.LENGTH_SHORT);
            return;
        }
        this.info.name = name;

        // Read straight from the TextView and trimmed, so a brief made only of spaces counts as
        // empty.
        String brief = this.tvbrief.getText().toString().trim();
        if (StringUtils2.isEmpty(brief))
        {
            AppUtils2.showToastById(R.string.redeem_info_brief_hint, Toast.LENGTH_SHORT);
            return;
        }
        this.info.brief = brief;

        String total = StringUtils.getText(this.tvtotal);
        if (StringUtils2.isEmpty(total))
        {
            AppUtils2.showToastById(R.string.redeem_info_total_hint, Toast.LENGTH_SHORT);
            return;
        }
        try
        {
            // Non-numeric input such as "12a" fails here, and values like "0" or "-5" parse but
            // are rejected by the next check.
            this.info.total = Integer.parseInt(total);
        } catch (NumberFormatException e)
        {
            AppUtils2.showToastById(R.string.redeem_info_total_invalid, Toast.LENGTH_SHORT);
            return;
        }

        if (this.info.total <= 0)
        {
            AppUtils2.showToastById(R.string.redeem_info_total_invalid, Toast.LENGTH_SHORT);
            return;
        }

        // With "all" checked the limit is stored as 0. Otherwise the field must hold a positive
        // integer, and the marker value never reaches the server because the field shows it as
        // empty and fails the empty check.
        if (this.rbmaxperall.isChecked())
        {
            this.info.max_per_person = 0;
        } else
        {
            String maxperperson = StringUtils.getText(this.tvmaxper);
            if (StringUtils2.isEmpty(maxperperson))
            {
                AppUtils2.showToastById(R.string.redeem_info_maxper_hint, Toast.LENGTH_SHORT);
                return;
            }
            try
            {
                this.info.max_per_person = Integer.parseInt(maxperperson);
            } catch (NumberFormatException e)
            {
                AppUtils2.showToastById(R.string.redeem_info_maxper_invalid, Toast.LENGTH_SHORT);
                return;
            }

            if (this.info.max_per_person <= 0)
            {
                AppUtils2.showToastById(R.string.redeem_info_maxper_invalid, Toast.LENGTH_SHORT);
                return;
            }
        }

        // Course ids, start date and end date have no text fields. They are only set through the
        // picker activity and the date dialogs, so these checks catch values that were never
        // chosen.
        if (StringUtils2.isEmpty(this.info.courses))
        {
            AppUtils2.showToastById(R.string.redeem_info_course_hint, Toast.LENGTH_SHORT);
            return;
        }

        if (this.info.from <= 0)
        {
            AppUtils2.showToastById(R.string.redeem_info_timefrom_hint, Toast.LENGTH_SHORT);
            return;
        }

        if (this.info.to <= 0)
        {
            AppUtils2.showToastById(R.string.redeem_info_timeto_hint, Toast.LENGTH_SHORT);
            return;
        }

        if (this.infoService == null)
        {
            this.infoService = new PromotionApi((this.context instanceof ResultListener) ? (ResultListener) this.context : null);
        }

        this.showLoading();
        // Sends the whole `info` object, including fields not shown on this form, such as
        // `status`.
        this.infoService.save(this.info, new ApiCallback<Void>()
        {
            @Override
            public void onError(HttpRequest<Void> request)
            {
                InfoView.this.showContent();
                AppUtils2.showToastById(R.string.redeem_info_save_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request)
            {
                InfoView.this.showContent();
                ApiResult<Void> result = request.responseHandler;

                String message = result.message;
                if (result.success)
                {
                    AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? InfoView.this.context.getString(R.string.redeem_info_save_succ) : message, 0);
                    // 返回结果
                    Activity activity = (Activity) InfoView.this.context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else
                {
                    AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? InfoView.this.context.getString(R.string.redeem_info_save_error) : message, 0);
                }
            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode == 1028)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                // Only RESULT_OK replaces the brief. A cancelled edit keeps the current text.
                String text = data.getStringExtra("data");
                this.tvbrief.setText(text);
            }
            return;
        }

        if (requestCode == 1015)
        {
            // 返回数数选择的课程返回数据
            if(resultCode == Activity.RESULT_OK)
            {
                String result = data.getStringExtra("data");
                // An empty selection is ignored, so the previous courses stay, which keeps the
                // non-empty course check in `save` passing once courses have been chosen.
                if (!StringUtils2.isEmpty(result))
                {
                    this.info.courses = result;
                    this.updateCourseCount();
                }
            }
            return;
        }
    }

    public void setInfo(RetailCampaign data)
    {
        // Binding right away fills the form when the views already exist. Otherwise `onViewsReady`
        // binds later.
        this.info = data;

        this.bindInfo();
    }
}
