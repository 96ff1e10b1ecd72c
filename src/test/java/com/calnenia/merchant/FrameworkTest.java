/*
 * Drives app screens that hand off to framework activities (web page, image zoom, photo chooser
 * with crop, QR code, fragment activities) and checks what comes back. Native graphics mode makes
 * bitmaps hold real pixels, so encoded images can be decoded, compared and read as QR codes. The
 * helpers make solid-colour images, write files into the cache, and decode a QR code with ZXing.
 * Results from the chooser and from the crop and pick intents are injected through
 * ShadowActivity.receiveResult.
 */
package com.calnenia.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnenia.merchant.activity.common.QrCodeActivity;
import com.calnenia.merchant.activity.course.ChapterSectionActivity;
import com.calnenia.merchant.activity.front.MinaActivity;
import com.calnenia.merchant.activity.setting.AboutUsActivity;
import com.calnenia.merchant.activity.share.StoreActivity;
import com.calnenia.merchant.activity.storeinfo.BasicActivity;
import com.calnenia.merchant.activity.user.UserInfoActivity;
import com.dorvavo.framework.activity.PhotoChooserActivity;
import com.dorvavo.framework.activity.WebViewActivity;
import com.dorvavo.framework.activity.ZoomImageActivity;
import com.dorvavo.framework.fragment.LoadingFragmentActivity;
import com.dorvavo.framework.fragment.SlidingFragmentActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import apiserver.Accounts;
import apiserver.FrontRoutes;
import unnamed.ApiUrls;
import unnamed.UserSession;

