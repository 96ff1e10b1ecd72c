/*
 * Base for request slots holding a URL, an error code, an enabled flag, a capacity clamped to
 * 1..10 and a weakly referenced owner.
 */
package unnamed;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public abstract class OwnedSlot implements Serializable {

    public String url;

    public int errorCode;

    // 容量
    public int capacity = 5;

    // 当前是否已启动
    public boolean enabled = true;

    public WeakReference<ResultListener> ownerRef;

    public OwnedSlot() {
        int dc = this.defaultCapacity();
        // Clamps the subclass default, so 12 becomes 10 and 0 becomes 1. defaultCapacity runs from
        // this constructor, before any subclass fields are set.
        int c = (dc > 10) ? 10 : ((dc < 1) ? 1 : dc);
        capacity = c;
    }

    public int defaultCapacity() {
        return 5;
    }

    public ResultListener getOwner() {
        if (ownerRef != null) {
            return ownerRef.get();
        }

        return null;
    }

    /**
     * A null owner leaves the previous owner reference unchanged.
     */
    public void setOwner(ResultListener owner) {
        if (owner != null) {
            this.ownerRef = new WeakReference<ResultListener>(owner);
        }
    }
}
