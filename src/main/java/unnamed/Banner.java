package unnamed;

public class Banner extends BaseSerializable2 {

    public String id;
    public String pic;
    public int status;
    public String title;
    public String url;
    public int type;
    public Course course;

    /**
     * Raw ints are converted to enums on every call; fromValue decides what unknown values become.
     */
    public SwitchStatus getStatus(){
        return SwitchStatus.fromValue(status);
    }

    public AdsType getType(){
        return AdsType.fromValue(type);
    }

    /**
     * True whenever id is non-empty.
     */
    public boolean isUpdate(){
        return !StringUtils2.isEmpty(id);
    }
}
