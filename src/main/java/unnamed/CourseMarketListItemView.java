/*
 * Shows one Course as a row in the market course list and offers update and stop-retail actions.
 * onCreated wires the click handlers once, and onBindData fills the text from the bound course and
 * picks visible controls by its market status. Both action buttons cast the listener to
 * ListCallbackImpl and use its list view's context to open a confirmation dialog. That dialog
 * hands the callback and course to a separate click listener class. Tapping the refuse-reason
 * label shows a dialog only when the status is refuse.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.course.ListView;
import com.calnenia.merchant.view.storeinfo.market.course.ListCallbackImpl;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class CourseMarketListItemView extends MRelativeLayout<Course> {

	@ViewInject
	public MThumbImageView imgthumb;
	@ViewInject
	public TextView tvcoursename;
	@ViewInject
	public TextView tvmarketstatus;
	@ViewInject
	public TextView tvtotalmoney;
	@ViewInject
	public TextView tvrate;
	@ViewInject
	public TextView tvratemoney;
	@ViewInject
	public TextView tvprice;
	@ViewInject
	public TextView btnupdate;
	@ViewInject
	public TextView btnretail;
	@ViewInject
	public TextView tvrefusereason;

	/**
	 * When set, this must be a ListCallbackImpl, because the button clicks cast it.
	 */
	public ListView.ListCallback listener;

	public CourseMarketListItemView(Context context) {
		super(context);
	}

	/**
	 * Returns the bound data as Object, so the refuse-reason click handler casts it back to
	 * Course.
	 */
	public static Object getData(CourseMarketListItemView self) {
		return self.data;
	}
	public void setListener(ListView.ListCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.view_storeinfo_market_course_listitem;
	}

	@Override
	public void onCreated() {
		btnupdate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener set the click does nothing; the dialog needs the list view's
				// context, reached through the callback.
				if (listener != null) {
					ListCallbackImpl callback = (ListCallbackImpl) listener;
					// Reads data when clicked, so the confirm action gets the course bound at that
					// moment even if the view was rebound after onCreated.
					AppUtils2.showTwoButtonDialog(callback.listView.context, 0,
							callback.listView.context.getString(R.string.dialog_alert),
							callback.listView.context.getString(R.string.storeinfo_market_course_action_updatecourse_confirm),
							callback.listView.context.getString(R.string.storeinfo_market_course_action_updatecourse_ok),
							callback.listView.context.getString(R.string.dialog_cancel),
							new CourseItemClickListener(callback, data), null);
				}
			}
		});
		btnretail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					ListCallbackImpl callback = (ListCallbackImpl) listener;
					// As with update, CourseRetailClickListener receives the course current at
					// click time.
					AppUtils2.showAlertDialog(callback.listView.context,
							R.string.storeinfo_market_course_action_stopretail_confirm,
							new CourseRetailClickListener(callback, data));
				}
			}
		});
		tvrefusereason.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Status is checked again at tap time; only a refused course shows its
				// refuseReason.
				if (((Course) getData(CourseMarketListItemView.this)).getMarketStatus() == CourseRetailStatus.refuse) {
					AppUtils2.showSingleButtonDialog(context, 0, context.getString(R.string.storeinfo_market_course_refusereason), data.refuseReason, context.getString(R.string.iknow), null);
				}
			}
		});
	}

	@Override
	public void onBindData() {
		imgthumb.setImageUrl(data.thumb);
		tvcoursename.setText(data.title);
		tvtotalmoney.setText(context.getString(R.string.storeinfo_market_course_totalmoney, String.valueOf(data.totalmoney)));
		// The percent sign is appended after formatting; e.g. marketRetailRate 15 yields the
		// formatted rate text followed by "%".
		tvrate.setText(context.getString(R.string.storeinfo_market_course_rate, String.valueOf(data.marketRetailRate)) + "%");
		// Commission is totalmoney times rate over 100.0, so the result is a double; e.g.
		// totalmoney 200 and rate 15 give 30.0.
		tvratemoney.setText(context.getString(R.string.storeinfo_market_course_ratemoney, String.valueOf(data.totalmoney * data.marketRetailRate / 100.0)));
		tvprice.setText(context.getString(R.string.rmb, StringUtils2.formatMoney(data.price)));
		// pass shows both buttons, refuse shows the update-again button and the reason label,
		// doing shows only the status text, and any other status hides all three.
		CourseRetailStatus status = data.getMarketStatus();
		tvmarketstatus.setText(status.toString());
		if (status == CourseRetailStatus.pass) {
			btnupdate.setText(R.string.storeinfo_market_course_action_updatecourse);
			btnupdate.setVisibility(View.VISIBLE);
			btnretail.setVisibility(View.VISIBLE);
			tvmarketstatus.setVisibility(View.GONE);
		}
		else if (status == CourseRetailStatus.refuse) {
			btnupdate.setText(R.string.storeinfo_market_course_action_updatecourseagain);
			btnupdate.setVisibility(View.VISIBLE);
			btnretail.setVisibility(View.GONE);
			tvmarketstatus.setVisibility(View.GONE);
			tvrefusereason.setVisibility(View.VISIBLE);
			// Returns early so the refuse-reason label stays visible; every other branch falls
			// through to hide it.
			return;
		}
		else if (status == CourseRetailStatus.doing) {
			btnupdate.setVisibility(View.GONE);
			btnretail.setVisibility(View.GONE);
			tvmarketstatus.setVisibility(View.VISIBLE);
		}
		else {
			btnupdate.setVisibility(View.GONE);
			btnretail.setVisibility(View.GONE);
			tvmarketstatus.setVisibility(View.GONE);
		}
		// Hides the label again in case this view was earlier bound to a refused course.
		tvrefusereason.setVisibility(View.GONE);
	}

}
