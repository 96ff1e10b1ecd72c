/*
 * Binds one Course into a list row showing thumbnail, title, content info, sales count and price,
 * and decides from the course status which action buttons appear. The row runs in one of two modes
 * chosen by the listener's filter mode. With no listener or mode 0, the action bar is shown and a
 * tap opens the edit screen for self-type courses. Otherwise the action area is hidden, a radio
 * button (mode 1) or a checkbox (modes 2 and 3) reflects isKeywordValid, and a tap toggles
 * selection through onCourseChanged. Each action button hands the course and its target state to
 * the listener, which performs the change.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.course.UpdateActivity;
import com.calnenia.merchant.view.course.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 商品信息视图，包含上架时间设置、隐藏设置等功能
 */
public class CourseItemView2 extends MRelativeLayout<Course> {

    //region fields

    @ViewInject
    public View vwsep;
    @ViewInject
    public TextView tvcontentinfo;
    @ViewInject
    public MThumbImageView imgthumb;
    @ViewInject
    public View imgoffsale;
    @ViewInject
    public TextView tvcoursename;
    @ViewInject
    public TextView tvprice;
    @ViewInject
    public TextView tvprice4s;
    @ViewInject
    public TextView tvsalenum;
    @ViewInject
    public View llaction;
    @ViewInject
    public CheckBox chkselect_m;
    @ViewInject
    public RadioButton chkselect;
    @ViewInject
    public TextView btndelete;
    @ViewInject
    public TextView btnoffsale;
    @ViewInject
    public TextView btnhide;
    @ViewInject
    public TextView btnstatus;
    @ViewInject
    public TextView btnontime;
    @ViewInject
    public TextView btnshare;
    /**
     * Supplies the filter mode, the selection state and the handlers for every action button; when
     * it is null the row behaves as in mode 0 and the action buttons do nothing.
     */
    public ListView.CourseListener selectListener;

    //endregion

    //region construction

    public CourseItemView2(Context context) {
        super(context);
    }

    //endregion

    //region properties/events

    public void setSelectListener(ListView.CourseListener selectListener) {
        this.selectListener = selectListener;
    }

    //endregion

    //region protected

    @Override
    public int getLayoutResource() {
        return R.layout.view_course_listitem;
    }

    @Override
    public void onBindData() {
        imgthumb.setImageUrl(data.thumb);
        tvcoursename.setText(data.title);
        tvcontentinfo.setText(data.getContentInfo());
        tvsalenum.setText(context.getString(R.string.course_salenum, String.valueOf(data.salenum)));
        tvprice.setText(context.getString(R.string.rmb, StringUtils2.formatMoney(data.price)));
        // Holds the same price text as tvprice; it is the price view shown in selection mode,
        // where tvprice is hidden.
        tvprice4s.setText(context.getString(R.string.rmb, StringUtils2.formatMoney(data.price)));

        CourseStatus status = data.getStatus();
        // Only an online course whose sale status is offline is greyed out and gets the off-sale
        // marker; every other case uses normal colours and hides the marker.
        if (status == CourseStatus.online && data.getSaleStatus() == CourseSaleStatus.offline) {
            tvcoursename.setTextColor(context.getResources().getColor(R.color.widget_mtextview_second_fg));
            tvprice.setTextColor(context.getResources().getColor(R.color.widget_mtextview_second_fg));
            tvprice4s.setTextColor(context.getResources().getColor(R.color.widget_mtextview_second_fg));
            imgoffsale.setVisibility(VISIBLE);
        } else {
            tvcoursename.setTextColor(context.getResources().getColor(R.color.widget_mtextview_fg));
            tvprice.setTextColor(context.getResources().getColor(R.color.money_negative));
            tvprice4s.setTextColor(context.getResources().getColor(R.color.money_negative));
            imgoffsale.setVisibility(GONE);
        }

        // Each status branch sets all six buttons explicitly, so a reused row never keeps buttons
        // from the course it showed before.
        if (status == CourseStatus.ready) {
            //待上架
            btndelete.setVisibility(VISIBLE);                                               //【删除】
            btnoffsale.setVisibility(GONE);                                                 //【下/上架】
            btnhide.setVisibility(GONE);                                                    //【显/隐】
            btnstatus.setVisibility(VISIBLE);                                               //【上/下架】
            btnstatus.setText(R.string.course_action_online);                               //……上架
            btnontime.setVisibility(VISIBLE);                                               //【定时上架】
            // onlinetime is passed to Date as milliseconds; a value of 0 or less means no
            // scheduled time and shows the plain label instead.
            if (data.onlinetime > 0) {
                btnontime.setText(context.getString(R.string.course_action_online_ontime_v, data.onlinetime <= 0 ? "" : new SimpleDateFormat("yyyyMMdd HH:mm").format(new Date(data.onlinetime))));
            } else {
                btnontime.setText(R.string.course_action_online_ontime);                    //  定时上架
            }
            btnshare.setVisibility(GONE);                                                   //【分享】
        } else if (status == CourseStatus.online) {
            //已上架
            btndelete.setVisibility(VISIBLE);                                               //【删除】
            btnoffsale.setVisibility(VISIBLE);                                              //【下/上架】
            // The label offers the opposite of the current sale state: a course that is off sale
            // shows the on-sale action.
            btnoffsale.setText(data.getSaleStatus() == CourseSaleStatus.offline ? R.string.course_action_onsale : R.string.course_action_offsale);
            btnhide.setVisibility(VISIBLE);                                                 //【显/隐】
            // The label likewise offers the opposite visibility: a hidden course shows the show
            // action.
            btnhide.setText(data.getHideStatus() == CourseVisibility.hide ? R.string.course_action_show : R.string.course_action_hide);
            btnstatus.setVisibility(VISIBLE);                                               //【上/下架】
            btnstatus.setText(R.string.course_action_offline);                              //  下架
            btnontime.setVisibility(GONE);                                                  //【定时上架】
            btnshare.setVisibility(VISIBLE);                                                //【分享】
        } else if (status == CourseStatus.offline) {
            //已下架
            btndelete.setVisibility(VISIBLE);                                               //【删除】
            btnoffsale.setVisibility(GONE);                                                 //【下/上架】
            btnhide.setVisibility(GONE);                                                    //【显/隐】
            btnstatus.setVisibility(VISIBLE);                                               //【上/下架】
            btnstatus.setText(R.string.course_action_online);                               //……上架
            btnontime.setVisibility(VISIBLE);                                               //【定时上架】
            btnshare.setVisibility(GONE);                                                   //【分享】
        } else {
            btndelete.setVisibility(GONE);                                                  //【删除】
            btnoffsale.setVisibility(GONE);                                                 //【下/上架】
            btnhide.setVisibility(GONE);                                                    //【显/隐】
            btnstatus.setVisibility(GONE);                                                  //【上/下架】
            btnontime.setVisibility(GONE);                                                  //【定时上架】
            btnshare.setVisibility(GONE);                                                   //【分享】
        }

        // 选择模式：0 不选择，1 单选，2、3 多选
        ListView.CourseCallback setCallback = selectListener;
        // Any nonzero filter mode switches the row to its selection layout, hiding the content
        // info, sales count, separator and action area.
        if (setCallback != null && setCallback.getFilterMode() != 0) {
            tvcontentinfo.setVisibility(GONE);
            tvsalenum.setVisibility(GONE);
            tvprice.setVisibility(GONE);
            vwsep.setVisibility(GONE);
            llaction.setVisibility(GONE);
            tvprice4s.setVisibility(VISIBLE);
            if (setCallback.getFilterMode() == 1) {
                chkselect.setVisibility(VISIBLE);
            } else if (setCallback.getFilterMode() == 2 || setCallback.getFilterMode() == 3) {
                chkselect_m.setVisibility(VISIBLE);
            }
            // The check state comes from isKeywordValid(data.id); mode 1 uses the radio button and
            // every other nonzero mode uses the checkbox.
            ListView.CourseCallback refreshCallback = selectListener;
            if (refreshCallback != null) {
                (setCallback.getFilterMode() == 1 ? chkselect : chkselect_m).setChecked(refreshCallback.isKeywordValid(data.id));
            } else {
                (setCallback.getFilterMode() == 1 ? chkselect : chkselect_m).setChecked(false);
            }
        }
    }

