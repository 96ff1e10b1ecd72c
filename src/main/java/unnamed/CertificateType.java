/*
 * Enumerates thirteen certificate types, and each one's string code equals its own constant name.
 * fromValue turns a code into a constant by comparing the incoming string against each code in
 * turn, and returns CERTIFICATE_TYPE_2388 when nothing matches. toString goes from the stored code
 * to a store_certificatetype string resource and resolves it through the static
 * Application.instance. The display text therefore comes from the app's current resources rather
 * than from the code string.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

/**
 * 证件类型
 */
public enum CertificateType {
    CERTIFICATE_TYPE_2388("CERTIFICATE_TYPE_2388"),
    CERTIFICATE_TYPE_2389("CERTIFICATE_TYPE_2389"),
    CERTIFICATE_TYPE_2390("CERTIFICATE_TYPE_2390"),
    CERTIFICATE_TYPE_2391("CERTIFICATE_TYPE_2391"),
    CERTIFICATE_TYPE_2392("CERTIFICATE_TYPE_2392"),
    CERTIFICATE_TYPE_2393("CERTIFICATE_TYPE_2393"),
    CERTIFICATE_TYPE_2394("CERTIFICATE_TYPE_2394"),
    CERTIFICATE_TYPE_2395("CERTIFICATE_TYPE_2395"),
    CERTIFICATE_TYPE_2396("CERTIFICATE_TYPE_2396"),
    CERTIFICATE_TYPE_2397("CERTIFICATE_TYPE_2397"),
    CERTIFICATE_TYPE_2398("CERTIFICATE_TYPE_2398"),
    CERTIFICATE_TYPE_2399("CERTIFICATE_TYPE_2399"),
    CERTIFICATE_TYPE_2400("CERTIFICATE_TYPE_2400");

    public static CertificateType fromValue(String value) {
        // Each comparison is written as literal.equals(value), so a null argument does not throw
        // and simply falls through to the default below.
        if ("CERTIFICATE_TYPE_2389".equals(value)) {
            return CERTIFICATE_TYPE_2389;
        }
        if ("CERTIFICATE_TYPE_2390".equals(value)) {
            return CERTIFICATE_TYPE_2390;
        }
        if ("CERTIFICATE_TYPE_2391".equals(value)) {
            return CERTIFICATE_TYPE_2391;
        }
        if ("CERTIFICATE_TYPE_2392".equals(value)) {
            return CERTIFICATE_TYPE_2392;
        }
        if ("CERTIFICATE_TYPE_2393".equals(value)) {
            return CERTIFICATE_TYPE_2393;
        }
        if ("CERTIFICATE_TYPE_2394".equals(value)) {
            return CERTIFICATE_TYPE_2394;
        }
        if ("CERTIFICATE_TYPE_2395".equals(value)) {
            return CERTIFICATE_TYPE_2395;
        }
        if ("CERTIFICATE_TYPE_2396".equals(value)) {
            return CERTIFICATE_TYPE_2396;
        }
        if ("CERTIFICATE_TYPE_2397".equals(value)) {
            return CERTIFICATE_TYPE_2397;
        }
        if ("CERTIFICATE_TYPE_2398".equals(value)) {
            return CERTIFICATE_TYPE_2398;
        }
        if ("CERTIFICATE_TYPE_2399".equals(value)) {
            return CERTIFICATE_TYPE_2399;
        }
        if ("CERTIFICATE_TYPE_2400".equals(value)) {
            return CERTIFICATE_TYPE_2400;
        }
        // Reached for CERTIFICATE_TYPE_2388 itself and for any unknown or null code; for example,
        // "CERTIFICATE_TYPE_2401" ends up here.
        return CERTIFICATE_TYPE_2388;
    }

    public String getValue() {
        return value;
    };

    @Override
    public String toString() {
        // The starting resource covers CERTIFICATE_TYPE_2388. The independent if blocks below can
        // each overwrite it, but because every code is distinct, at most one of them matches.
        int resId = R.string.store_certificatetype_2388;
        if ("CERTIFICATE_TYPE_2389".equals(value)) {
            resId = R.string.store_certificatetype_2389;
        }
        if ("CERTIFICATE_TYPE_2390".equals(value)) {
            resId = R.string.store_certificatetype_2390;
        }
        if ("CERTIFICATE_TYPE_2391".equals(value)) {
            resId = R.string.store_certificatetype_2391;
        }
        if ("CERTIFICATE_TYPE_2392".equals(value)) {
            resId = R.string.store_certificatetype_2392;
        }
        if ("CERTIFICATE_TYPE_2393".equals(value)) {
            resId = R.string.store_certificatetype_2393;
        }
        if ("CERTIFICATE_TYPE_2394".equals(value)) {
            resId = R.string.store_certificatetype_2394;
        }
        if ("CERTIFICATE_TYPE_2395".equals(value)) {
            resId = R.string.store_certificatetype_2395;
        }
        if ("CERTIFICATE_TYPE_2396".equals(value)) {
            resId = R.string.store_certificatetype_2396;
        }
        if ("CERTIFICATE_TYPE_2397".equals(value)) {
            resId = R.string.store_certificatetype_2397;
        }
        if ("CERTIFICATE_TYPE_2398".equals(value)) {
            resId = R.string.store_certificatetype_2398;
        }
        if ("CERTIFICATE_TYPE_2399".equals(value)) {
            resId = R.string.store_certificatetype_2399;
        }
        if ("CERTIFICATE_TYPE_2400".equals(value)) {
            resId = R.string.store_certificatetype_2400;
        }
        return Application.instance.getString(resId);
    };

    private CertificateType(String value) {
        this.value = value;
    };

    /**
     * This is the code string that both fromValue and toString compare against, and it is set once
     * per constant by the private constructor.
     */
    public String value;
}
