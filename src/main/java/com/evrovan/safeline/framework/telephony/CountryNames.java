/*
 * Maps a calling code to a region with libphonenumber, then names that region in English through
 * Locale.
 */
package com.evrovan.safeline.framework.telephony;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * English country names by country calling code, e.g. "91" gives "India". Null for an empty or
 * unknown code.
 */
final class CountryNames {

    static String forCode(String countryCallingCode) {
        if (TextUtils.isEmpty(countryCallingCode)) {
            return null;
        }
        try {
            String region = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(countryCallingCode));
            // Codes shared by non-geographic numbers, and codes libphonenumber does not know
            // (which give "ZZ"), both yield null.
            return PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY.equals(region) || "ZZ".equals(region) ? null
                    : new Locale("", region).getDisplayCountry(Locale.ENGLISH);
        } catch (NumberFormatException e) {
            // Non-numeric text, or a value past the int range, also gives null.
            return null;
        }
    }
}
