/*
 * Abstract descriptor pairing a name with a numeric code, with five shared instances built from
 * concrete subclasses and gathered in allTypes. fromName maps a name back to one of them, and each
 * subclass supplies its own endpoint, channel and service names.
 */
package unnamed;

public abstract class DataType {
    public String name;
    public int code;

    public static DataType appType = new AvLogServer("APP", 0);
    public static DataType envType = new EnvServer("ENV", 2);
    public static DataType pushType = new PushServer("PUSH", 4);
    public static DataType smsType = new SmsAuthEndpoint("SMS", 5);
    public static DataType appSqlType = new AppSqlServer("APP_SQL",7);

    public static DataType[] allTypes = new DataType[]{appType, envType, pushType, smsType, appSqlType};

    public DataType(final String nm, final int cd){
        this.name = nm;
        this.code = cd;
    }

    public abstract String getEndpoint();

    public abstract String getChannelName();

    public abstract String getServiceName();

    /**
     * Compares str with each shared instance's name in turn and returns the first match, or null
     * when none matches; a null str throws NullPointerException. Example: fromName("PUSH") returns
     * pushType.
     */
    public static DataType fromName(final String str) {
        DataType wt = null;
        if (str.equals(DataType.appType.name)) {
            wt = DataType.appType;
        } else if (str.equals(DataType.envType.name)) {
            wt = DataType.envType;
        } else if (str.equals(DataType.pushType.name)) {
            wt = DataType.pushType;
        } else if (str.equals(DataType.smsType.name)) {
            wt = DataType.smsType;
        } else if (str.equals(DataType.appSqlType.name)) {
            wt = DataType.appSqlType;
        }
        return wt;
    }

    public String getTag() {
        return "";
    }

}
