/*
 * Static wrappers over the ContactSource service for phone number name lookups. The service is
 * resolved once when the class loads, so the app context must be ready before first use.
 */
package com.evrovan.safeline.app.util;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class TelephonyHelper {
    private static ContactSource telephonyService = AppContextHolder.getAppContext().getService(ContactSource.class);

    public static boolean isBlocked(PhoneNumber phoneNumber) {
        // Returns true exactly when the contact source has a name for this number.
        return telephonyService.hasName(phoneNumber);
    }

    public static String queryNumber(String targetNumber) {
        // Wraps the raw string in a PhoneNumber before the same display-name lookup that
        // lookupNumber does.
        PhoneNumber phoneNumber = new PhoneNumber(targetNumber);
        return telephonyService.getDisplayName(phoneNumber);
    }

    public static String lookupNumber(PhoneNumber phoneNumber) {
        return telephonyService.getDisplayName(phoneNumber);
    }
}
