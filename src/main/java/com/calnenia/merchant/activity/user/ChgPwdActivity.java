/*
 * Handles a password change. The title bar's right button reads the old, new and confirmation
 * passwords and checks the new pair. It then shows the loading view and hands the request to
 * UserApi2.changePassword with a ChangePasswordCallback bound to this activity. Three eye icons
 * each toggle one field between masked and plain text, keeping that state in the icon's view tag.
 * The left title button closes the screen without contacting the server.
 */
package com.calnenia.merchant.activity.user;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.ChangePasswordCallback;
import unnamed.KeyboardUtil;
import unnamed.UserApi2;
import unnamed.StringUtils2;

public class ChgPwdActivity extends LoadingActivity
{
    @ViewInject
    public TitleBar titlebar;
    
    @ViewInject
    public EditText tvoldpwd;
    
    @ViewInject
    public EditText tvnewpwd;
    
    @ViewInject
    public EditText tvnewpwd2;
    
    /**
     * Each eye icon stores the visibility state of its field in its tag: null while the text is
     * masked, Boolean TRUE while it is shown. The fields start masked, with a null tag.
     */
    @ViewInject
    public ImageView imgpwdeyeold;
    
    @ViewInject
    public ImageView imgpwdeyenew;
    
    
    @ViewInject
    public ImageView imgpwdeyenew2;
    
    /**
     * Created on the first submit that passes the checks and reused afterwards.
     */
    public UserApi2 client;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chgpwd);
    }
    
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
        // Closes immediately; nothing typed into the fields is sent.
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
                final String oldPwd = ChgPwdActivity.this.tvoldpwd.getText().toString();
                final String newPwd = ChgPwdActivity.this.tvnewpwd.getText().toString();
                // The checks run in this order: new password, confirmation, then match. The first
                // failure shows a toast, focuses that field, opens the keyboard and stops the
                // submit.
                if (StringUtils2.isEmpty(newPwd))
                {
                    showResToastShort(R.string.chgpwd_newpwd_hint);
                    ChgPwdActivity.this.tvnewpwd.requestFocus();
                    KeyboardUtil.showKeyboard(ChgPwdActivity.this, ChgPwdActivity.this.tvnewpwd);
                    return;
                }
                final String confirmPwd = ChgPwdActivity.this.tvnewpwd2.getText().toString();
                if (StringUtils2.isEmpty(confirmPwd))
                {
                    showResToastShort(R.string.chgpwd_newpwd2_hint);
                    ChgPwdActivity.this.tvnewpwd2.requestFocus();
                    KeyboardUtil.showKeyboard(ChgPwdActivity.this, ChgPwdActivity.this.tvnewpwd2);
                    return;
                }
                // This is an exact, case-sensitive comparison. For example, a new password "abc1"
                // with confirmation "abc2" fails here, and focus goes back to the confirmation
                // field, not the new-password field.
                if (!confirmPwd.equals(newPwd))
                {
                    showResToastShort(R.string.chgpwd_newpwd_notequal);
                    ChgPwdActivity.this.tvnewpwd2.requestFocus();
                    KeyboardUtil.showKeyboard(ChgPwdActivity.this, ChgPwdActivity.this.tvnewpwd2);
                    return;
                }
                if (ChgPwdActivity.this.client == null)
                {
                    ChgPwdActivity.this.client = new UserApi2(ChgPwdActivity.this);
                }
                // The keyboard hides and the loading view appears only once every check has
                // passed.
                KeyboardUtil.hideKeyboard(ChgPwdActivity.this);
                showLoadingView();
                // Handling of the server's answer is left to ChangePasswordCallback, which is
                // given this activity.
                ChgPwdActivity.this.client.changePassword(oldPwd, newPwd, new ChangePasswordCallback(ChgPwdActivity.this));
            }
        });
        
        //旧密码的监听事件
        imgpwdeyeold.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A null tag means the field is currently masked, so this click reveals it; a
                // non-null tag means it is shown, so this click masks it again. For example, the
                // first click sets plain text and tag TRUE, and the second masks the text and
                // clears the tag.
                boolean showPwdFlag = ChgPwdActivity.this.imgpwdeyeold.getTag() == null;
                if (showPwdFlag) {
                    ChgPwdActivity.this.imgpwdeyeold.setImageResource(R.drawable.pwd_show);
                    ChgPwdActivity.this.tvoldpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ChgPwdActivity.this.imgpwdeyeold.setTag(Boolean.valueOf(true));
                }else{
                    ChgPwdActivity.this.imgpwdeyeold.setImageResource(R.drawable.pwd_hide);
                    ChgPwdActivity.this.tvoldpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ChgPwdActivity.this.imgpwdeyeold.setTag(null);
                }
                // Puts the cursor after the last character once the display mode changes, so
                // further typing appends.
                EditText localEditText = ChgPwdActivity.this.tvoldpwd;
                localEditText.setSelection(tvoldpwd.getText().toString().length());
            }
        });
        
        //新密码的监听事件
        imgpwdeyenew.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the same null-tag toggle as the old-password icon, applied to the
                // new-password field.
                boolean showPwdFlag = ChgPwdActivity.this.imgpwdeyenew.getTag() == null;
                if (showPwdFlag){
                    ChgPwdActivity.this.imgpwdeyenew.setImageResource(R.drawable.pwd_show);
                    ChgPwdActivity.this.tvnewpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ChgPwdActivity.this.imgpwdeyenew.setTag(Boolean.valueOf(true));
                }else{
                    ChgPwdActivity.this.imgpwdeyenew.setImageResource(R.drawable.pwd_hide);
                    ChgPwdActivity.this.tvnewpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ChgPwdActivity.this.imgpwdeyenew.setTag(null);
                }
                EditText localEditText = ChgPwdActivity.this.tvnewpwd;
                localEditText.setSelection(tvnewpwd.getText().toString().length());
            }
        });
        
        //确认密码的监听事件
        imgpwdeyenew2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the same toggle for the confirmation field; each icon's state is
                // independent of the other two.
                boolean showPwdFlag = ChgPwdActivity.this.imgpwdeyenew2.getTag() == null;
                if (showPwdFlag){
                    ChgPwdActivity.this.imgpwdeyenew2.setImageResource(R.drawable.pwd_show);
                    ChgPwdActivity.this.tvnewpwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ChgPwdActivity.this.imgpwdeyenew2.setTag(Boolean.valueOf(true));
                }else{
                    ChgPwdActivity.this.imgpwdeyenew2.setImageResource(R.drawable.pwd_hide);
                    ChgPwdActivity.this.tvnewpwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ChgPwdActivity.this.imgpwdeyenew2.setTag(null);
                }
                EditText localEditText = ChgPwdActivity.this.tvnewpwd2;
                localEditText.setSelection(tvnewpwd2.getText().toString().length());
            }
        });
    }
}
