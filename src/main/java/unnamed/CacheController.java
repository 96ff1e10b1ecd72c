package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Image cache: drawables in memory (DrawableMemoryCache, sized in kilobytes) and bitmaps as files
 * in the app's cache folder, named by the hash of their key. Bitmaps evicted from memory that are
 * not recycling drawables are kept in softReferences.
 */
public class CacheController {

    public final Object lock = new Object();
    public final Set<SoftReference<Bitmap>> softReferences = new HashSet<SoftReference<Bitmap>>();
    public DrawableMemoryCache memoryCache;
    public File diskDir;
    public long diskCacheSize;

    public static class CacheParams {
        public File diskDir;
        public int memoryCacheSize;
        public long diskCacheSize;

        public CacheParams(Context context) {
            diskDir = new File(context.getCacheDir(), "images");
        }

        /**
         * Memory cache size as a part (0.05 .. 0.8) of the VM's maximum memory, in kilobytes.
         */
        public void setMemoryCachePercent(float percent) {
            memoryCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    public static CacheController createCache(CacheParams params) {
        CacheController cache = new CacheController();
        cache.memoryCache = new DrawableMemoryCache(cache, Math.max(1, params.memoryCacheSize));
        cache.diskDir = params.diskDir;
        cache.diskCacheSize = params.diskCacheSize;
        cache.diskDir.mkdirs();
        return cache;
    }

    public static String getFileName(String key) {
        return AppUtils.md5(key);
    }

    public static int sizeOfBitmap(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    public void addBitmap(String key, BitmapDrawable drawable) {
        if (key == null || drawable == null || drawable.getBitmap() == null) {
            return;
        }
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setIsCached(true);
        }
        memoryCache.put(key, drawable);
        File file = new File(diskDir, getFileName(key));
        synchronized (lock) {
            if (file.exists()) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                file.delete();
            }
        }
    }

    /**
     * The bitmap stored on disk for the key, or null.
     */
    public Bitmap getBitmap(String key) {
        File file = new File(diskDir, getFileName(key));
        synchronized (lock) {
            return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        }
    }

    /**
     * Deletes the oldest files while the folder holds more than diskCacheSize bytes.
     */
    public void flush() {
        synchronized (lock) {
            File[] files = diskDir.listFiles();
            if (files == null || diskCacheSize <= 0) {
                return;
            }
            java.util.Arrays.sort(files, new java.util.Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            long total = 0;
            for (File f : files) {
                total += f.length();
            }
            for (int i = 0; i < files.length && total > diskCacheSize; i++) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }

    public void close() {
        memoryCache.evictAll();
    }
}
