package unnamed;

/**
 * Answer of the version check: hasnew is 1 when a newer version can be downloaded from url.
 */
public class VersionInfo extends BaseSerializable2 {
    public String version;
    public int hasnew;
    public String desc;
    public String size;
    public String url;
}
