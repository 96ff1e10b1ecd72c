/*
 * Shows a course's follow list under four sort buttons: hot, person, commmision and time. A click
 * toggles that sort's direction and repaints every button through updateSortButtons, which also
 * applies the filter to the list, then reloads the list. Each button's tag carries its current
 * direction between clicks. Binding a course sets the list keyword to its id and resets to hot
 * descending before loading.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.follow.course.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MLinearLayout;

public class FollowCourseInfoView extends MLinearLayout<Course2> {

	public FollowCourseInfoView(Context context) {
		super(context);
	}

	@ViewInject
	public TextView btnsort0;
	@ViewInject
	public TextView btnsort1;
	@ViewInject
	public TextView btnsort2;
	@ViewInject
	public TextView btnsort3;
	@ViewInject
	public ListView lstdata;
	/**
	 * Views are inflated and injected before onCreated, which dereferences the injected sort
	 * buttons; orientation is forced vertical last.
	 */
	@Override
	public void init(Context context) {
		this.context = context;
		inflateLayout();
		injectAnnotations();
		onInitViews();
		onCreated();
		this.setOrientation(VERTICAL);
	}
	
	/**
	 * Marks the chosen button active with the direction in its tag and an up or down icon, and
	 * resets the other three to a null tag and the neutral icon. Only the filter is set here;
	 * callers reload afterwards.
	 */
	public final void updateSortButtons(SortType3 type, boolean asc) {
		if (type == SortType3.hot) {
			btnsort0.setTag(asc);
			btnsort0.setTextColor(getResources().getColor(R.color.sort_sel_fg));
			btnsort0.setCompoundDrawablesWithIntrinsicBounds(0, 0, asc ? R.drawable.sort_up : R.drawable.sort_down, 0);
		}
		else {
			btnsort0.setTag(null);
			btnsort0.setTextColor(getResources().getColor(R.color.sort_unsel_fg));
			btnsort0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
		}
		if (type == SortType3.person) {
			btnsort1.setTag(asc);
			btnsort1.setTextColor(getResources().getColor(R.color.sort_sel_fg));
			btnsort1.setCompoundDrawablesWithIntrinsicBounds(0, 0, asc ? R.drawable.sort_up : R.drawable.sort_down, 0);
		}
		else {
			btnsort1.setTag(null);
			btnsort1.setTextColor(getResources().getColor(R.color.sort_unsel_fg));
			btnsort1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
		}
		if (type == SortType3.commmision) {
			btnsort2.setTag(asc);
			btnsort2.setTextColor(getResources().getColor(R.color.sort_sel_fg));
			btnsort2.setCompoundDrawablesWithIntrinsicBounds(0, 0, asc ? R.drawable.sort_up : R.drawable.sort_down, 0);
		}
		else {
			btnsort2.setTag(null);
			btnsort2.setTextColor(getResources().getColor(R.color.sort_unsel_fg));
			btnsort2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
		}
		if (type == SortType3.time) {
			btnsort3.setTag(asc);
			btnsort3.setTextColor(getResources().getColor(R.color.sort_sel_fg));
			btnsort3.setCompoundDrawablesWithIntrinsicBounds(0, 0, asc ? R.drawable.sort_up : R.drawable.sort_down, 0);
		}
		else {
			btnsort3.setTag(null);
			btnsort3.setTextColor(getResources().getColor(R.color.sort_unsel_fg));
			btnsort3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
		}

		lstdata.applyFilter(type, asc);
	}
	@Override
	public int getLayoutResource() {
		return R.layout.view_follow_info_courseview;
	}
	@Override
	public void onCreated() {
		btnsort0.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tag of true means active and ascending, so this click goes descending; a null
				// or false tag goes ascending. E.g. clicks on an inactive button cycle ascending,
				// descending, ascending.
				if (v.getTag() != null && Boolean.parseBoolean(v.getTag().toString())) {
					updateSortButtons(SortType3.hot, false);
				}
				else {
					updateSortButtons(SortType3.hot, true);
				}
				reloadList();
			}
		});
		btnsort1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same toggle as the hot button, for person.
				if (v.getTag() != null && Boolean.parseBoolean(v.getTag().toString())) {
					updateSortButtons(SortType3.person, false);
				}
				else {
					updateSortButtons(SortType3.person, true);
				}
				reloadList();
			}
		});
		btnsort2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same toggle, for commmision.
				if (v.getTag() != null && Boolean.parseBoolean(v.getTag().toString())) {
					updateSortButtons(SortType3.commmision, false);
				}
				else {
					updateSortButtons(SortType3.commmision, true);
				}
				reloadList();
			}
		});
		btnsort3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same toggle, for time.
				if (v.getTag() != null && Boolean.parseBoolean(v.getTag().toString())) {
					updateSortButtons(SortType3.time, false);
				}
				else {
					updateSortButtons(SortType3.time, true);
				}
				reloadList();
			}
		});
	}
	
	private void reloadList() {
		lstdata.reload();
	}
	
	@Override
	public void onBindData() {
		// Keyword is the course id; the sort resets to hot descending before loading.
		lstdata.setKeyword(data.id);
		updateSortButtons(SortType3.hot, false);
		lstdata.reload();
	}

}
