package com.calnenia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calnenia.merchant.activity.LoginActivity;
import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.user.ChgPwdActivity;
import com.calnenia.merchant.activity.user.FindPwdActivity;
import com.calnenia.merchant.activity.user.NickActivity;
import com.calnenia.merchant.activity.user.PhoneLoginActivity;
import com.calnenia.merchant.activity.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Accounts;
import unnamed.AppUtils;
import unnamed.UserSession;

/** Sign-in and the account screens against the replacement server. */
public class AccountTest extends AppTestBase {

    @Test
    public void phoneLoginOpensTheMainPage() throws Exception {
        merchant("13800000001", "secret1", "Piano House");
        final PhoneLoginActivity a = launch(PhoneLoginActivity.class);
        a.tvphone.setText("13800000001");
        a.tvpassword.setText("secret1");
        a.btnaction.performClick();
        await(() -> UserSession.get().isLogin());
        assertEquals("Piano House", UserSession.get().getStore().name);
        next(a, MainActivity.class);
    }

    @Test
    public void phoneLoginRefusesWrongPasswordAndEmptyFields() throws Exception {
        merchant("13800000002", "secret2", "Violin House");
        final PhoneLoginActivity a = launch(PhoneLoginActivity.class);
        a.btnaction.performClick();
        assertEquals(a.getString(R.string.phonelogin_phone_hint), toast());
        a.tvphone.setText("13800000002");
        a.btnaction.performClick();
        assertEquals(a.getString(R.string.phonelogin_pwd_hint), toast());
        a.tvpassword.setText("wrong");
        a.btnaction.performClick();
        await(() -> toast() != null && !toast().equals(a.getString(R.string.phonelogin_pwd_hint)));
        assertFalse(UserSession.get().isLogin());
    }

    @Test
    public void findPasswordSetsTheNewPasswordForLogin() throws Exception {
        Accounts.Account m = merchant("13800000003", "old", "Drum House");
        final FindPwdActivity a = launch(FindPwdActivity.class);
        a.tvphone.setText("13800000003");
        a.btnvc.performClick();
        await(() -> server.smsCode("13800000003") != null);
        a.tvvc.setText(server.smsCode("13800000003"));
        a.tvpwd.setText("newsecret");
        a.btnaction.performClick();
        await(a::isFinishing);
        assertEquals(AppUtils.md5("newsecret"), m.pwd);
    }

    @Test
    public void nicknameIsSavedOnTheServer() throws Exception {
        Accounts.Account m = merchant("13800000004", "pw", "Flute House");
        signIn(m);
        final NickActivity a = launch(NickActivity.class);
        a.tvname.setText("");
        a.titlebar.rightText.performClick();
        assertEquals(a.getString(R.string.userinfo_nick_hint), toast());
        a.tvname.setText("Flute Master");
        a.titlebar.rightText.performClick();
        await(a::isFinishing);
        assertEquals("Flute Master", m.name);
        assertEquals("Flute Master", UserSession.get().name);
    }

    @Test
    public void changePasswordChecksTheRepeatAndSaves() throws Exception {
        Accounts.Account m = merchant("13800000005", "pw5", "Harp House");
        signIn(m);
        final ChgPwdActivity a = launch(ChgPwdActivity.class);
        a.tvoldpwd.setText("pw5");
        a.tvnewpwd.setText("next5");
        a.tvnewpwd2.setText("other");
        a.titlebar.rightText.performClick();
        assertEquals(a.getString(R.string.chgpwd_newpwd_notequal), toast());
        a.tvnewpwd2.setText("next5");
        a.titlebar.rightText.performClick();
        await(a::isFinishing);
        assertEquals(AppUtils.md5("next5"), m.pwd);
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        signIn(merchant("13800000006", "pw6", "Lute House"));
        UserInfoActivity a = launch(UserInfoActivity.class);
        a.uvuserinfo.btnlogout.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast();
        assertFalse(UserSession.get().isLogin());
        next(a, LoginActivity.class);
    }

    @Test
    public void anUnknownTokenReturnsToLogin() throws Exception {
        Accounts.Account m = merchant("13800000007", "pw7", "Oboe House");
        signIn(m);
        UserSession.get().token = "forgotten";
        final NickActivity a = launch(NickActivity.class);
        a.tvname.setText("Anything");
        a.titlebar.rightText.performClick();
        await(() -> !UserSession.get().isLogin());
        toast();
        assertTrue(ShadowToast.showedToast(a.getString(R.string.login_invalid)));
    }
}
