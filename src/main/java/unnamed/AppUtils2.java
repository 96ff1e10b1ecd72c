/*
 * Static helpers shared across the app, most of which reach resources and system services through
 * Application.instance rather than a caller's context. Toast helpers all end in showToast, and
 * dialog helpers all end in showTwoButtonDialog, which adapts View.OnClickListener callbacks
 * through buttonListener. Preference helpers use the default SharedPreferences and write through
 * applyEditor. Bitmap helpers cover QR generation, drawable conversion, saving, sampled decoding
 * and EXIF rotation. URI helpers resolve file, document and content URIs to paths, mostly through
 * the "_data" column.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.Application;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * App helpers: toasts, dialogs, preferences, bitmaps and content URIs.
 */
public class AppUtils2 {

    public static void showToast(String text, int duration) {
        // Toast.makeText needs a thread with a Looper, normally the main thread; showToastOnMain
        // covers callers on other threads.
        Toast.makeText(Application.instance, text, duration).show();
    }

    public static void showToastById(int resId, int duration) {
        showToast(Application.instance.getString(resId), duration);
    }

    /**
     * For callers off the main thread: the toast is posted to the main looper.
     */
    public static void showToastOnMain(final String text, final int duration) {
        // A new Handler is made on each call; the toast appears after the main thread finishes its
        // current work.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(text, duration);
            }
        });
    }

    /**
     * Title "alert", OK and cancel buttons; onOk runs when OK is pressed.
     */
    public static void showAlertDialog(Context context, int msgRes, View.OnClickListener onOk) {
        // The cancel listener is null, so cancel only closes the dialog.
        showOkCancelDialog(context, context.getString(R.string.dialog_alert), context.getString(msgRes), onOk, null);
    }

    public static void showOkCancelDialog(Context context, String title, String msg, View.OnClickListener ok, View.OnClickListener cancel) {
        // An icon of 0 sets no icon.
        showTwoButtonDialog(context, 0, title, msg, context.getString(R.string.dialog_ok), context.getString(R.string.dialog_cancel), ok, cancel);
    }

    public static void showTipDialog(Context context, int titleRes, int msgRes) {
        // A single OK button with no listener, so pressing it only closes the dialog.
        showSingleButtonDialog(context, 0, context.getString(titleRes), context.getString(msgRes), context.getString(R.string.dialog_ok), null);
    }

    public static void showSingleButtonDialog(Context context, int icon, String title, String msg, String button, View.OnClickListener listener) {
        showTwoButtonDialog(context, icon, title, msg, button, null, listener, null);
    }

    /**
     * A null cancel text leaves out the second button. The listeners (either may be null) get the
     * pressed button.
     */
    public static void showTwoButtonDialog(Context context, int icon, String title, String msg, String ok, String cancel,
                                           final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(msg)
                .setPositiveButton(ok, buttonListener(okListener));
        if (cancel != null) {
            builder.setNegativeButton(cancel, buttonListener(cancelListener));
        }
        builder.show();
    }

    public static DialogInterface.OnClickListener buttonListener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The pressed Button view is passed along, so one listener can tell the
                    // buttons apart; the cast holds because every dialog here is built by
                    // AlertDialog.Builder.
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }

    public static int dipToPx(Context context, int dp) {
        // applyDimension returns a float and the cast truncates: 10dp at density 1.5 gives 15, but
        // 3dp at 1.33 gives 3.99 and so becomes 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(Application.instance);
    }

    public static boolean getDefaultBooleanPref(String key, boolean def) {
        return getDefaultPrefs().getBoolean(key, def);
    }

    public static void putDefaultBooleanPref(String key, boolean value) {
        applyEditor(getDefaultPrefs().edit().putBoolean(key, value));
    }

    public static String getDefaultStringPref(String key) {
        return getDefaultPrefs().getString(key, null);
    }

    public static void putDefaultStringPref(String key, String value) {
        applyEditor(getDefaultPrefs().edit().putString(key, value));
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this sees the new value.
        editor.apply();
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(Application.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Bitmap createQrCodeBitmap(String text, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and all others opaque white, one int per
                    // pixel in row-major order.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned, so recycling the result also affects the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1, so they yield null rather than a
        // zero-sized bitmap.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void saveImageToGallery(Bitmap bitmap, String fileName) {
        MediaStore.Images.Media.insertImage(Application.instance.getContentResolver(), bitmap, fileName, null);
    }

    /**
     * Writes dir/name (JPEG when the name ends in .jpg, else PNG) and returns its path, or null on
     * failure.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String dir, String name) {
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            // Creates dir and any missing parents before the stream opens.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            // Only a ".jpg" suffix selects JPEG, so ".jpeg" names get PNG data; the quality of 90
            // has no effect on PNG.
            boolean jpg = name.toLowerCase().endsWith(".jpg");
            bitmap.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closed in finally, so the stream is released even when compress or open fails.
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decoded to fit within the screen.
     */
    public static Bitmap decodeFile(Context context, String path) {
        // Uses the screen's pixel width and height as the limits.
        return decodeSampledFile(path, context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Sampled down by powers of two until it fits reqWidth x reqHeight; -1 means no limit.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while halving again would still meet or exceed a limit. A 4000x3000 file with
        // limits 1080x1920 stops at sample 2 (2000x1500), so the result can be up to twice the
        // limit. An unreadable file reports a negative width, which ends the loop, and the second
        // decode then returns null.
        while ((reqWidth > 0 && options.outWidth / (sample * 2) >= reqWidth)
                || (reqHeight > 0 && options.outHeight / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeStream(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }

    /**
     * Draws the bitmap scaled into the rectangle, or the placeholder drawable when it is null.
     */
    public static void drawBitmapInRect(Canvas canvas, int left, int top, int right, int bottom, Bitmap bitmap, int placeholderRes) {
        if (bitmap != null) {
            // A null source rectangle draws the whole bitmap stretched into the rectangle,
            // whatever its aspect ratio.
            canvas.drawBitmap(bitmap, null, new Rect(left, top, right, bottom), null);
        } else if (placeholderRes != 0) {
            Drawable placeholder = Application.instance.getResources().getDrawable(placeholderRes);
            placeholder.setBounds(left, top, right, bottom);
            placeholder.draw(canvas);
        }
    }

    /**
     * The EXIF rotation of a picture in degrees (0 when unknown).
     */
    public static int readOrientation(String path) {
        try {
            // A missing tag reads as normal; flipped and transposed orientations also fall through
            // to 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap applyOrientation(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new rotated, filtered bitmap and leaves the input as it is; for 90 or 270
        // degrees the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The file path behind a file, media or document URI, or null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document URIs are only checked from API 19 on; older ones fall through to the plain
        // query at the end.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            // A document ID has the form "type:rest"; for example, "primary:DCIM/a.jpg" splits
            // into "primary" and "DCIM/a.jpg".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // The part after the last colon is taken relative to the external storage root, so
                // the example above becomes DCIM/a.jpg there, whatever the volume prefix is.
                return new File(android.os.Environment.getExternalStorageDirectory(), split[split.length - 1]).getPath();
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // The ID must be numeric: parseLong is outside any try, so a non-numeric ID throws
                // out of this method.
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(split[split.length - 1])), null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "video" and "audio" pick their own tables; any other type, including images,
                // uses the images table.
                Uri content = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Needs a colon in the document ID, since split[1] is the row ID.
                return getDataColumn(context, content, "_id=?", new String[]{split[1]});
            }
        }
        // Plain content URIs, and documents from other providers, are queried for "_data"
        // directly.
        return getDataColumn(context, uri, null, null);
    }

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            // An empty result or null cursor gives null; query errors are logged and also give
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    public static void openAudio(Context context, Uri uri) {
        openMedia(context, uri, "audio/*");
    }

    public static void openVideo(Context context, Uri uri) {
        openMedia(context, uri, "video/*");
    }

    public static void openMedia(Context context, Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // Lets the chosen viewer read a content URI it could not otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When no app can handle the type, the exception is only logged and nothing opens.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isMiui() {
        // Compares Build.MANUFACTURER with one fixed maker name, ignoring case.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * A fixed pool of n threads with an unbounded queue.
     */
    public static TaskPool newThreadPool(int n, ThreadFactory factory) {
        return new TaskPool(n, n, 0L, TimeUnit.MILLISECONDS, new TaskQueue<Runnable>(Integer.MAX_VALUE), factory);
    }
}
