/*
 * Wraps one phone number string, parsed once with libphonenumber against a region code, and
 * derives formatted forms and metadata from it on demand. Each getter fills a cached field the
 * first time it is called and returns that field afterwards. When parsing failed or the input was
 * empty, parsedNumber stays null and the getters fall back to the raw string, an empty value or
 * null instead of throwing. Carrier and region names come from the library's carrier mapper and
 * offline geocoder in English.
 */
package com.evrovan.safeline.framework.telephony;

import android.text.TextUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.util.Locale;

public final class PhoneNumber {
    private String carrier;
    /**
     * -100 marks the country code as not yet loaded, since no real calling code is negative.
     */
    private int countryCode = -100;
    private String countryName;
    private String e164Number;
    /**
     * Starts empty rather than null because getInternationalNumber tests emptiness and returns it
     * unchanged for an unparsed number.
     */
    private String internationalNumber = "";
    private String localNumber;
    private String nationalNumber;
    private Phonenumber.PhoneNumber parsedNumber;
    private PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private PhoneNumberType phoneType;
    private String rawNumber;
    private String regionCode;
    private String regionName;

    public PhoneNumber(String number, String region) {
        parse(number, region);
    }

    public PhoneNumber(String number, boolean ignored) {
        // The boolean is not read; this form always parses against the region code "CN".
        parse(number, "CN");
    }

    public PhoneNumber(String number) {
        this(number, false);
    }

    private void parse(String number, String region) {
        this.rawNumber = number;
        // An empty or null region falls back to "IN" before parsing.
        if (TextUtils.isEmpty(region)) {
            region = "IN";
        }
        try {
            if (!TextUtils.isEmpty(number)) {
                // Parse failures are logged and swallowed, leaving parsedNumber null; an empty
                // number is never parsed.
                this.parsedNumber = this.phoneUtil.parse(number, region);
            }
        } catch (Exception e) {
            Log.d("bad_number", "bad_number: " + number);
        }
    }

    private void loadPhoneType() {
        if (this.phoneType == null && this.parsedNumber != null) {
            this.phoneType = this.phoneUtil.getNumberType(this.parsedNumber);
        }
    }

    private void loadCarrier() {
        if (this.carrier == null && this.parsedNumber != null) {
            this.carrier = PhoneNumberToCarrierMapper.getInstance().getNameForNumber(this.parsedNumber, Locale.ENGLISH);
        }
    }

    private void loadRegionName() {
        if (this.regionName == null && this.parsedNumber != null) {
            this.regionName = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(this.parsedNumber, Locale.ENGLISH);
        }
    }

    private void loadRegionCode() {
        if (this.regionCode == null && this.parsedNumber != null) {
            this.regionCode = this.phoneUtil.getRegionCodeForNumber(this.parsedNumber);
        }
    }

    private void loadCountryCode() {
        // Uses the sentinel instead of null because the field is a primitive int.
        if (-100 == this.countryCode && this.parsedNumber != null) {
            this.countryCode = this.parsedNumber.getCountryCode();
        }
    }

    private void loadCountryName() {
        if (this.countryName == null) {
            // getCountryCode returns an empty string when unparsed, so CountryNames receives that
            // empty code in that case.
            this.countryName = CountryNames.forCode(getCountryCode());
        }
    }

    public String getCarrier() {
        loadCarrier();
        return this.carrier;
    }

    public String getLocalNumber() {
        String[] groups;
        loadPhoneType();
        if (!TextUtils.isEmpty(this.localNumber)) {
            return this.localNumber;
        }
        // For fixed-line numbers the last two space-separated groups of the national format are
        // joined, dropping any leading area-code group; e.g. a national format "0xx 1234 5678"
        // gives "12345678". Other types use the whole national number.
        if (PhoneNumberType.FIXED_LINE == this.phoneType) {
            String formatNational = formatNational();
            if (!TextUtils.isEmpty(formatNational)) {
                groups = formatNational.split(" ");
                if (groups != null && groups.length >= 2) {
                    this.localNumber = groups[groups.length - 2] + groups[groups.length - 1];
                }
            }
        } else {
            this.localNumber = getNationalNumber();
        }
        // Also covers an unknown type or a fixed-line format with fewer than two groups, so the
        // result is the raw input in those cases.
        if (TextUtils.isEmpty(this.localNumber)) {
            this.localNumber = this.rawNumber;
        }
        return this.localNumber;
    }

    public PhoneNumberType getPhoneType() {
        loadPhoneType();
        return this.phoneType;
    }

    public String getNationalNumber() {
        if (!TextUtils.isEmpty(this.nationalNumber)) {
            return this.nationalNumber;
        }
        if (this.parsedNumber != null) {
            this.nationalNumber = formatNational();
            if (!TextUtils.isEmpty(this.nationalNumber)) {
                // Only spaces are removed; any other characters of the national format stay in the
                // result.
                this.nationalNumber = this.nationalNumber.replaceAll(" ", "");
            }
        }
        if (TextUtils.isEmpty(this.nationalNumber)) {
            this.nationalNumber = this.rawNumber;
        }
        return this.nationalNumber;
    }

    public String getRawNumber() {
        return this.rawNumber;
    }

    public String formatNational() {
        return this.parsedNumber != null ? this.phoneUtil.format(this.parsedNumber, PhoneNumberFormat.NATIONAL) : "";
    }

    public String getInternationalNumber() {
        if (!TextUtils.isEmpty(this.internationalNumber)) {
            return this.internationalNumber;
        }
        if (this.parsedNumber != null) {
            // Unlike getE164Number, this returns an empty string rather than the raw input when
            // parsing failed, though both use the E164 format.
            this.internationalNumber = this.phoneUtil.format(this.parsedNumber, PhoneNumberFormat.E164);
        }
        return this.internationalNumber;
    }

    public String getE164Number() {
        if (!TextUtils.isEmpty(this.e164Number)) {
            return this.e164Number;
        }
        if (this.parsedNumber != null) {
            this.e164Number = this.phoneUtil.format(this.parsedNumber, PhoneNumberFormat.E164);
        }
        if (TextUtils.isEmpty(this.e164Number)) {
            this.e164Number = this.rawNumber;
        }
        return this.e164Number;
    }

    public String getRegionCode() {
        loadRegionCode();
        return this.regionCode;
    }

    public String getCountryCode() {
        loadCountryCode();
        // The sentinel becomes an empty string so unparsed numbers report no code.
        return this.countryCode != -100 ? this.countryCode + "" : "";
    }

    public String getRegionName() {
        loadRegionName();
        return this.regionName != null ? this.regionName : "";
    }

    public String getCountryName() {
        loadCountryName();
        return this.countryName != null ? this.countryName : "";
    }

    public String toString() {
        return String.format("raw:%s\t regionCode:%s\t regionName:%s \t countryCode:%s\t countryName:%s \n nationalNumber:%s\t type:%s \t localNumber:%s \n Carrier:%s", new Object[]{getRawNumber(), getRegionCode(), getRegionName(), getCountryCode(), getCountryName(), getNationalNumber(), getPhoneType(), getLocalNumber(), getCarrier()});
    }
}
