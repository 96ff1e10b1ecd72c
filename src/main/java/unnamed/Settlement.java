/*
 * Serializable settlement record holding an id, a time, a merchant, an amount and a WeChat id.
 */
package unnamed;

public class Settlement extends BaseSerializable2 {
    public String id;
    public long time;
    public MerchantInfo user;

    // 金额
    public double money;

    // 微信号
    public String wechat;
}
