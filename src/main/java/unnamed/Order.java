/*
 * Order model whose integer status maps to RedeemStatus through getStatus.
 */
package unnamed;

/**
 * 订单
 *
 */
public class Order extends BaseSerializable2 {

    public String id;

    public String no;

    public int status;

    public RedeemStatus getStatus() {
        return RedeemStatus.fromValue(this.status);
    }
}
