/*
 * Adds a team member by phone number plus SMS code, inheriting the phone field tvphone, the code
 * field tvvc and the code request flow from SmsActivity. The role is picked on SelectActivity
 * under request code 1014. Its name is shown in tvrole and its id is kept in tvrole's tag, which
 * is what submit sends. submit checks the fields in order, shows a loading view, and runs
 * AddUserTask with the status set to enabled. On success it returns RESULT_OK, which makes the
 * user list refresh both of its tabs.
 */
package com.calnenia.merchant.activity.storeinfo.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.SmsActivity;
import com.calnenia.merchant.activity.storeinfo.role.SelectActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AddUserTask;
import unnamed.HttpRequest;
import unnamed.KeyboardUtil;
import unnamed.OrderItem;
import unnamed.SwitchStatus;
import unnamed.StringUtils2;

public class AddActivity extends SmsActivity {

    @ViewInject
    public TitleBar titlebar;

    @ViewInject
    public EditText tvname;
    @ViewInject
    public TextView tvrole;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_storeinfo_user_add);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        // Calling the parent first keeps the listeners that SmsActivity sets up for the phone and
        // code fields. This method then only adds the title bar and role listeners.
        super.initListeners();
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddActivity.this.finish();
            }
        });
        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存
                submit();
            }
        });

        tvrole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the id of the previously picked role. An empty string is sent when
                // none has been picked, so SelectActivity always receives a non-null extra.
                String selection="";
                if (tvrole.getTag()!=null) {
                    selection=tvrole.getTag().toString();
                }
                Intent intent=new Intent(AddActivity.this, SelectActivity.class);
                intent.putExtra("select", selection);
                startActivityForResult(intent, 1014);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name is shown as text while the id goes into the tag. submit reads only the tag, so
        // text and tag must be set together. For example, picking a role named "Cashier" with id
        // "7" shows "Cashier" and submits "7".
        if (requestCode==1014&&resultCode==RESULT_OK) {
            OrderItem item=(OrderItem) data.getSerializableExtra("data");
            tvrole.setText(item.name);
            tvrole.setTag(item.id);
        }
    }

    @Override
    public int getSmsType() {
        // The returned value is handed to SmsActivity, which uses it for this screen's code
        // requests.
        return 2;
    }

    @Override
    public void onCodeRequested() {
        // Runs the full submit path, so a missing code, name or role still stops at its toast
        // instead of sending the request.
        submit();
    }

    /**
     * Checks stop at the first failure, in this order: phone, code, name, role. Each text field
     * that fails gets a toast, gains focus and opens the keyboard. A missing role only shows a
     * toast, because tvrole is filled through SelectActivity rather than typed in.
     */
    public final void submit() {
        String phone = tvphone.getText().toString();
        String code = tvvc.getText().toString();
        if (StringUtils2.isEmpty(phone)) {
            showResToastShort(R.string.storeinfo_user_add_phone_hint);
            tvphone.requestFocus();
            KeyboardUtil.showKeyboard(this, tvphone);
            return ;
        }
        if (StringUtils2.isEmpty(code)) {
            showResToastShort(R.string.bindphone_validcode_hint);
            tvvc.requestFocus();
            KeyboardUtil.showKeyboard(this, tvvc);
            return ;
        }

        String name=tvname.getText().toString();
        if (StringUtils2.isEmpty(name)) {
            showResToastShort(R.string.storeinfo_user_add_name_hint);
            tvname.requestFocus();
            KeyboardUtil.showKeyboard(this, tvname);
            return ;
        }

        if (tvrole.getTag()==null) {
            showResToastShort(R.string.storeinfo_user_add_role_hint);
            return ;
        }
        String roleId=tvrole.getTag().toString();

        // api request
        if(null == addUserTask) {
            addUserTask = new AddUserTask(this);
        }

        KeyboardUtil.hideKeyboard(this);
        // Every callback path below calls showContentView, so the loading view is cleared on both
        // success and error.
        showLoadingView();

        // The member is always created with the enabled status value. That means after a
        // successful add the new member belongs under the enabled tab of the user list.
        addUserTask.execute(phone, code, name, roleId, SwitchStatus.enabled.getValue(), new ApiCallback<Void>() {

            @Override
            public void onError(HttpRequest<Void> request) {
                showContentView();
                // Any error code other than -2 shows the generic failure toast. A -2 error only
                // restores the content view, with no message.
                if (request.errorCode!=-2) {
                    showResToastShort(R.string.storeinfo_user_add_error);
                }
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContentView();
                ApiResult<Void> handler=request.responseHandler;
                if (handler.success) {
                    showResToastShort(R.string.storeinfo_user_add_succ);
                    setResult(RESULT_OK);
                    finish();
                }else{
                    String error=handler.message;
                    if (StringUtils2.isEmpty(error)) {
                        error=getString(R.string.storeinfo_user_add_error);
                    }
                    showToast(error);
                }
            }
        });
    }
    /**
     * Stays null until the first valid submit, which creates the task lazily.
     */
    public AddUserTask addUserTask = null;
}
