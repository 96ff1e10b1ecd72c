package unnamed;

/**
 * Read access to an indexed collection: count, item at a position, and the position of an item.
 */
public interface ItemList<T> {

	public int getCount();

	public T getItem(int pos);

	public int indexOf(T item);
}
