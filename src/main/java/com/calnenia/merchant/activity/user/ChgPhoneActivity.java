/*
 * Takes a phone number and SMS code and submits them through UserApi2.bindPhone2, triggered by the
 * title bar's right button or the onCodeRequested hook. submit reads the inherited phone and code
 * fields and stops at the first empty one. It then shows the loading view until the callback
 * restores the content. A successful answer ends the screen with RESULT_OK; failures keep it open
 * with either the server's message or a generic one.
 */
package com.calnenia.merchant.activity.user;

import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.SmsActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.HttpRequest;
import unnamed.KeyboardUtil;
import unnamed.UserApi2;
import unnamed.StringUtils2;

public class ChgPhoneActivity extends SmsActivity
{
    @ViewInject
    public TitleBar titlebar;
    
    /**
     * Built lazily on the first valid submit and kept for later ones.
     */
    public UserApi2 client;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chgphone);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void initViews()
    {
        
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void initListeners()
    {
        super.initListeners();
        // The left title button closes without a result; the right one submits.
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
                submit();
            }
        });
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getSmsType()
    {
        // Returns 0, the same value BindPhoneActivity hands to the superclass.
        return 0;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCodeRequested()
    {
        submit();
    }
    
    public final void submit()
    {
        
        final String phone = tvphone.getText().toString();
        final String vc = tvvc.getText().toString();
        // The phone check wins when both fields are empty; focus and the keyboard go to the field
        // that failed.
        if (StringUtils2.isEmpty(phone))
        {
            showResToastShort(R.string.bindphone_phone_hint);
            tvphone.requestFocus();
            KeyboardUtil.showKeyboard(this, tvphone);
            return;
        }
        if (StringUtils2.isEmpty(vc))
        {
            showResToastShort(R.string.bindphone_validcode_hint);
            tvvc.requestFocus();
            KeyboardUtil.showKeyboard(this, tvvc);
            return;
        }
        
        if (this.client == null)
        {
            this.client = new UserApi2(this);
        }
        // Reached only after both fields pass, so the loading view is never shown for rejected
        // input.
        KeyboardUtil.hideKeyboard(this);
        showLoadingView();
        
        this.client.bindPhone2(phone, vc, new ApiCallback<Void>()
        {
            
            @Override
            public void onResponse(HttpRequest<Void> request)
            {
                showContentView();
                
                ApiResult<Void> result = request.responseHandler;
                // Only success sets RESULT_OK and finishes. A non-empty server message is
                // preferred over the generic error string.
                if (result.success)
                {
                    showResToastShort(R.string.bindphone_succ);
                    setResult(RESULT_OK);
                    finish();
                }
                else if (!StringUtils2.isEmpty(result.message))
                {
                    showToast(result.message);
                }
                else
                {
                    showToast(getString(R.string.bindphone_error));
                }
            }
            
            @Override
            public void onError(HttpRequest<Void> request)
            {
                // Restores the content view before deciding on the toast, so even a cancelled
                // request leaves the loading view closed.
                showContentView();
                // -2: request was cancelled, no error toast
                if (request.errorCode != -2)
                {
                    showResToastShort(R.string.bindphone_error);
                }
            }
        });
    }
}
