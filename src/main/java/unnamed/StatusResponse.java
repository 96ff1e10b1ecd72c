/*
 * Wraps a raw status int and maps it to a mini-program status.
 */
package unnamed;

public class StatusResponse extends BaseSerializable2 {
    public int status;

    public MiniProgramStatus getStatus() {
        return MiniProgramStatus.fromValue(status);
    }
}
