/*
 * Follows the app from its launcher entry to the phone-login form, asserting each screen it
 * reaches. The launch intent the package manager reports must name the splash screen, which must
 * finish and lead to login. The login screen's phone button must then open a form whose phone and
 * password fields are shown.
 */
package com.calnenia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.calnenia.merchant.activity.LoginActivity;
import com.calnenia.merchant.activity.SplashActivity;
import com.calnenia.merchant.activity.user.PhoneLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: the manifest's launcher opens the login page, whose buttons open their screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsLoginWithItsTwoWays() throws Exception {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calnenia.merchant");
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        // The splash screen must already be finishing right after setup, so it hands over to login
        // and does not stay on screen.
        assertTrue(splash.isFinishing());
        LoginActivity login = next(splash, LoginActivity.class);
        screenshot(login, "target/start.png");
        assertEquals("WeChat login", ((Button) login.btnwechat).getText().toString());

        login.btnphonelogin.performClick();
        PhoneLoginActivity phone = next(login, PhoneLoginActivity.class);
        assertTrue(phone.tvphone.isShown());
        assertTrue(phone.tvpassword.isShown());
    }
}
