package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ValueMap {
    /**
     * Raw map: keys and values are unchecked, so readers must cast.
     */
    public Map values = new HashMap();
}
