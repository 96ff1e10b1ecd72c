/*
 * Properties table ordered by its key string; compareTo casts its argument, so comparing with any
 * other type throws.
 */
package unnamed;

import java.util.Properties;

public class SortableProperties extends Properties implements Comparable<Object> {
	public String key;

	public SortableProperties(String key) {
		this.key = key;
	}
	@Override
	public int compareTo(Object another) {
		SortableProperties sp = (SortableProperties)another;
		return key.compareTo(sp.key);
	}
}
