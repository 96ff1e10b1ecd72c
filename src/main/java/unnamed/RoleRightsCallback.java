/*
 * Loads the full rights tree for a role screen and marks the role's current rights as selected
 * before handing the list to InfoView's lstright. A failed result, a null page or a null array
 * shows an error toast and the error state.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.role.InfoView;

import java.util.ArrayList;

public class RoleRightsCallback extends ApiCallback<PageResult<RightNode>>
{
    public final InfoView view;

    @Override
    public void onResponse(HttpRequest<PageResult<RightNode>> request)
    {
        ApiResult<PageResult<RightNode>> result = request.responseHandler;
        PageResult<RightNode> page = request.parsed;
        if (!result.success || page == null || page.getArray() == null)
        {
            String message = result.message;
            AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? this.view.context.getString(R.string.storeinfo_role_add_right_error) : message, Toast.LENGTH_SHORT);
            this.view.showError();
            return;
        }
        InfoView infoView = this.view;
        ArrayList<RightNode> data = page.getArray();
        OrderItem item = infoView.role;
        // item.rights is a comma-separated id list. Blank entries, such as the middle one in
        // "a,,b", are skipped.
        if (item != null && !StringUtils2.isEmpty(item.rights))
        {
            String[] arrayOfString = item.rights.split(",");
            for (int i = 0; i < arrayOfString.length; i++)
            {
                String right = arrayOfString[i];
                if (!StringUtils2.isEmpty(right))
                {
                    // Each id is searched across every group's child rights, group by group.
                    for (int j = 0; j < data.size(); j++)
                    {
                        if (data.get(j).rights != null)
                        {
                            for (int k1 = 0; k1 < data.get(j).rights.size(); k1++)
                            {
                                if (right.equals(data.get(j).rights.get(k1).id))
                                {
                                    data.get(j).rights.get(k1).selected = true;
                                    // Setting j to the size also ends the outer group loop, so
                                    // only the first match for each id is marked. For ids "3,7",
                                    // each id gets its own search.
                                    j = data.size();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The same node objects are passed on, so the selected flags set above appear in the list.
        infoView.lstright.setItems(data);
        this.view.showContent();
    }

    @Override
    public void onError(HttpRequest<PageResult<RightNode>> request)
    {
        this.view.showError();
        if (request.errorCode == -2) return;
        AppUtils2.showToastById(R.string.storeinfo_role_add_right_error, Toast.LENGTH_SHORT);
    }

    public RoleRightsCallback(InfoView view)
    {
        this.view = view;
    }
}
