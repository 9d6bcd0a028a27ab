// Stand-in for the geocoder of an obfuscated libphonenumber; its data package is not served, so it gives the name of the number's region.
package com.a.a.a.a;

import com.a.a.a.f;
import com.a.a.a.q;

import java.util.Locale;

/** geocoding.PhoneNumberOfflineGeocoder. */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** getInstance */
    public static a_2 a() {
        return INSTANCE;
    }

    /** getDescriptionForNumber */
    public String b(q number, Locale locale) {
        String region = f.a().c(number);
        return region == null ? "" : new Locale("", region).getDisplayCountry(locale);
    }
}
