/*
 * Keeps a list of DeviceInfo3 items and builds, on request, a map from each item's macAddress to
 * the item.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemIndex
{
	public List<DeviceInfo3> items;
	public Map<String, DeviceInfo3> indexMap;

	public Map<String, DeviceInfo3> getIndexMap(boolean forceCreate)
	{
		// The map is built when it is missing or when forced, so a caller that has changed items
		// must pass true. When two items share an address, the later one wins.
		if (indexMap == null || forceCreate)
		{
			indexMap = new HashMap<String, DeviceInfo3>();
			for (DeviceInfo3 i : items)
			{
				indexMap.put(i.macAddress, i);
			}
		}
		return indexMap;
	}
}
