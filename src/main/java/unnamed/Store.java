/*
 * A value object that also serves as a placeholder. newAddItem returns a Store with only the
 * transient addItem flag set and every data field at its default. Being transient, the flag stays
 * out of serialization.
 */
package unnamed;

/**
 * A store of the merchant (MerchantInfo.stores).
 */
public class Store extends BaseSerializable2 implements Cloneable {
    public String id;
    public String no; //门店编号
    public String name;
    public String head;
    public String brief;
    public String logo_h; //横版logo
    public String qrcode_mp; //小程序二维码
    public String role; //我在门店的角色
    public int is_owner; //1 自己的门店
    public int authstatus; //认证状态 见AuthStatus
    public Category category;

    public transient boolean addItem;

    public static Store newAddItem() {
        Store store = new Store();
        store.addItem = true;
        return store;
    }

    public boolean isAddItem() {
        return addItem;
    }

    public String getAuthStatus() {
        return AuthStatus.fromValue(authstatus).toString();
    }

    /**
     * Makes a shallow copy, so the category object is shared: editing the clone's category changes
     * the original's too. Store implements Cloneable, so the catch does not trigger in this class.
     */
    @Override
    public Store clone() {
        try {
            return (Store) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
