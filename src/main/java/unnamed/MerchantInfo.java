/*
 * Holds a merchant profile with its store list and the id of the selected store; clear resets it,
 * clone and copyTo duplicate it, and getStore resolves the selected store by id.
 */
package unnamed;

import java.util.ArrayList;

public class MerchantInfo extends BaseSerializable2 implements Cloneable { //商家信息
    public String id;
    public String name; //公司名称
    public String head; //头像
    public String mobile; //手机号码
    public String wechatnick; //微信号
    public String minaid; //小程序ID
    public String storeid; //当前门店ID
    public int store_maxnum; //门店最多支持数目
    public ArrayList<Store> stores; //门店列表

    /**
     * Strings are reset to empty rather than null, but the store list is dropped to null.
     */
    public void clear() {
        id = "";
        name = "";
        head = "";
        mobile = "";
        wechatnick = "";
        minaid = "";
        storeid = "";
        store_maxnum = 0;
        stores = null;
    }
    @Override
    public MerchantInfo clone() {
        MerchantInfo cloned = null;
        try {
            cloned = (MerchantInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloned;
    }

    /**
     * The target gets a new list holding the same Store objects, so adding or removing stores on
     * one side doesn't affect the other; a null source list becomes an empty one.
     */
    public void copyTo(MerchantInfo obj) {
        if(obj == null) return;
        obj.id = this.id;
        obj.name = this.name;
        obj.head = this.head;
        obj.mobile = this.mobile;
        obj.wechatnick = this.wechatnick;
        obj.minaid = this.minaid;
        obj.storeid = this.storeid;
        obj.store_maxnum = this.store_maxnum;
        obj.stores = new ArrayList<Store>();
        if (this.stores != null) {
            for (Store store : this.stores) {
                obj.stores.add(store);
            }
        }
    }

    //获取当前选中门店
    public Store getStore() {
        // Returns the first store whose id equals storeid, or null when storeid is empty, the list
        // is null or nothing matches.
        Store tmpStore = null;
        if(!StringUtils2.isEmpty(storeid) && stores != null) {
            for (Store store : stores) {
                if(store.id.equals(storeid)) {
                    tmpStore = store;
                    break;
                }
            }
        }
        return tmpStore;
    }
}
