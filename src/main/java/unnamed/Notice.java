/*
 * Notice record with id, title and url. copyFrom copies these three fields, and isUpdate is true
 * whenever the title is not empty, regardless of id.
 */
package unnamed;

public class Notice extends BaseSerializable2 {
    public String id;
    public String title;
    public String url;

    public void copyFrom(Notice n) {
        id = n.id;
        title = n.title;
        url = n.url;
    }

    public boolean isUpdate() {
        return !StringUtils2.isEmpty(title);
    }
}
