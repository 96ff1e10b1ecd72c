/*
 * Plain record of visit and order counts and a money amount.
 */
package unnamed;

public class SalesStats extends BaseSerializable2 {
    public int visit;
    public int order;
    public double money;
}
