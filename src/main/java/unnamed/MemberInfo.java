/*
 * Extends MerchantInfo with a member's personal details, tags and cards. Gson maps the JSON keys
 * createTime and members onto time and cards.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

import java.util.ArrayList;

public class MemberInfo extends MerchantInfo {
    public int age;
    public String industry;
    public String education;
    public long birthday;
    public String position;
    public String email;
    public int gender;
    public double consume;
    public boolean black;
    public String[] tags;
    @SerializedName("createTime")
    public long time;
    @SerializedName("members")
    public ArrayList<Bundle2> cards;
    public String addr;
    
    public MemberInfo() {
    }
    
    /**
     * Only gender 1 gets the gender_1 label; 0, 2 or any other value gets the gender_0 label, both
     * read through the application instance.
     */
    public String getGender() {
    	return gender == 1 ? Application.instance.getString(R.string.memberinfo_gender_1) : Application.instance.getString(R.string.memberinfo_gender_0);
    }
}
