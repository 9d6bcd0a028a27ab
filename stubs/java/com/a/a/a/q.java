// Stand-in for an obfuscated libphonenumber that the app imports; hands on to libphonenumber 9.0.43.
package com.a.a.a;

import com.google.i18n.phonenumbers.Phonenumber;

/** Phonenumber.PhoneNumber. */
public final class q {
    final Phonenumber.PhoneNumber number;

    q(Phonenumber.PhoneNumber number) {
        this.number = number;
    }

    /** getCountryCode */
    public int a() {
        return number.getCountryCode();
    }
}
