/*
 * Join application record whose raw int status is read back as a JoinStatus, alongside a reason
 * field.
 */
package unnamed;

public class JoinRequest extends BaseSerializable2{
    public String name;
    public String contact;
    public String tele;
    public String intro;

    public JoinStatus getStatus() {
        return JoinStatus.fromValue(status);
    }

    public int status;

    public String reason;

}
