/*
 * Plain holder for a primary and a fallback touch sample.
 */
package unnamed;

public class EndpointPair {
    public TouchSample primary;
    public TouchSample fallback;
}
