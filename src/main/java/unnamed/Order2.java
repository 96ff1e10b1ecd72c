/*
 * Order data model read from JSON, with the key "no" mapped to orderno. The raw int codes for
 * status, type and category are turned into enums on each getter call, and getStoreInfo uses the
 * category to pick which store name to show.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

import java.util.ArrayList;

public class Order2 extends BaseSerializable2
{
    
    
    /**
     * 订单ID
     */
    public String id;
    
    /**
     * 订单编号
     */
    @SerializedName("no")
    public String orderno;
    
    /**
     * 状态
     */
    public int status;

    /**
     * 类型
     */
    public int type;
    
    /**
     * 金额
     */
    public double money;
    
    /**
     * 实际支付
     */
    public double paymoney;
    
    /**
     * 总金额
     */
    public double sum;

    /**
     *  优惠券编号
     */
    public String coupon;

    /**
     * 下单时间
     */
    public long time;
    
    /**
     * 零售商
     */
    public MerchantInfo retail;
    
    /**
     * 零售商分佣比例
     */
    public double retailrate;
    
    /**
     * 当前商家分佣比例
     */
    public double commission;

    /**
     *  优惠券金额
     */
    public double couponvalue;

    /**
     *  卡金额
     */
    public double cardvalue;
    /**
     * 订单阶段
     */
    public int level;

    /**
     * 类别
     */
    public int category;
    
    /**
     * 购买用户
     */
    public MerchantInfo user;

    /**
     * 费用项目
     */
    public ArrayList<FeeItem> feeItem;

    /**
     * 课程列表
     */
    public ArrayList<Course> courses;

    /**
     * 购买课程
     */
    public Course course;

    /**
     * 门店信息
     */
    public String getStoreInfo(){
        // Reads the course field directly, not getCourse(), so an order that has only a course
        // list gets an empty string. The string is also empty when the category matches none of
        // the four checked values. Categories 0, 1 and 2 give the content-store label followed by
        // course.contentstore; category 3 gives the retail label followed by course.sellstore.
        String Info="";
        if(null!=course){
            if(getCategory()==OrderCategory.category0||getCategory()==OrderCategory.category1||getCategory()==OrderCategory.category2)
                Info= Application.instance.getString(R.string.order_storeinfo_content)+"："+course.contentstore;
            else if(getCategory()==OrderCategory.category3)
                Info= Application.instance.getString(R.string.order_storeinfo_retail)+"："+course.sellstore;
        }
        return Info;
    }
    /**
     * 购买课程
     */
    public Course getCourse(){
        // The single course takes priority. Otherwise the first entry of the course list is
        // returned, and null when both are absent or the list is empty.
        if(null!=course)
            return course;
        if(null!=courses&&courses.size()>0)
            return courses.get(0);
        return null;
    }

    public OrderStatus getStatus()
    {
        // Decoded from the raw code on every call. What an unmatched code yields depends on the
        // enum's fromValue, as it does for the type and category getters.
        return OrderStatus.fromValue(this.status);
    }

    public OrderType getType()
    {
        return OrderType.fromValue(this.type);
    }

    public OrderCategory getCategory()
    {
        return OrderCategory.fromValue(this.category);
    }

    public class FeeItem extends BaseSerializable2
    {
        public String name;
        public double value;
    }
}
