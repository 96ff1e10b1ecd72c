/*
 * Serializable form data for a store application, holding profile text, contact details and an
 * authentication-apply flag.
 */
package unnamed;

/**
 * 加盟者申请
 *
 */
public class StoreApply extends BaseSerializable2 {

    public String head;

    public String name;

    public String intro;

    public String contact_name;

    public String contact_tel;

    public String contact_wechat;

    public boolean authapply;
}
