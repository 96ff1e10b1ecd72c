/*
 * Enum of five share targets with int codes 0 to 4; fromValue returns the matching constant for 1
 * to 4 and wechat for 0 or any other value, such as -1 or 9.
 */
package unnamed;

public enum ShareChannel {
    wechat(0), wechatmoment(1), poster(2), qrcode(3), copyurl(4);

    public static ShareChannel fromValue(int value) {
        switch (value) {
            case 1:
                return wechatmoment;
            case 2:
                return poster;
            case 3:
                return qrcode;
            case 4:
                return copyurl;
            default:
                return wechat;
        }
    }

    public int value;

    private ShareChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
