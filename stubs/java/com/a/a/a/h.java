// Stand-in for an obfuscated libphonenumber that the app imports; hands on to libphonenumber 9.0.43.
package com.a.a.a;

/** PhoneNumberUtil.PhoneNumberFormat. */
public enum h {
    E164, NATIONAL
}
