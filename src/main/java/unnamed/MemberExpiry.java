/*
 * Holds a long expiry value and a MerchantInfo member, extending BaseSerializable2.
 */
package unnamed;

public class MemberExpiry extends BaseSerializable2 {
    public long expiredate;

    public MerchantInfo member;
}
