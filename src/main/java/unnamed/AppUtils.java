/*
 * Static helpers for an Android app: manifest meta-data lookup, SDK and permission checks, blank
 * and length checks on strings, hex encoding, MD5 and SHA-256 digests, DES decryption, raw
 * deflate, and a shared single-thread executor. The digest methods hex-encode through toHex, and
 * desDecrypt uses the shared iv field. Many methods catch every Throwable and return null or false
 * instead of throwing, so callers must check results.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * App 常用工具
 */
public class AppUtils {

    /**
     * Matches key case-insensitively against the manifest meta-data keys and returns the first hit
     * in key-set order. It returns null when the package, the meta-data or the key is missing, and
     * also for a null key. String.valueOf turns a stored 5 into "5" and a stored null into "null".
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        Bundle metaData;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo;
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData;
            if (metaData == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        try {
            Iterator<String> iterator = metaData.keySet().iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                if (name.equalsIgnoreCase(key)) {
                    value = String.valueOf(metaData.get(name));
                    break;
                }
            }
        } catch (Throwable e) {
            return value;
        }
        return value;
    }

    /**
     * A 300-char input returns its first 256 chars; shorter or null input comes back unchanged.
     */
    public static final String truncate(String input) {
        if (input == null) {
            return null;
        }
        return input.length() > 256 ? input.substring(0, 256) : input;
    }

    public static String toHex(byte[] bytes) {
        try {
            StringBuilder result = new StringBuilder();
            String hexed;
            int value;
            for (byte b : bytes) {
                // Masking turns a negative byte into 0..255, and values below 16 get a leading
                // zero, so {10, -1} gives "0aff". A null array returns null.
                value = (b & 0xFF);
                if (value < 0x10)
                    result.append("0");

                hexed = Integer.toHexString(value);
                result.append(hexed);
            }
            return result.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * One thread serves all runOnBackground tasks, which run one at a time in submission order.
     */
    public final static ExecutorService executor;

    static {
        executor = Executors.newSingleThreadExecutor();
    }

    public static void runOnBackground(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    public static boolean isSdkAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * desDecrypt reads this array at every call, so any change to it applies to all later
     * decryptions.
     */
    public static byte iv[] = new byte[]{1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * Uses DES in CBC mode with PKCS5 padding, and only the key's first 8 bytes are used. A
     * shorter key, bad padding or any other failure returns null.
     */
    public static byte[] desDecrypt(byte[] data, byte[] key) {
        try {
            DESKeySpec spec = new DESKeySpec(key);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = factory.generateSecret(spec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec param = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, param);
            byte[] cipherData = cipher.doFinal(data);
            return cipherData;
        } catch (Throwable error) {
        }
        return null;
    }

    public final static boolean isBlank(String string) {
        return string == null || "".equals(string.trim());
    }

    /**
     * Returns 32 lowercase hex chars of the MD5 of the UTF-8 bytes; null input or any failure
     * gives null.
     */
    public static String md5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();
            return toHex(messageDigest);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 64 hex chars of the SHA-256 of the UTF-8 bytes; null input or failure gives null.
     */
    public static String sha256(String message) {
        String result = null;
        if (message == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(message.getBytes("UTF-8"));
            result = toHex(bytes);
        } catch (Throwable err) {
        }
        return result;
    }

    /**
     * Produces raw deflate data at best compression, with no zlib header or checksum because
     * nowrap is true. Write errors are swallowed, so the output may be incomplete.
     */
    public static byte[] deflate(String s) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DeflaterOutputStream stream = null;
        try {
            stream = new DeflaterOutputStream(outputStream, deflater);
            stream.write(s.getBytes("UTF-8"));
        } catch (Throwable e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable e) {
                }
            }
        }
        // The stream does not end a deflater it was given, so end here frees its native memory.
        // Close must come before toByteArray so the last block is flushed.
        deflater.end();
        byte[] compressed = outputStream.toByteArray();
        return compressed;
    }
}
