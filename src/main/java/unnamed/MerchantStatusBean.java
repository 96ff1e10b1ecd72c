/*
 * Stores the raw status integer and converts it to MerchantStatus on every call to getStatus.
 */
package unnamed;

public class MerchantStatusBean extends BaseSerializable2 {
    public int status;
	public MerchantStatus getStatus() {
		return MerchantStatus.fromValue(status);
	}
}