/** The framework's screens where the app's forms open them: web page, zoom, photo chooser with crop,
 * QR codes, a media file with its duration. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkTest extends AppTestBase {

    /**
     * Encodes a solid w by h bitmap of one colour in the given format. PNG ignores the quality 90;
     * JPEG uses it. The crop step passes JPEG.
     */
    static byte[] png(int w, int h, int color, Bitmap.CompressFormat format) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(format, 90, out);
        return out.toByteArray();
    }

    static void write(File f, byte[] b) throws Exception {
        // Parent directories are created so a crop output path under a new directory can be
        // written.
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(b); }
    }

    static String decodeQr(Bitmap b) throws Exception {
        // The pixel array holds one ARGB int per pixel, read with a row stride equal to the width.
        // ZXing turns it into luminance, binarizes it and decodes the QR code. It throws if no
        // code is found.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void aboutOpensTheAgreementPageFromTheServer() throws Exception {
        signIn(merchant("13950000001", "pw", "Lute House"));
        AboutUsActivity about = launch(AboutUsActivity.class);
        about.btnagreement.performClick();
        WebViewActivity web = next(about, WebViewActivity.class);
        String url = shadowOf(web.webView.getWebView()).getLastLoadedUrl();
        assertEquals(ApiUrls.serviceAgreementUrl, url);
        // The agreement URL must point at the test server. Fetching it checks that the page is
        // really served and not only named.
        assertTrue(url.startsWith(server.host()));
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter makes the whole stream one token, so next() returns the full
            // page.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("serviceagreement"));
        }
    }

    @Test
    public void aStorePictureZooms() throws Exception {
        Accounts.Account m = merchant("13950000002", "pw", "Zither House");
        // A 300 by 200 blue image is served under /files/ and set as the store's head before
        // signing in.
        server.files.put("zoom-head.png", png(300, 200, Color.BLUE, Bitmap.CompressFormat.PNG));
        m.stores.get(0).addProperty("head", server.host() + "/files/zoom-head.png");
        signIn(m);
        final BasicActivity basic = launch(BasicActivity.class);
        await(() -> basic.uvbasic.imgheader.getImageUrl() != null);
        basic.uvbasic.imgheader.performClick();
        final ZoomImageActivity zoom = next(basic, ZoomImageActivity.class);
        await(() -> zoom.zoomLayout.getCurrentBitmap() != null);
        Bitmap bm = zoom.zoomLayout.getCurrentBitmap();
        assertEquals(300, bm.getWidth());
        // A width of 300 and blue at the centre (150, 100) show that the full-size image is
        // displayed.
        assertEquals(Color.BLUE, bm.getPixel(150, 100));
    }

    @Test
    public void aPickedPictureIsCroppedAndUploaded() throws Exception {
        final Accounts.Account m = merchant("13950000003", "pw", "Harp House");
        signIn(m);
        // Granting the storage, camera and vibrate permissions beforehand lets the chooser start
        // the album pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        UserInfoActivity form = launch(UserInfoActivity.class);
        form.uvuserinfo.llheader.performClick();
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        final PhotoChooserActivity chooser = Robolectric.buildActivity(PhotoChooserActivity.class, open.intent).setup().get();
        chooser.btnAlbum.performClick();
        ShadowActivity sc = shadowOf(chooser);
        ShadowActivity.IntentForResult pick = sc.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(chooser.getCacheDir(), "picked.png");
        write(picked, png(800, 600, Color.GREEN, Bitmap.CompressFormat.PNG));
        // An 800 by 600 picture is returned as the album pick. The chooser answers by starting a
        // crop request for that Uri.
        sc.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // the crop app writes a square of the size asked where it was asked
        ShadowActivity.IntentForResult crop = sc.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        int side = crop.intent.getIntExtra("outputX", 0);
        // The crop request asks for 500 pixels; the test plays the crop app and writes a 500 by
        // 500 JPEG to the requested output Uri.
        assertEquals(500, side);
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(out.getPath()), png(side, side, Color.GREEN, Bitmap.CompressFormat.JPEG));
        sc.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        await(chooser::isFinishing);
        // The chooser finishes with result code 1, the same code CourseTest and FrontTest use when
        // they answer for it.
        assertEquals(1, sc.getResultCode());

        shadowOf(form).receiveResult(open.intent, sc.getResultCode(), sc.getResultIntent());
        await(() -> !m.head.isEmpty() && m.head.equals(UserSession.get().head));
        // Adding 7 skips the seven characters of "/files/", so a head ending in "/files/abc.png"
        // looks up "abc.png".
        byte[] up = server.files.get(m.head.substring(m.head.indexOf("/files/") + 7));
        Bitmap b = BitmapFactory.decodeByteArray(up, 0, up.length);
        assertEquals(500, b.getWidth());
        assertEquals(500, b.getHeight());
    }

    @Test
    public void theMiniProgramCodePictureShowsAndSavesToTheGallery() throws Exception {
        Accounts.Account m = merchant("13950000004", "pw", "Oboe House");
        signIn(m);
        // With the store's mina flag set to 1, the code button becomes enabled once the screen has
        // loaded.
        server.area(FrontRoutes.class).data(m.storeid).mina = 1;
        final MinaActivity mina = launch(MinaActivity.class);
        await(() -> mina.btnqrcode.isEnabled());
        mina.btnqrcode.performClick();
        await(() -> shadowOf(mina).peekNextStartedActivity() != null);
        final QrCodeActivity qr = next(mina, QrCodeActivity.class);
        await(() -> qr.imgpicture.getDrawable() instanceof TransitionDrawable);
        // The picture fades in through a two-layer TransitionDrawable; layer 1 holds the loaded
        // bitmap.
        Bitmap shown = ((BitmapDrawable) ((TransitionDrawable) qr.imgpicture.getDrawable()).getDrawable(1)).getBitmap();
        byte[] served = server.files.get("mina-" + m.storeid + ".png");
        assertTrue(shown.sameAs(BitmapFactory.decodeByteArray(served, 0, served.length)));
        qr.btnsave.performClick();
        assertEquals(qr.getString(R.string.image_savetoalbum), toast());
        ContentValues saved = shadowOf(qr.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // Saving inserts one MediaStore image as JPEG, named with fourteen digits and ".jpg".
        assertTrue(saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("\\d{14}\\.jpg"));
    }

    @Test
    public void aSectionTakesAnMp4WithItsDurationAndRefusesOtherFiles() throws Exception {
        ChapterSectionActivity cs = launch(ChapterSectionActivity.class);
        // Choosing the first type makes the upload picker ask for "video/mp4". The wav file is
        // refused with a toast, and the mp4 is kept.
        cs.uvinfo.rbtype1.setChecked(true);
        File wav = new File(cs.getCacheDir(), "clip.wav"), mp4 = new File(cs.getCacheDir(), "clip.mp4");
        write(wav, new byte[]{1});
        write(mp4, new byte[]{1, 2, 3, 4, 5});
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20500");
        for (File f : new File[]{wav, mp4}) {
            cs.uvinfo.btnupload.performClick();
            ShadowActivity.IntentForResult pick = shadowOf(cs).getNextStartedActivityForResult();
            assertEquals("video/mp4", pick.intent.getType());
            shadowOf(cs).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        }
        assertEquals(cs.getString(R.string.course_update_chapter_section_video_invalid), toast());
        assertEquals(Uri.fromFile(mp4), cs.uvinfo.section.uri);
        // 20500 ms shows up as 20, so the fraction of a second is dropped. The size is the 5 bytes
        // written.
        assertEquals(20, cs.uvinfo.section.len);
        assertEquals(5L, cs.uvinfo.section.size);
        assertEquals(android.view.View.VISIBLE, cs.uvinfo.btnpreview.getVisibility());
    }

    @Test
    public void theStoreLinksQrCodeIsDrawnFromTheLink() throws Exception {
        Accounts.Account m = merchant("13950000005", "pw", "Viol House");
        signIn(m);
        final StoreActivity share = launch(StoreActivity.class);
        share.btnqrcode.performClick();
        await(() -> shadowOf(share).peekNextStartedActivity() != null);
        QrCodeActivity qr = next(share, QrCodeActivity.class);
        Bitmap b = ((BitmapDrawable) qr.imgqrcode.getDrawable()).getBitmap();
        // The code drawn on the screen decodes to the store's page on the server: host +
        // "/lbmapi/store" + id + ".html".
        assertEquals(server.host() + "/lbmapi/store" + m.storeid + ".html", decodeQr(b));
    }

    /** A caller's screens on the framework's fragment activities: the loading one covers its
     * content while it loads, the sliding one shows its content and Back closes an open menu. */
    public static class LoadingScreen extends LoadingFragmentActivity {
        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            TextView text = new TextView(this);
            text.setText("content");
            setContentView(text);
        }

        /**
         * The framework shows this view while loading, above the content set in onCreate.
         */
        @Override
        public View getLoadingView() {
            return new ProgressBar(this);
        }
    }

    public static class SlidingScreen extends SlidingFragmentActivity {
        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            TextView text = new TextView(this);
            // The text1 id lets the test find the content after the sliding activity has wrapped
            // it.
            text.setId(android.R.id.text1);
            text.setText("content");
            setContentView(text);
        }
    }

    @Test
    public void theFragmentActivitiesStartAndShowTheirContent() throws Exception {
        LoadingScreen loading = launch(LoadingScreen.class);
        assertTrue(loading.loadingView.isShown());
        // The loading view and the content share one parent, with the content at index 0, so the
        // loading view is drawn over it.
        assertSame(loading.contentView, ((ViewGroup) loading.loadingView.getParent()).getChildAt(0));
        SlidingScreen sliding = launch(SlidingScreen.class);
        assertTrue(sliding.findViewById(android.R.id.text1).isShown());
        sliding.slidingDelegate.showMenu();
        // Back with the menu open closes the menu and does not finish the activity.
        sliding.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(sliding.slidingDelegate.open);
        assertFalse(sliding.isFinishing());
    }
}
