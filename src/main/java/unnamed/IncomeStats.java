/*
 * Plain holder of twelve money figures as doubles plus one string field, with no behaviour of its
 * own.
 */
package unnamed;

public class IncomeStats extends BaseSerializable2 {
    public double wechat_today;
    public double wechat_month;
    public double wechat_year;
    public double wechat_total;
    public double tosettle_today;
    public double tosettle_total;
    public double avarible_today;
    public double avarible_total;
    public double tosettle_withdraw;
    public double tosettle;
    public double avarible;
    public double avarible_consume;
    public String wechat;

    public IncomeStats() {
    }
}
