/*
 * Single-method callback that receives one string result.
 */
package unnamed;

public interface ResultCallbacks {
    void onResult(String result);
}
