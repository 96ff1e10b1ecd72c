/*
 * Payment parameter record whose camelCase JSON keys map onto lowercase fields through Gson's
 * SerializedName; sign keeps its own name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WxPayParams extends BaseSerializable2
{
    /**
     * Fixed version id that Java serialization uses for this class.
     */
    public static final long serialVersionUID = -444453226922372617L;
    
    @SerializedName("partnerId")
    public String partnerid;
    @SerializedName("prepayId")
    public String prepayid;
    @SerializedName("nonceStr")
    public String noncestr;
    @SerializedName("timeStamp")
    public long timestamp;
    @SerializedName("packageValue")
    public String packagevalue;
    public String sign;
}
