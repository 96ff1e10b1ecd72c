/*
 * Drop-down popup with nine card validity periods, from forever down to a week, that highlights
 * the selected one. The constructor inflates the layout, gives each button its own click listener
 * bound to this popup, and sets up a transparent, focusable window sized to its content. showAt
 * shows the window below an anchor view and then recolours the buttons for the new selection.
 * Callback declares onTypeSelected so a chosen CardPeriod can be reported.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenia.merchant.R;

public class TypeMenuPopup extends PopupWindow
{
	public interface Callback
	{
		void onTypeSelected(CardPeriod type);
	}

	public Context context;
	public TextView foreverButton;
	public TextView year3Button;
	public TextView year2Button;
	public TextView year1Button;
	public TextView halfYearButton;
	public TextView quarterButton;
	public TextView monthButton;
	public TextView halfMonthButton;
	public TextView weekButton;
	public Callback callback;
	/**
	 * This period is drawn in the highlight colour. When it is null, as at construction, no button
	 * is highlighted.
	 */
	public CardPeriod selected = null;

	public TypeMenuPopup(Context context)
	{
		super(context);
		this.context = context;

		View rootView = LayoutInflater.from(context).inflate(R.layout.view_card_typemenu, null);

		foreverButton = (TextView) rootView.findViewById(R.id.bnttype0);
		foreverButton.setOnClickListener(new DialogConfirmClickListener(this));

		year3Button = (TextView) rootView.findViewById(R.id.bnttype1);
		year3Button.setOnClickListener(new YearOptionClickListener(this));

		year2Button = (TextView) rootView.findViewById(R.id.bnttype2);
		year2Button.setOnClickListener(new YearClickListener(this));

		year1Button = (TextView) rootView.findViewById(R.id.bnttype3);
		year1Button.setOnClickListener(new InfoViewClickListener(this));

		halfYearButton = (TextView) rootView.findViewById(R.id.bnttype4);
		halfYearButton.setOnClickListener(new HalfYearClickListener(this));

		quarterButton = (TextView) rootView.findViewById(R.id.bnttype5);
		quarterButton.setOnClickListener(new QuarterClickListener(this));

		monthButton = (TextView) rootView.findViewById(R.id.bnttype6);
		monthButton.setOnClickListener(new MonthSelectListener(this));

		halfMonthButton = (TextView) rootView.findViewById(R.id.bnttype7);
		halfMonthButton.setOnClickListener(new HalfMonthClickListener(this));

		weekButton = (TextView) rootView.findViewById(R.id.bnttype8);
		weekButton.setOnClickListener(new WeekOptionClickListener(this));

		setContentView(rootView);

		setAnimationStyle(R.style.PopupMenu);
		// A background drawable, transparent here, combined with setFocusable(true) lets the popup
		// take focus, so an outside touch or the back key can dismiss it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// At this first pass selected is still null, so every button found gets the normal colour.
		refreshButtons();
	}

	public final void refreshButtons()
	{
		highlight(foreverButton, CardPeriod.forever);
		highlight(year3Button, CardPeriod.year3);
		highlight(year2Button, CardPeriod.year2);
		highlight(year1Button, CardPeriod.year1);
		highlight(halfYearButton, CardPeriod.halfyear);
		highlight(quarterButton, CardPeriod.quarter);
		highlight(monthButton, CardPeriod.month);
		highlight(halfMonthButton, CardPeriod.halfmonth);
		highlight(weekButton, CardPeriod.week);
	}

	/**
	 * The TargetApi(19) annotation is needed because the showAsDropDown overload that takes a
	 * gravity only exists from API 19.
	 */
	@TargetApi(19)
	public void showAt(View areaView, CardPeriod selected)
	{
		super.showAsDropDown(areaView, 0, 0, Gravity.RIGHT);
		// refreshButtons must run after selected is assigned so that the highlight matches. For
		// example, showAt(anchor, CardPeriod.month) gives only monthButton the action_fg colour.
		this.selected = selected;
		refreshButtons();
	}

	public final void highlight(TextView textView, CardPeriod testType)
	{
		// A null button is skipped in both branches, so its colour stays as it was.
		if (selected == testType)
		{
			if (textView == null)
				return;
			textView.setTextColor(context.getResources().getColor(R.color.action_fg));
		}
		else
		{
			if (textView == null)
				return;
			textView.setTextColor(context.getResources().getColor(R.color.widget_mtextview_fg));
		}
	}
}
