/*
 * Identity document types keyed by the string codes they are stored under, each with a localized
 * label. toString and fromValue both check the value against the four non-idcard codes in the same
 * order and fall back to idcard.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum IdentificationType
{
	idcard("IDENTIFICATION_TYPE_IDCARD"),
	oversea("IDENTIFICATION_TYPE_OVERSEA_PASSPORT"),
	hongkong("IDENTIFICATION_TYPE_HONGKONG_PASSPORT"),
	macao("IDENTIFICATION_TYPE_MACAO_PASSPORT"),
	taiwan("IDENTIFICATION_TYPE_TAIWAN_PASSPORT");

	public String value;

	IdentificationType(String value)
	{
		this.value = value;
	}

	public String toString()
	{
		// The comparison starts from the literal string, so a null value does not throw. idcard
		// has no branch of its own and takes the final fallback label.
		if ("IDENTIFICATION_TYPE_OVERSEA_PASSPORT".equals(value))
			return Application.instance.getString(R.string.store_identitytype_1);
		else if ("IDENTIFICATION_TYPE_HONGKONG_PASSPORT".equals(value))
			return Application.instance.getString(R.string.store_identitytype_2);
		else if ("IDENTIFICATION_TYPE_MACAO_PASSPORT".equals(value))
			return Application.instance.getString(R.string.store_identitytype_3);
		else if ("IDENTIFICATION_TYPE_TAIWAN_PASSPORT".equals(value))
			return Application.instance.getString(R.string.store_identitytype_4);

		return Application.instance.getString(R.string.store_identitytype_0);
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * A null, empty or unrecognized code gives idcard; for example, fromValue("X") returns idcard.
	 */
	public static IdentificationType fromValue(String value)
	{
		if ("IDENTIFICATION_TYPE_OVERSEA_PASSPORT".equals(value))
			return oversea;
		else if ("IDENTIFICATION_TYPE_HONGKONG_PASSPORT".equals(value))
			return hongkong;
		else if ("IDENTIFICATION_TYPE_MACAO_PASSPORT".equals(value))
			return macao;
		else if ("IDENTIFICATION_TYPE_TAIWAN_PASSPORT".equals(value))
			return taiwan;

		return idcard;
	}
}
