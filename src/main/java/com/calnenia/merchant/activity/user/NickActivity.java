/*
 * Edits the merchant's display name. initViews fills the field from UserSession, and the right
 * title button validates the input and sends the change through UserApi2.updateProfile with a
 * NickUpdateCallback bound to this activity.
 */
package com.calnenia.merchant.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.KeyboardUtil;
import unnamed.MerchantInfo;
import unnamed.NickUpdateCallback;
import unnamed.UserApi2;
import unnamed.UserSession;
import unnamed.StringUtils2;

public class NickActivity extends LoadingActivity
{
    @ViewInject
    public TitleBar titlebar;
    
    @ViewInject
    public EditText tvname;
    
    public UserApi2 client;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void initViews()
    {
        // Prefills the field with the stored name so the user edits the current value.
        tvname.setText(UserSession.get().name);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void initListeners()
    {
        super.initListeners();
        titlebar.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titlebar.setRightClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final String sname = tvname.getText().toString();
                // Empty input is rejected with a toast and focus on the field, and no request is
                // sent.
                if (StringUtils2.isEmpty(sname))
                {
                    showResToastShort(R.string.userinfo_nick_hint);
                    tvname.requestFocus();
                    KeyboardUtil.showKeyboard(NickActivity.this, tvname);
                }
                else
                {
                    // The client is created on the first valid save and reused afterwards.
                    if (client == null)
                    {
                        client = new UserApi2(NickActivity.this);
                    }
                    KeyboardUtil.hideKeyboard(NickActivity.this);
                    showLoadingView();
                    // The new name is set on a clone rather than on the object returned by
                    // UserSession.get(). The clone carries its other profile fields to
                    // updateProfile as they are.
                    MerchantInfo info = UserSession.get().clone();
                    info.name = sname;
                    // What happens after the server answers is decided by NickUpdateCallback.
                    client.updateProfile(info, new NickUpdateCallback(NickActivity.this));
                }
            }
        });
    }
}
