/*
 * Lays out recharge plans in a three-column grid and tracks which one is chosen through each
 * item's selected flag. Every item view gets internalListener, so a tap first clears all other
 * flags, marks the tapped plan and redraws, and only then forwards the event to the outside
 * listener. getSelectedPlan reads the flags back, so callers can ask for the current choice
 * without storing it themselves.
 */
package com.calnenia.merchant.view.wallet.rechargeusage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calnenia.merchant.R;
import com.dorvavo.framework.widget.adapterview.MGridView;

import java.util.ArrayList;

import unnamed.ResultListener2;
import unnamed.RechargeUsageItemView;
import unnamed.UsageItem;

public class GridView extends MGridView {
    public interface PlanSelectListener {
        void onPlanSelected(View view, UsageItem plan);
    }

    public PlanSelectListener listener;

    public PlanSelectListener internalListener = new PlanSelectListener() {
        @Override
        public void onPlanSelected(View view, UsageItem plan) {
            ArrayList<UsageItem> plans = getItems();
            if (plans != null) {
                for (int i = 0; i < plans.size(); i++) {
                    // The match is by reference: a different object with the same content is
                    // cleared, and a plan not in the list leaves every item unselected.
                    plans.get(i).selected = plans.get(i) == plan;
                }

                refresh();
            }

            // The outside listener is optional; the selection and redraw above happen without it.
            if (listener != null) {
                listener.onPlanSelected(view, plan);
            }
        }
    };

    public void setListener(PlanSelectListener listener) {
        this.listener = listener;
    }

    public GridView(Context context) {
        super(context);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        // getDimension returns pixels as a float and the cast truncates, so 10.5 becomes 10.
        int hSpacing = (int)getResources().getDimension(R.dimen.gridview_h_spacing);
        int vSpacing = (int)getResources().getDimension(R.dimen.gridview_v_spacing);
        setNumColumns(3);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setHorizontalSpacing(hSpacing);
        setVerticalSpacing(vSpacing);
        setSelector(R.drawable.gridview_selector_empty);
    }

    @Override
    public ResultListener2 createViewHolder(int position, Object item, int viewType) {
        UsageItem i = (UsageItem)item;
        // Every position gets a fresh RechargeUsageItemView wired to internalListener, whatever
        // the item or viewType.
        ResultListener2 view = createAdapter();
        return view;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    public ResultListener2 createAdapter() {
        RechargeUsageItemView view = new RechargeUsageItemView(context);
        view.setItemClickListener(internalListener);
        return view;
    }

    public UsageItem getSelectedPlan() {
        ArrayList<UsageItem> plans = getItems();
        // Returns the first flagged plan, or null when the list is null or nothing is flagged.
        if (plans != null) {
            for (int i = 0; i < plans.size(); i++) {
                if (plans.get(i).selected) {
                    return plans.get(i);
                }
            }
        }
        return null;
    }
}
