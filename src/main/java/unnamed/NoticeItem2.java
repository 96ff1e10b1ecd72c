/*
 * Data model of a notice entry; Gson maps the JSON key typeDesc onto the typedesc field.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class NoticeItem2 extends BaseSerializable2
{
    public String id;
    public String content;
    public double money;
    
    /** 时间戳 */
    public long time;
    
    public int type;
    
    @SerializedName("typeDesc")
    public String typedesc;

}
