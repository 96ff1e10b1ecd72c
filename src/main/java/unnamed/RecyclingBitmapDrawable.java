package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * {@link BitmapDrawable} with usage counters; {@link #onCountChanged()} runs after every change.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
    public int pressedCount = 0;
    public int usageCount = 0;
    /**
     * Becomes true on the first setInUse(true) and is never cleared here.
     */
    public boolean dirty;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setIsCached(boolean pressed) {
        // No lower bound: an unmatched setIsCached(false) makes the count negative.
        synchronized (this) {
            if (pressed) {
                pressedCount++;
            } else {
                pressedCount--;
            }
        }
        // Runs outside the block; the hook takes the lock again itself.
        onCountChanged();
    }

    public void setInUse(boolean inUse) {
        synchronized (this) {
            if (inUse) {
                usageCount++;
                dirty = true;
            } else {
                usageCount--;
            }
        }
        onCountChanged();
    }

    /**
     * Empty hook. Being synchronized, overrides read both counters under the same lock that
     * updates them.
     */
    public synchronized void onCountChanged() {

    }
}
