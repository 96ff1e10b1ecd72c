/*
 * Plain data holder with four public int counters and no behaviour of its own.
 */
package unnamed;

public class CourseStats extends BaseSerializable2 {
    public int coursenum;
    public int ordernum;
    public int usernum;
    public int toauditnum;

    public CourseStats() {
    }
}
