/*
 * Counts incoming calls through LogProxy: every call records Call_all, and a non-empty number
 * whose PhoneNumber raw form is not in the ListStore service also records unkCall_C.
 */
package com.evrovan.safeline.app.phone.callscreen;

import android.text.TextUtils;

import com.evrovan.safeline.app.phone.CallPolicyHandler;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.block.ListStore;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class IncomingCallChecker extends CallPolicyHandler{

    public IncomingCallChecker(){
        setOrder(10000);
    }

    @Override
    public void setDisplayName(String rawNumber) {
        LogProxy.getInstance().record("Call_all");
        // The emptiness check runs first, so a null or empty number is never parsed or looked up.
        if (!TextUtils.isEmpty(rawNumber) && !AppContextHolder.getAppContext().getService(ListStore.class).contains(new PhoneNumber(rawNumber).getRawNumber())) {
            LogProxy.getInstance().record("unkCall_C");
        }
    }
}
