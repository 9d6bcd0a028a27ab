// Stand-in for an obfuscated libphonenumber that the app imports; hands on to libphonenumber 9.0.43.
package com.a.a.a;

/** PhoneNumberUtil.PhoneNumberType. */
public enum i {
    FIXED_LINE, MOBILE, FIXED_LINE_OR_MOBILE, TOLL_FREE, PREMIUM_RATE, SHARED_COST, VOIP, PERSONAL_NUMBER, PAGER, UAN, VOICEMAIL, UNKNOWN
}
