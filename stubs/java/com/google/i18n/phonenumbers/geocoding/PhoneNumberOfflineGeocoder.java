// Stand-in for libphonenumber's geocoder; its data package is not served, so it gives the name of the number's region.
package com.google.i18n.phonenumbers.geocoding;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

public final class PhoneNumberOfflineGeocoder {
    private static final PhoneNumberOfflineGeocoder INSTANCE = new PhoneNumberOfflineGeocoder();

    public static PhoneNumberOfflineGeocoder getInstance() {
        return INSTANCE;
    }

    public String getDescriptionForNumber(Phonenumber.PhoneNumber number, Locale locale) {
        String region = PhoneNumberUtil.getInstance().getRegionCodeForNumber(number);
        // Country name only; libphonenumber often gives a city or area.
        return region == null ? "" : new Locale("", region).getDisplayCountry(locale);
    }
}
