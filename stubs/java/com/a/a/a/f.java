// Stand-in for an obfuscated libphonenumber that the app imports; hands on to libphonenumber 9.0.43.
package com.a.a.a;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/** PhoneNumberUtil. */
public final class f {
    private static final f INSTANCE = new f();
    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();

    /** getInstance */
    public static f a() {
        return INSTANCE;
    }

    /** parse */
    public q b(String number, String region) throws NumberParseException {
        return new q(util.parse(number, region));
    }

    /** getNumberType */
    public i b(q number) {
        return i.valueOf(util.getNumberType(number.number).name());
    }

    /** getRegionCodeForNumber */
    public String c(q number) {
        return util.getRegionCodeForNumber(number.number);
    }

    /** format */
    public String a(q number, h format) {
        return util.format(number.number, PhoneNumberUtil.PhoneNumberFormat.valueOf(format.name()));
    }
}
