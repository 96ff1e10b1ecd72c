/*
 * A form for creating or editing a role, held as an OrderItem, with a name, a brief, an enabled
 * toggle and a list of grouped rights. bindRole and onViewsReady both call fillForm, so the form
 * is filled whichever of them runs last. reload fetches data through ShopApi into a
 * RoleRightsCallback that is given this view. save checks the fields, writes them into the role
 * and joins the selected right ids before posting. delete runs only after a confirmation dialog
 * and sends the role id. Save and delete share one lazily created ShopApi. On success each of them
 * finishes the hosting Activity with RESULT_OK.
 */
package com.calnenia.merchant.view.storeinfo.role;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.HttpRequest;
import unnamed.OrderItem;
import unnamed.PageHost;
import unnamed.RightNode;
import unnamed.RoleRightsCallback;
import unnamed.ShopApi;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.SwitchStatus;

public class InfoView extends LoadingLayout {

    @ViewInject
    public EditText tvname;
    @ViewInject
    public EditText tvbrief;
    @ViewInject
    public TextView tvbrieflen;
    @ViewInject
    public ToggleButton tbstatus;
    @ViewInject
    public com.calnenia.merchant.view.storeinfo.role.right.ListView lstright;
    @ViewInject
    public View btndelete;
    @ViewInject
    public View lltime;
    @ViewInject
    public TextView tvtime;

    /**
     * Must be set through bindRole before save or delete, because both use it without a null
     * check.
     */
    public OrderItem role;

    public InfoView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();

        tvbrief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvbrieflen.setText(tvbrief.getText().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The button only opens a confirmation dialog; delete runs from the dialog's own listener.
        btndelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.showAlertDialog(InfoView.this.context, R.string.storeinfo_role_delete_confirm, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete();
                    }
                });
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_storeinfo_role_add;
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public void onViewsReady() {
        fillForm();
    }

    /**
     * tvname being non-null shows that the views are already injected. Before that, filling is
     * left to onViewsReady.
     */
    public void bindRole(OrderItem role) {
        this.role = role;
        if (tvname != null) {
            fillForm();
        }
    }

    /**
     * Fills only for a role that exists and reports isUpdate(). For a new role, the time row and
     * the delete button stay as the layout sets them.
     */
    public final void fillForm() {
        if (role != null && role.isUpdate()) {
            tvname.setText(role.name);
            tvbrief.setText(role.brief);
            // The toggle is on only when the status equals SwitchStatus.enabled.
            tbstatus.setChecked(role.getStatus() == SwitchStatus.enabled);
            tvtime.setText(StringUtils2.formatDate(role.time));
            lltime.setVisibility(View.VISIBLE);
            btndelete.setVisibility(View.VISIBLE);
        }
    }

    public ShopApi presenter;

    @Override
    public void reload() {
        showLoading();
        if (presenter == null) {
            PageHost host = context instanceof PageHost ? (PageHost) context : null;
            presenter = new ShopApi(host);
        }
        showLoading();
        // The callback holds this view, so the result comes back to this form.
        presenter.loadAll(new RoleRightsCallback(this));
    }

    public void save() {
        String name = StringUtils.getText(tvname);
        if (StringUtils2.isEmpty(name)) {
            AppUtils2.showToastById(R.string.storeinfo_role_add_name_hint, Toast.LENGTH_SHORT);
            return;
        } else {
            // Each field is written into role as soon as it passes. A later failed check therefore
            // leaves the earlier fields changed on the role.
            role.name = name;
        }
        String brief = StringUtils.getText(tvbrief);
        if (StringUtils2.isEmpty(brief)) {
            AppUtils2.showToastById(R.string.storeinfo_role_add_brief_hint, Toast.LENGTH_SHORT);
            return;
        } else {
            role.brief = brief;
        }
        // Stores the enum's getValue(), not the enum itself.
        role.status = (tbstatus.isChecked() ? SwitchStatus.enabled : SwitchStatus.disabled).getValue();

        ArrayList<RightNode> groups = lstright.getItems();

        // Join the ids of all selected rights into a comma-separated list
        StringBuilder sb = new StringBuilder();
        // Groups whose rights are null are skipped. For example, group A has right 3 selected and
        // right 5 not, group B has null rights, and group C has right 7 selected; this gives
        // "3,7,".
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).rights != null) {
                for (int j = 0; j < groups.get(i).rights.size(); j++) {
                    if (groups.get(i).rights.get(j).selected) {
                        sb.append(groups.get(i).rights.get(j).id).append(",");
                    }
                }
            }
        }
        // Removes the trailing comma, so "3,7," becomes "3,7". When nothing is selected, the
        // builder stays empty.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        role.rights = sb.toString();
        // An empty list means no right was selected, so the save stops here.
        if (StringUtils2.isEmpty(role.rights)) {
            AppUtils2.showToastById(R.string.storeinfo_role_add_right_hint, Toast.LENGTH_SHORT);
            return;
        }
        if (presenter == null) {
            PageHost host = context instanceof PageHost ? (PageHost) context : null;
            presenter = new ShopApi(host);
        }
        showLoading();
        presenter.save(role, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                // Error code -2 gets no toast; every other code shows the save error.
                if (request.errorCode != -2) {
                    AppUtils2.showToastById(R.string.storeinfo_role_save_error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                ApiResult<Void> response = request.responseHandler;
                String msg = response.message;
                if (response.success) {
                    // A non-empty server message is shown first, with the local string as the
                    // fallback. The cast below requires an Activity host.
                    AppUtils2.showToast(TextUtils.isEmpty(msg) ? InfoView.this.context.getString(R.string.storeinfo_role_save_succ) : msg, Toast.LENGTH_SHORT);
                    Activity activity = (Activity) InfoView.this.context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    AppUtils2.showToast(TextUtils.isEmpty(msg) ? InfoView.this.context.getString(R.string.storeinfo_role_save_error) : msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public void delete() {
        if (presenter == null) {
            PageHost host = context instanceof PageHost ? (PageHost) context : null;
            presenter = new ShopApi(host);
        }
        showLoading();
        // The request goes to loadById with the role's id. Its callbacks handle the result the
        // same way as save does, with delete strings.
        presenter.loadById(role.id, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                // As in save, error code -2 does not show a toast.
                if (request.errorCode != -2) {
                    AppUtils2.showToastById(R.string.storeinfo_role_delete_error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                ApiResult<Void> response = request.responseHandler;
                String msg = response.message;
                if (response.success) {
                    AppUtils2.showToast(TextUtils.isEmpty(msg) ? InfoView.this.context.getString(R.string.storeinfo_role_delete_succ) : msg, Toast.LENGTH_SHORT);
                    Activity activity = (Activity) InfoView.this.context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    AppUtils2.showToast(TextUtils.isEmpty(msg) ? InfoView.this.context.getString(R.string.storeinfo_role_delete_error) : msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

}
