/*
 * Shows a group of rights as a list row: a group checkbox, a collapse arrow and a wrapping set of
 * child checkboxes. The data is a `RightNode` with a name, a `collopse` flag and a `rights` list,
 * and each right has its own name and `selected` flag. Tapping the arrow flips `collopse` and
 * refreshes the row. Tapping the group checkbox copies its state to every right, and tapping a
 * child checkbox updates that right. After a child tap or a bind, `updateGroupCheckState`
 * re-derives the group box from the children.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;
import com.dorvavo.framework.widget.layoutview.WrapViewGroup;

public class StoreRightGroupView extends MRelativeLayout<RightNode>
{
    @ViewInject
    public ImageView imggroup;

    @ViewInject
    public CheckBox chkgroup;

    @ViewInject
    public WrapViewGroup vgright;

    public StoreRightGroupView(Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.view_storeinfo_right_listitem;
    }

    @Override
    public void onCreated()
    {
        imggroup.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The flag is kept on the bound node, so the collapsed state survives rebinding
                // and recycling of this row.
                data.collopse = !data.collopse;
                refresh();
            }
        });
        chkgroup.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Copies the group checkbox's new state to every right. Like onBindData, this
                // skips null rights.
                if (data.rights != null)
                for (int index = 0; index < data.rights.size(); ++index)
                {
                    data.rights.get(index).selected = chkgroup.isChecked();
                }
                refresh();
            }
        });
    }

    @Override
    public void onBindData()
    {
        chkgroup.setText(data.name);
        if (data.collopse)
        {
            imggroup.setImageResource(R.drawable.arrow_collapse_x);
            vgright.setVisibility(View.GONE);
        }
        else
        {
            imggroup.setImageResource(R.drawable.arrow_expand_x);
            vgright.setVisibility(View.VISIBLE);
        }
        if (data.rights != null)
        {
            for (int index = 0; index < data.rights.size(); ++index)
            {
                if (index >= vgright.getChildCount())
                {
                    // Inflating with `vgright` as the parent attaches the new child at once, so
                    // `getChildAt(index)` below finds it. For example, 2 existing children and 4
                    // rights inflate two new children.
                    LayoutInflater.from(context).inflate(R.layout.view_storeinfo_right_childitem, vgright);
                }
                // The cast relies on the child layout's root being a `CheckBox`.
                CheckBox chkright = (CheckBox)vgright.getChildAt(index);
                // The handler reads the right from the view's tag, which is set just below, so it
                // always updates the right the checkbox currently shows.
                chkright.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        CheckBox chkright = (CheckBox)v;
                        ((RightNode)chkright.getTag()).selected = chkright.isChecked();

                        updateGroupCheckState();
                    }
                });
                chkright.setText(data.rights.get(index).name);
                chkright.setTag(data.rights.get(index));
                chkright.setChecked(data.rights.get(index).selected);
                chkright.setVisibility(View.VISIBLE);
            }
            for (int index = data.rights.size(); index < vgright.getChildCount(); ++index)
            {
                vgright.getChildAt(index).setVisibility(View.GONE);
            }
        }
        else
        {
            for (int index = 0; index < vgright.getChildCount(); ++index)
            {
                vgright.getChildAt(index).setVisibility(View.GONE);
            }
        }
        // The group box is recomputed after the children are bound, so it matches the restored
        // child states.
        updateGroupCheckState();
    }

    public final void updateGroupCheckState()
    {
        // Starts as true, so a null or empty rights list leaves the group checked. With selections
        // [true, false], the loop stops at index 1 and the result is false.
        boolean selected = true;
        if (data.rights != null)
        {
            for (int index = 0; index < data.rights.size(); ++index)
            {
                if (!data.rights.get(index).selected)
                {
                     selected = false;
                     break;
                }
            }
        }

        // `setChecked` does not fire the group's OnClickListener, so this update does not copy the
        // state back to the children.
        chkgroup.setChecked(selected);
    }
}
