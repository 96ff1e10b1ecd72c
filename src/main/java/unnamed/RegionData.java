/*
 * Serializable three-level region tree: provinces hold cities, and cities hold areas, each level
 * being a NamedItem.
 */
package unnamed;

import java.io.Serializable;

public class RegionData implements Serializable
{
    public Province[] province;

    public static class Province extends NamedItem
    {
        public City[] city;

        public static class City extends NamedItem
        {
            public NamedItem[] area;
        }
    }
}