    @Override
    public void onCreated() {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView.CourseCallback setCallback = selectListener;
                // In browsing mode only self-type courses open the edit screen, started with
                // request code 1003; taps on other types do nothing.
                if (setCallback == null || setCallback.getFilterMode() == 0) {
                    if (data.getType() == CourseType.self) {
                        //编辑商品
                        Intent intent = new Intent(context, UpdateActivity.class);
                        intent.putExtra("data", data);
                        startActivityForResult(intent, 1003);
                    }
                } else {
                    //选择动作
                    boolean selected = selectListener.isKeywordValid(data.id);
                    selectListener.onCourseChanged(data, !selected);
                }
            }
        };
        this.setOnClickListener(listener);
        imgthumb.setOnClickListener(listener);
        // Both check controls share the row's listener, so tapping them goes through the callback
        // exactly like tapping the row.
        chkselect.setOnClickListener(listener);
        chkselect_m.setOnClickListener(listener);

        //region 动作区按钮

        btndelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // Delete uses the same status handler as going online or offline, with
                    // CourseStatus.delete as the target.
                    selectListener.handleStatusAction(v, data, CourseStatus.delete);
                }
            }
        });
        btnoffsale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseSaleStatus oldStatus = data.getSaleStatus();
                if (selectListener != null) {
                    // The target is the opposite of the current sale status: offline becomes
                    // online, and any other value becomes offline.
                    selectListener.handleOffsaleAction(v, data, oldStatus == CourseSaleStatus.offline ? CourseSaleStatus.online : CourseSaleStatus.offline);
                }
            }
        });
        btnhide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseVisibility oldStatus = data.getHideStatus();
                if (selectListener != null) {
                    selectListener.handleHideAction(v, data, oldStatus == CourseVisibility.hide ? CourseVisibility.show : CourseVisibility.hide);
                }
            }
        });

        btnstatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    CourseStatus oldStatus = data.getStatus();
                    // Only an online course targets offline; a ready or offline course targets
                    // online, matching the labels set in onBindData.
                    selectListener.handleStatusAction(v, data, oldStatus == CourseStatus.online ? CourseStatus.offline : CourseStatus.online);
                }
            }
        });

        btnontime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // Opens a date picker through the listener to schedule when the course goes
                    // online; the button is shown only for ready and offline courses.
                    selectListener.showDatePicker(v, data);
                }
            }
        });

        btnshare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The share button opens the course detail through the listener and appears
                    // only for online courses.
                    selectListener.openCourseDetail(v, data);
                }
            }
        });

        //endregion
    }

    //endregion
}
