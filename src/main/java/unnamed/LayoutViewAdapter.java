package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter whose rows are item views (ResultListener2 views): a row is created by createItemView
 * for its view type, then told its position and bound to its item.
 */
public abstract class LayoutViewAdapter<T> extends BaseAdapter implements ItemListAdapter2<T> {

    public Context context;
    public ArrayList<T> items;

    public LayoutViewAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * View type of the row at position (0 .. getViewTypeCount()-1).
     */
    public abstract int getLayoutId(int position, T data, int type);

    public abstract ResultListener2<T> createItemView(int position, T data, int type);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position, getItem(position), getViewTypeCount());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        ResultListener2<T> item = convertView instanceof ResultListener2
                ? (ResultListener2<T>) convertView : createItemView(position, data, getItemViewType(position));
        item.onProgress(getCount(), position);
        item.onData(data);
        return (View) item;
    }
}
