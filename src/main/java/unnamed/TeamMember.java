/*
 * Team member record. The raw int status is read as a SwitchStatus, and isUpdate() is true once an
 * id exists.
 */
package unnamed;

public class TeamMember extends BaseSerializable2 {
    public String id;
    public String name;
    public String phone;
    public String head;
    public boolean isowner;
    public int status;
    public SwitchStatus getStatus() {
        return SwitchStatus.fromValue(status);
    }
    public String createuser;
    public long jointime;

    public OrderItem role;
    public boolean selected;

    /**
     * Editing is refused for the owner and for the member whose phone equals the session's mobile.
     */
    public boolean canEdit() {
        return !UserSession.get().mobile.equals(phone) && !isowner;
    }

    public boolean isUpdate() {
        return !StringUtils2.isEmpty(id);
    }
}
