package unnamed;

import android.content.Context;

/**
 * Wheel adapter over an array; each item shows its toString.
 */
public class ObjectArrayAdapter<T> extends WheelTextAdapter {
    public T[] items;

    public ObjectArrayAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }
}
