/*
 * Object holding one public int preset to a fixed constant.
 */
package unnamed;

public class Marker {
    public int magic = 0xffffffab;

    public Marker() {
    }
}
