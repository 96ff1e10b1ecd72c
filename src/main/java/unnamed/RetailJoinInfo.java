/*
 * Serializable record of one retail application, holding the contact details, audit state and
 * reason, two timestamps and order totals. getAudit turns the stored int into a RetailAuditStatus
 * through fromValue.
 */
package unnamed;

/**
 * An application to retail a store's market courses (market/retail/joinlist, store/market/list).
 */
public class RetailJoinInfo extends BaseSerializable2 {
    public String id;
    public String storeid;
    public String name;
    public String contact_name;
    public String contact_tele;
    public String intro;
    public int audit;
    public String reason;
    public long time;
    public long audit_time;
    public int ordernum;
    public double ordermoney;
    public double profit;

    public RetailAuditStatus getAudit() {
        return RetailAuditStatus.fromValue(audit);
    }
}
