/*
 * Collects a phone number and an SMS verification code, then asks the server through
 * UserApi2.bindPhone2 to bind them. The phone and code fields are inherited from SmsActivity. Both
 * the action button and the onCodeRequested hook lead into submit, which validates the input,
 * shows the loading view and sends the request. The callback restores the content view on every
 * outcome, and on success it returns RESULT_OK to the caller and closes the screen.
 */
package com.calnenia.merchant.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.SmsActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.HttpRequest;
import unnamed.KeyboardUtil;
import unnamed.UserApi2;
import unnamed.StringUtils2;

public class BindPhoneActivity extends SmsActivity
{
    @ViewInject
    public View btnback;
    
    @ViewInject
    public Button btnaction;
    
    /**
     * Created lazily by the first submit that passes validation and reused by later submits.
     */
    public UserApi2 client;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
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
        // Back closes the screen without setting a result, so the caller receives the default
        // cancelled result.
        btnback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        btnaction.setOnClickListener(new View.OnClickListener()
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
        // Returns 0; FindPwdActivity returns 1 for the same hook.
        return 0;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCodeRequested()
    {
        // Routes the superclass hook into the same validation and request path that the action
        // button uses.
        submit();
    }
    
    public final void submit()
    {
        
        final String phone = tvphone.getText().toString();
        final String vc = tvvc.getText().toString();
        // The phone is checked before the code, so when both are empty only the phone prompt
        // appears. The failing field gets focus and the keyboard.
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
        // Runs only after validation passes, so rejected input never leaves the screen in the
        // loading state.
        KeyboardUtil.hideKeyboard(this);
        showLoadingView();
        
        this.client.bindPhone2(phone, vc, new ApiCallback<Void>()
        {
            
            @Override
            public void onResponse(HttpRequest<Void> request)
            {
                // Called first in both callbacks, so the loading view is dismissed whatever the
                // server answers.
                showContentView();
                
                ApiResult<Void> result = request.responseHandler;
                // There are three outcomes: success closes with RESULT_OK; a failure with text
                // such as "code expired" shows that text; a failure with an empty message falls
                // back to the generic bind error string.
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
                showContentView();
                // -2: request was cancelled, no error toast
                if (request.errorCode != -2)
                {
                    showResToastShort(R.string.bindphone_error);
                }
            }
        });
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getTitleBarColor()
    {
        return getResources().getColor(R.color.main_bg);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasBottomBar()
    {
        return true;
    }
    
}
