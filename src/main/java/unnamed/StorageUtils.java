/*
 * Builds storage paths under a hidden folder named after the package, picks a cache location from
 * the Android version and storage state, and offers helpers for reading assets, sizing content
 * Uris, and creating, writing and deleting files. Path helpers fall back to the internal cache, or
 * null, when external storage fails. Most file helpers catch exceptions and return 0, false or the
 * text read so far; openOutput throws IOException and writeBytes catches it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.dorvavo.framework.Application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StorageUtils {

    public static final String packageName = Application.instance.getPackageName();
    /**
     * Joined onto a root path, e.g. package a.b gives "/.a.b"; the leading dot hides the folder in
     * Unix-style listings.
     */
    public static final String hiddenDir = File.separator + "." + packageName;
    public static final String logDir = hiddenDir + File.separator + "Log";
    public static final String crashDir = hiddenDir + File.separator + "Crash";
    public static final String cacheDir;

    static {
        String dbDir = hiddenDir + File.separator + "Database";
        String apkDir = hiddenDir + File.separator + "Apk";
        cacheDir = hiddenDir + File.separator + "Cache";
    }

    public static String getStoragePath() {
        Application base = Application.instance;
        String cpath;
        // From Android 11 (API 30) on, the path is the external root plus the hidden Cache folder
        // instead of the app cache dir.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            cpath = getExternalRoot() + cacheDir;
        } else {
            try {
                String state = Environment.getExternalStorageState();
                boolean mounted = state.equalsIgnoreCase(Environment.MEDIA_MOUNTED);
                // unmounted but built-in (neither removable nor shared) storage still uses the external cache dir
                boolean external = !mounted && !Environment.isExternalStorageRemovable()
                        && !state.equalsIgnoreCase(Environment.MEDIA_SHARED);

                File dir;
                // Uses the app's external cache when storage is mounted or built in, otherwise the
                // internal cache; a null dir throws on getPath and lands in the fallback.
                if (mounted || external) {
                    dir = base.getExternalCacheDir();
                } else {
                    dir = base.getCacheDir();
                }
                cpath = dir.getPath();
            } catch (Exception e) {
                File f = base.getCacheDir();
                if (f == null) {
                    cpath = null;
                } else {
                    cpath = f.getPath();
                }
            }
        }
        // Strips one trailing separator, e.g. "/data/cache/" becomes "/data/cache", so callers can
        // append a separator themselves.
        if (cpath != null && cpath.endsWith(java.io.File.separator))
            cpath = cpath.substring(0, cpath.length() - 1);
        return cpath;
    }

    public static String readAsset(String fileName) {
        StringBuilder buf = new StringBuilder();
        InputStreamReader isr = null;
        BufferedReader reader = null;
        String line = "";
        try {
            // Lines are appended without separators, so "a\nb" comes back as "ab"; on failure the
            // text read so far, possibly empty, is returned.
            isr = new InputStreamReader(Application.instance.getAssets().open(fileName));
            reader = new BufferedReader(isr);
            while ((line = reader.readLine()) != null) {
                buf.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (isr != null) {
                    isr.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buf.toString();
    }

    public static String getExternalRoot() {
        Context context = Application.instance;
        String path;
        try {
            String state = Environment.getExternalStorageState();
            File base;
            boolean mounted = state.equalsIgnoreCase(Environment.MEDIA_MOUNTED);
            // Any state other than mounted uses the internal cache dir; null is returned only if
            // the catch finds that dir missing too.
            if (!mounted)
                base = context.getCacheDir();
            else
                base = Environment.getExternalStorageDirectory();
            path = base.getPath();
        } catch (Exception e) {
            File f = context.getCacheDir();
            if (f == null) {
                path = null;
            } else {
                path = f.getPath();
            }
        }
        return path;
    }

    public static long getUriSize(final Context context, final Uri uri) {
        InputStream is = null;
        try {
            // On a SecurityException for a Uri whose text contains "/storage/emulated/0", the path
            // after that prefix is rebuilt into a file and reopened through this app's
            // FileProvider, authority package name plus ".fileProvider".
            try {
                is = context.getContentResolver().openInputStream(uri);
            } catch (SecurityException e) {
                if (uri.toString().contains("/storage/emulated/0")) {
                    String realPath = "/storage/emulated/0" + uri.toString().split("/storage/emulated/0")[1];
                    File file = new File(realPath);
                    Uri documentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);

                    is = context.getContentResolver().openInputStream(documentUri);
                }
            }
            // Reports available() from the opened stream; if no stream was opened the resulting
            // exception is caught and 0 is returned, as for any other failure.
            return is.available();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Creates the directory and any missing parents; an existing path is left alone and a failure
     * is ignored.
     */
    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
            }
        }
    }

    /**
     * openOutput truncates an existing file, so the bytes replace its content; true is returned
     * only once write returns, and the stream is closed either way.
     */
    public static boolean writeBytes(byte[] bytes, String fileName) {
        FileOutputStream fos = null;
        try {
            fos = openOutput(fileName);
            fos.write(bytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A missing path returns 0 just like an empty file, so callers can't tell them apart.
     */
    public static long getFileSize(String fileName) {
        try {
            File file = new File(fileName);
            if (file.exists()) {
                long size = file.length();
                return size;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Refuses directories and unwritable files, creates missing parent dirs, and returns a stream
     * that truncates any existing content.
     */
    public static FileOutputStream openOutput(String fileName) throws IOException {
        File file = new File(fileName);
        if (file.exists()) {
            if (file.isDirectory())
                throw new IOException("File '" + file + "' exists but is a directory");
            if (!file.canWrite())
                throw new IOException("File '" + file + "' cannot be written to");
        } else {
            File parent = file.getParentFile();
            if (parent != null) {
                if (!parent.exists()) {
                    if (!parent.mkdirs())
                        throw new IOException("File '" + file + "' could not be created");
                }
            }
            file.createNewFile();
        }
        return new FileOutputStream(file);
    }

    /**
     * Returns true when nothing exists at the path, so the result means the file is gone, not that
     * it was deleted here.
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }
}
