package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * LRU cache of drawables whose size is counted in kilobytes (see sizeOf), so maxSize is a kilobyte
 * budget.
 */
public class DrawableMemoryCache extends LruCache<String, BitmapDrawable> {
    public final CacheController pool;

    public DrawableMemoryCache(CacheController pool, int maxSize) {
        super(maxSize);
        this.pool = pool;
    }

    @Override
    public void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
        recycleEntry(evicted, oldValue, newValue);
    }

    public void recycleEntry(boolean evicted, BitmapDrawable oldValue, BitmapDrawable newValue) {
        // Acts only when the entry leaves for good: on eviction, or on removal with no
        // replacement. Replacing a value through put (newValue non-null) is skipped.
        if (evicted || null == newValue) {
            // The removed entry is a recycling drawable, so notify it
            // that it has been removed from the memory cache
            if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
                ((RecyclingBitmapDrawable) oldValue).setIsCached(false);
            } else {
                // The removed entry is a standard BitmapDrawable, so keep its bitmap
                // in the pool's set of soft references
                synchronized (pool.lock) {
                    pool.softReferences.add(new SoftReference<>(oldValue.getBitmap()));
                }
            }
        }
    }

    @Override
    public int sizeOf(String key, BitmapDrawable value) {
        // Whole kilobytes, rounded down: 40,000 bytes gives 39. Anything under 1024 bytes would
        // count as 0, so it is raised to 1 and still uses up budget.
        final int bitmapSize = CacheController.sizeOfBitmap(value) / 1024;
        return bitmapSize == 0 ? 1 : bitmapSize;
    }
}
