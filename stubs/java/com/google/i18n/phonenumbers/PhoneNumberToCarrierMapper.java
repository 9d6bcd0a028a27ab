// Stand-in for libphonenumber's carrier mapper; its data package is not served, so it names no carrier.
package com.google.i18n.phonenumbers;

import java.util.Locale;

public final class PhoneNumberToCarrierMapper {
    private static final PhoneNumberToCarrierMapper INSTANCE = new PhoneNumberToCarrierMapper();

    public static PhoneNumberToCarrierMapper getInstance() {
        return INSTANCE;
    }

    public String getNameForNumber(Phonenumber.PhoneNumber number, Locale locale) {
        // Always empty; libphonenumber names a mobile number's carrier.
        return "";
    }
}
