/*
 * Exposes a List through the ItemList interface, passing indexOf and getCount straight to the
 * list.
 */
package unnamed;

import java.util.List;

public class ItemListAdapter<T> implements ItemList {

    public List<T> items;

    public ItemListAdapter(List<T> il) {
        items = il;
    }

    @Override
    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        // An out-of-range position returns an empty string instead of throwing.
        if (pos >= 0 && pos < items.size()) {
            return items.get(pos);
        } else {
            return "";
        }
    }

}
