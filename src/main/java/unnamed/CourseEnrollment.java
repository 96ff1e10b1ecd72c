/*
 * Plain serializable data holder with an id, a Course, a long time and a canceled flag.
 */
package unnamed;

public class CourseEnrollment extends BaseSerializable2 {

    public String id;

    public Course course;

    public long time;

    public boolean canceled;
}
