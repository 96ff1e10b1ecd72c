/*
 * Collects a phone number, an SMS code and a new password, and sends all three through
 * UserApi2.registerByMobile. The phone and code fields are inherited from SmsActivity, while the
 * password field and its eye toggle are declared here. Both the action button and the
 * onCodeRequested hook call submit. submit validates the fields, shows the loading view and, on
 * success, finishes with RESULT_OK.
 */
package com.calnenia.merchant.activity.user;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.SmsActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.HttpRequest;
import unnamed.KeyboardUtil;
import unnamed.UserApi2;
import unnamed.StringUtils2;

public class FindPwdActivity extends SmsActivity
{
    @ViewInject
    public View btnback;
    
    @ViewInject
    public EditText tvpwd;
    
    /**
     * The tag holds the visibility state: null while tvpwd is masked, TRUE while it is shown.
     */
    @ViewInject
    public ImageView imgpwdeye;
    
    @ViewInject
    public Button btnaction;
    
    /**
     * Built by the first valid submit and reused by later ones.
     */
    public UserApi2 client;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd);
        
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
        btnback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        imgpwdeye.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A null tag means the field is masked, so this click reveals it. For example,
                // from tag null the field shows plain text and the tag becomes TRUE; the next
                // click masks it and sets the tag back to null.
                boolean showpwd = imgpwdeye.getTag() == null;
                
                if (showpwd)
                {
                    imgpwdeye.setImageResource(R.drawable.pwd_show);
                    tvpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgpwdeye.setTag(true);
                }
                else
                {
                    imgpwdeye.setImageResource(R.drawable.pwd_hide);
                    tvpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgpwdeye.setTag(null);
                }
                // Moves the cursor to the end after the mode switch, so typing continues after the
                // last character.
                tvpwd.setSelection(tvpwd.getText().toString().length());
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
        // Returns 1, unlike the 0 that BindPhoneActivity and ChgPhoneActivity return for this
        // hook.
        return 1;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCodeRequested()
    {
        // Sends the superclass hook through the same checks as the action button.
        submit();
    }
    
    public final void submit()
    {
        
        final String phone = tvphone.getText().toString();
        final String vc = tvvc.getText().toString();
        final String pwd = tvpwd.getText().toString();
        
        // The fields are checked in the order phone, code, password. Only the first empty one is
        // reported, focused and given the keyboard.
        if (StringUtils2.isEmpty(phone))
        {
            showResToastShort(R.string.findpwd_phone_hint);
            tvphone.requestFocus();
            KeyboardUtil.showKeyboard(this, tvphone);
            return;
        }
        if (StringUtils2.isEmpty(vc))
        {
            showResToastShort(R.string.findpwd_validcode_hint);
            tvvc.requestFocus();
            KeyboardUtil.showKeyboard(this, tvvc);
            return;
        }
        
        if (StringUtils2.isEmpty(pwd))
        {
            showResToastShort(R.string.findpwd_newpwd_hint);
            tvpwd.requestFocus();
            KeyboardUtil.showKeyboard(this, tvpwd);
            return;
        }
        
        if (this.client == null)
        {
            this.client = new UserApi2(this);
        }
        // Reached only when all three fields are non-empty.
        KeyboardUtil.hideKeyboard(this);
        showLoadingView();
        
        this.client.registerByMobile(phone, vc, pwd, new ApiCallback<Void>()
        {
            
            @Override
            public void onResponse(HttpRequest<Void> request)
            {
                showContentView();
                
                ApiResult<Void> result = request.responseHandler;
                // Success shows a toast, sets RESULT_OK and finishes. Otherwise the server message
                // is shown if it is non-empty, or the generic error string if not, and the screen
                // stays open for another try.
                if (result.success)
                {
                    showResToastShort(R.string.findpwd_succ);
                    setResult(RESULT_OK);
                    finish();
                }
                else if (!StringUtils2.isEmpty(result.message))
                {
                    showToast(result.message);
                }
                else
                {
                    showToast(getString(R.string.findpwd_error));
                }
            }
            
            @Override
            public void onError(HttpRequest<Void> request)
            {
                // Clears the loading view on every error, including the cancelled case that skips
                // the toast.
                showContentView();
                // -2: request was cancelled, no error toast
                if (request.errorCode != -2)
                {
                    showResToastShort(R.string.findpwd_error);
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
