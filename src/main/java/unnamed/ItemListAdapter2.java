/*
 * ListAdapter subtype adding only a type parameter T, no methods.
 */
package unnamed;

import android.widget.ListAdapter;

public interface ItemListAdapter2<T> extends ListAdapter {
}
