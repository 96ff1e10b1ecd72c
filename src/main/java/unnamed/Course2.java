/*
 * Holds a course record: identity and text fields, counts of courses, learners and retail sales,
 * authorization and follow flags, and the retail back rate and commission range. Those last two
 * are read from the JSON keys retailBackRate and commissionRange through Gson annotations.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class Course2 extends BaseSerializable {

    /**
     * id
     */
    public String id;

    /**
     * 名称
     */
    public String name;

    public String intro;

    /**
     * category
     */
    public String category;

    public String head;

    public String no;

    public int coursenum;

    public long time;

    /**
     * 学习人数
     */
    public int studynum;

    /**
     * 零售人数
     */
    public int retailnum;

    public boolean authed;

    /**
     * 关注
     */
    public boolean followed;

    /**
     * backrate
     * 零售比例
     */
    @SerializedName("retailBackRate")
    public double backrate;

    /**
     * commissionrange
     * 返利比例区间，比如2%-8%
     */
    @SerializedName("commissionRange")
    public String commissionrange;
}
