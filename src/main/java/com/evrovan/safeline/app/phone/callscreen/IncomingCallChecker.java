package com.evrovan.safeline.app.phone.callscreen;

import android.text.TextUtils;

import com.evrovan.safeline.app.phone.CallPolicyHandler;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class IncomingCallChecker extends CallPolicyHandler{

    public IncomingCallChecker(){
        setOrder(10000);
    }

    @Override
    public void setDisplayName(String rawNumber) {
        CallStatistics.record("Call_all");
        // Every call counts toward Call_all; only non-empty numbers absent from the blacklist also
        // count as unkCall_C.
        if (!TextUtils.isEmpty(rawNumber) && !NumberBlacklist.contains(new PhoneNumber(rawNumber))) {
            CallStatistics.record("unkCall_C");
        }
    }
}
