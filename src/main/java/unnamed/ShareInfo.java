/*
 * Share payload; Gson fills url from the JSON field named qrcode.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ShareInfo extends BaseSerializable2 {
    public String content;

    @SerializedName("qrcode")
    public String url;

    public String title;
    public String pic;
}
