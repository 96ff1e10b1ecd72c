/*
 * Drives the account screens end to end under Robolectric: each test registers an account with
 * merchant(), may sign the app in with signIn(), launches a screen, types and clicks, then uses
 * await() to let worker-thread requests finish before checking the server's account record and the
 * UserSession singleton. Input checks that toast right after a click run before any request, so
 * those asserts need no await. Each test uses its own phone number because the server is replaced
 * only when the test class changes, so earlier accounts of this class stay registered.
 */
package com.calnenia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import com.calnenia.merchant.activity.LoginActivity;
import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.user.BindPhoneActivity;
import com.calnenia.merchant.activity.user.ChgPhoneActivity;
import com.calnenia.merchant.activity.user.ChgPwdActivity;
import com.calnenia.merchant.activity.user.FindPwdActivity;
import com.calnenia.merchant.activity.user.NickActivity;
import com.calnenia.merchant.activity.user.PhoneLoginActivity;
import com.calnenia.merchant.activity.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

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
        // Login answers on a worker thread; the test waits until the screen has queued its next
        // activity before reading the session's store name.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("Piano House", UserSession.get().getStore().name);
        next(a, MainActivity.class);
    }

    @Test
    public void phoneLoginRefusesWrongPasswordAndEmptyFields() throws Exception {
        merchant("13800000002", "secret2", "Violin House");
        final PhoneLoginActivity a = launch(PhoneLoginActivity.class);
        // With both fields empty the phone hint comes first; once a phone is typed the password
        // hint follows, both checked without a request.
        a.btnaction.performClick();
        assertEquals(a.getString(R.string.phonelogin_phone_hint), toast());
        a.tvphone.setText("13800000002");
        a.btnaction.performClick();
        assertEquals(a.getString(R.string.phonelogin_pwd_hint), toast());
        a.tvpassword.setText("wrong");
        a.btnaction.performClick();
        // The server's refusal text is not fixed here, so the wait ends on any toast that differs
        // from the password hint.
        await(() -> toast() != null && !toast().equals(a.getString(R.string.phonelogin_pwd_hint)));
        assertFalse(UserSession.get().isLogin());
    }

    @Test
    public void findPasswordSetsTheNewPasswordForLogin() throws Exception {
        Accounts.Account m = merchant("13800000003", "old", "Drum House");
        final FindPwdActivity a = launch(FindPwdActivity.class);
        a.tvphone.setText("13800000003");
        a.btnvc.performClick();
        // The code request must succeed before the server holds a code for the phone, which
        // smsCode then reads back.
        await(() -> a.getString(R.string.validcode_hassend).equals(toast()));
        a.tvvc.setText(server.smsCode("13800000003"));
        a.tvpwd.setText("newsecret");
        a.btnaction.performClick();
        await(a::isFinishing);
        // The server keeps passwords as MD5, as merchant() stores them, so the new password is
        // compared in that form.
        assertEquals(AppUtils.md5("newsecret"), m.pwd);
    }

    @Test
    public void nicknameIsSavedOnTheServer() throws Exception {
        Accounts.Account m = merchant("13800000004", "pw", "Flute House");
        signIn(m);
        final NickActivity a = launch(NickActivity.class);
        a.tvname.setText("");
        a.titlebar.rightText.performClick();
        // An empty nickname is refused on the spot with the hint toast and the screen stays open.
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
        // A repeat that differs from the new password is refused before any request is sent.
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
        // toast() is called only to run the main looper so the posted logout work completes.
        toast();
        assertFalse(UserSession.get().isLogin());
        next(a, LoginActivity.class);
    }

    @Test
    public void anUnknownTokenReturnsToLogin() throws Exception {
        Accounts.Account m = merchant("13800000007", "pw7", "Oboe House");
        signIn(m);
        // Replacing the token with one the server never issued makes the next authenticated
        // request fail, and the test expects that to sign the app out.
        UserSession.get().token = "forgotten";
        final NickActivity a = launch(NickActivity.class);
        a.tvname.setText("Anything");
        a.titlebar.rightText.performClick();
        await(() -> !UserSession.get().isLogin());
        toast();
        // showedToast searches every toast shown, so the login_invalid message is found even if
        // another toast came later.
        assertTrue(ShadowToast.showedToast(a.getString(R.string.login_invalid)));
    }

    @Test
    public void wechatLoginAsksForConsentThenSignsInAndBindsAPhone() throws Exception {
        // The openid set here is the one looked up on the server once sign-in has gone through.
        System.setProperty("wechat.openid", "oWechat0001");
        final LoginActivity a = launch(LoginActivity.class);
        // The first tap only opens a dialog and leaves the session signed out; its positive button
        // leads to a second dialog whose protocol checkbox must be ticked before btnok.
        a.btnwechat.performClick();
        toast();
        assertFalse(UserSession.get().isLogin());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast();
        Dialog privacy = ShadowDialog.getLatestDialog();
        ((CheckBox) privacy.findViewById(R.id.chkprotocol)).setChecked(true);
        privacy.findViewById(R.id.btnok).performClick();

        // Only after both dialogs are accepted does a second tap sign in and create an account
        // keyed by the openid.
        a.btnwechat.performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Accounts.Account m = server.accounts.byOpenid("oWechat0001");
        assertNotNull(m);
        final BindPhoneActivity b = next(a, BindPhoneActivity.class);
        b.tvphone.setText("13800000010");
        b.btnvc.performClick();
        await(() -> b.getString(R.string.validcode_hassend).equals(toast()));
        b.tvvc.setText(server.smsCode("13800000010"));
        b.btnaction.performClick();
        await(b::isFinishing);
        assertEquals("13800000010", m.phone);
        // The bind screen's RESULT_OK is fed back by hand, after which the login screen must go on
        // to MainActivity.
        shadowOf(a).receiveResult(new Intent(a, BindPhoneActivity.class), Activity.RESULT_OK, null);
        next(a, MainActivity.class);
    }

    @Test
    public void changePhoneNeedsTheCodeSentToTheNewPhone() throws Exception {
        Accounts.Account m = merchant("13800000011", "pw11", "Cello House");
        signIn(m);
        final ChgPhoneActivity a = launch(ChgPhoneActivity.class);
        a.tvphone.setText("13800000012");
        a.titlebar.rightText.performClick();
        // Saving without a code is refused locally with the code hint.
        assertEquals(a.getString(R.string.bindphone_validcode_hint), toast());
        a.btnvc.performClick();
        await(() -> a.getString(R.string.validcode_hassend).equals(toast()));
        // Picks a code that cannot match: if the server sent 000000 the test types 111111,
        // otherwise 000000.
        a.tvvc.setText("000000".equals(server.smsCode("13800000012")) ? "111111" : "000000");
        a.titlebar.rightText.performClick();
        // Waits for a toast unlike the two seen so far, the server's rejection; the phone must
        // stay unchanged.
        await(() -> toast() != null && !toast().equals(a.getString(R.string.validcode_hassend)) && !toast().equals(a.getString(R.string.bindphone_validcode_hint)));
        assertEquals("13800000011", m.phone);
        a.tvvc.setText(server.smsCode("13800000012"));
        a.titlebar.rightText.performClick();
        await(a::isFinishing);
        assertEquals("13800000012", m.phone);
    }

    @Test
    public void avatarPickedIsUploadedAndSaved() throws Exception {
        Accounts.Account m = merchant("13800000013", "pw13", "Horn House");
        signIn(m);
        final UserInfoActivity a = launch(UserInfoActivity.class);
        a.uvuserinfo.llheader.performClick();
        // Clicking the header starts a picker; the test takes that intent and answers it with
        // result code 1 and the Uri of a four-byte file under "data".
        Intent chooser = shadowOf(a).getNextStartedActivity();
        File f = new File(a.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(a).receiveResult(chooser, 1, new Intent().putExtra("data", Uri.fromFile(f)));
        await(() -> !m.head.isEmpty() && m.head.equals(UserSession.get().head));
        // The head URL holds "/files/" followed by the stored file's key; adding its seven
        // characters to the index gives that key, e.g. ".../files/ab12" yields "ab12", whose
        // stored bytes must number the four written.
        assertEquals(4, server.files.get(m.head.substring(m.head.indexOf("/files/") + 7)).length);
    }

    @Test
    public void wechatIsBoundFromTheProfile() throws Exception {
        System.setProperty("wechat.openid", "oWechat0002");
        Accounts.Account m = merchant("13800000014", "pw14", "Bass House");
        signIn(m);
        // The 'privacy' default preference is set to true before the profile opens; the test then
        // answers a single confirm dialog and waits for the server account to carry the openid.
        unnamed.AppUtils2.putDefaultBooleanPref("privacy", true);
        final UserInfoActivity a = launch(UserInfoActivity.class);
        a.uvuserinfo.tvwechat.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "oWechat0002".equals(m.openid));
    }
}
