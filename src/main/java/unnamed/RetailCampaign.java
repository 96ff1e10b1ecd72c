/*
 * Serializable retail campaign record with quota counters and a date range. getTimeDesc formats
 * from and to as epoch milliseconds in yyyy/MM/dd and joins them with a dash.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RetailCampaign extends BaseSerializable2 {

    public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy/MM/dd");

    public String id;
    public String name;
    public String brief;
    public int max_per_person;
    public int total;
    public int status;
    public Quota data;
    public long from;
    public long to;
    public String courses;

    public SwitchStatus getStatus() {
        return SwitchStatus.fromValue(status);
    }

    public String getTimeDesc() {
        return DATEFORMAT.format(new Date(from)) + "-" + DATEFORMAT.format(new Date(to));
    }

    /**
     * A campaign counts as existing once its id is non-empty.
     */
    public boolean isUpdate() {
        return !StringUtils2.isEmpty(id);
    }

    /**
     * A non-static inner class, so each Quota instance holds a reference to its enclosing
     * RetailCampaign.
     */
    public class Quota extends BaseSerializable2 {

        public int total;
        public int taked;
        public int used;

    }

}
