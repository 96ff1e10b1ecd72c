/*
 * Maps the integer quota codes 0 to 2 to storage, traffic and sms.
 */
package unnamed;

public enum QuotaType {
    storage(0), traffic(1), sms(2);

    public int value;

    private QuotaType(int value) {
        this.value = value;
    }

    public static QuotaType fromValue(int value) {
        switch (value) {
            case 0:
                return storage;
            case 1:
                return traffic;
            case 2:
                return sms;
        }
        // Unknown codes fall back to storage; for example fromValue(9) returns storage.
        return storage;
    }

    public int getValue() {
        return value;
    }
}
