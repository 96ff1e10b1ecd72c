/*
 * Holds one course's fields; status is kept as an int and mapped through SwitchStatus.fromValue,
 * and an item counts as an update only when its id is non-empty.
 */
package unnamed;

public class CourseItem extends BaseSerializable2 {
    public int coursenum;
    public String id;
    public String name;
    public boolean selected;
    public int status;
    public long time;

    public SwitchStatus getStatus() {
        return SwitchStatus.fromValue(this.status);
    }

    public boolean isUpdate() {
        return !StringUtils2.isEmpty(this.id);
    }
}
