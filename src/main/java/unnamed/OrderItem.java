/*
 * Serializable record of an item with id, name, status, brief, time, a selection flag, a user
 * count and a rights string.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public class OrderItem extends BaseSerializable2 {

    public OrderItem() {
    }

    public String id;

    public String name;

    public int status;
    public String brief;
    public long time;

    public boolean selected;
    public int usernum;

    public String rights;

    /**
     * Builds an "all" placeholder with an empty id and a localized name; since isUpdate tests for
     * a non-empty id, the placeholder reads as not an update.
     */
    public static OrderItem newAllRole() {
        OrderItem role = new OrderItem();
        role.id = "";
        role.name = Application.instance.getResources().getString(R.string.storeinfo_role_all);
        return role;
    }

    public SwitchStatus getStatus() {
        // The raw status int is mapped through SwitchStatus.fromValue.
        return SwitchStatus.fromValue(this.status);
    }

    public boolean isUpdate() {
        return !StringUtils2.isEmpty(this.id);
    }
}
