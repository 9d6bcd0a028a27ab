// Stand-in for the carrier mapper of an obfuscated libphonenumber; its data package is not served, so it names no carrier.
package com.a.a.a;

import java.util.Locale;

/** PhoneNumberToCarrierMapper. */
public final class e {
    private static final e INSTANCE = new e();

    /** getInstance */
    public static e a() {
        return INSTANCE;
    }

    /** getNameForNumber */
    public String b(q number, Locale locale) {
        return "";
    }
}
