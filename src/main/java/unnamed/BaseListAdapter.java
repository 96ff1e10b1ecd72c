/*
 * Abstract base that holds a public list of data-set observers and requires each subclass to build
 * its own row view.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter{
    public List<DataSetObserver> observers;

	public abstract View getView(int position, View convertView, ViewGroup parent);
}
