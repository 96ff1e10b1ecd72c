/*
 * Holds a response body plus headers looked up regardless of letter case; getHeader returns an
 * empty string for an absent header.
 */
package unnamed;

import java.util.TreeMap;

public class HeaderResponse implements PayCallback {
  public TreeMap headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  public byte[] body;

  public String getHeader(String name) {
    name = (String)this.headers.get(name);
    if (name == null) {
      name = "";
    }

    return name;
  }
}
