package com.calnenia.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import apiserver.Accounts;
import apiserver.ApiServer;
import unnamed.AppUtils;
import unnamed.ThreadPool;
import unnamed.MerchantInfo;
import unnamed.UserSession;

/**
 * Runs the app's screens under Robolectric against the replacement API server, started once per
 * test JVM on a free loopback port; the app takes its address from the api.base setting.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected static ApiServer server;

    private static Class<?> serverOwner;

    /** Waits for the requests a test left running, so that none goes out with the next test's session. */
    @After
    public void settle() throws Exception {
        final ThreadPool pool = ThreadPool.getDefaultPool();
        await(() -> {
            pool.mainLock.lock();
            try {
                for (ThreadPool.Worker w : pool.workers) if (w.isHeldExclusively() || w.firstTask != null) return false;
                return pool.workQueue.isEmpty();
            } finally {
                pool.mainLock.unlock();
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.base", server.base());
        } else if (serverOwner != getClass()) {
            // Each test class gets a fresh server on the same address (the app reads it once).
            int port = server.port();
            server.stop();
            server = ApiServer.start(port);
        }
        serverOwner = getClass();
        // The session is a process-wide singleton; every test starts signed out.
        UserSession.instance = null;
    }

    /** A merchant the server knows, with a phone, a password and one store. */
    protected static Accounts.Account merchant(String phone, String pwd, String storeName) {
        Accounts.Account a = server.accounts.create();
        a.phone = phone;
        a.pwd = AppUtils.md5(pwd);
        a.name = "Merchant " + phone;
        if (storeName != null) {
            com.google.gson.JsonObject store = new com.google.gson.JsonObject();
            store.addProperty("name", storeName);
            server.accounts.addStore(a, store);
        }
        return a;
    }

    /** Signs the app in as the merchant, the way a finished login leaves the session. */
    protected static void signIn(Accounts.Account a) {
        MerchantInfo info = ApiServer.GSON.fromJson(server.accounts.info(a), MerchantInfo.class);
        UserSession.get().login(info, server.accounts.newToken(a));
    }

    /** The text of the last toast, once the main looper has shown what was posted. */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds (requests finish on worker threads). */
    protected static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The activity the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        if (i == null || !i.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + i);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    protected static void screenshot(Activity a, String file) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
