/*
 * Mutable string pair; both fields are public and can be reassigned.
 */
package unnamed;

public class KeyValuePair {
    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key, value;
}
