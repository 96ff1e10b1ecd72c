/*
 * Serializable name and code pair whose toString returns name, so it displays by name wherever
 * toString is used.
 */
package unnamed;

import java.io.Serializable;

public class NamedItem implements Serializable {

          public String name;
          public String code;

          @Override
          public String toString() {
                    return name;
          }
}
