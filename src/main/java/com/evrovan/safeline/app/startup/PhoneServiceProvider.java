/*
 * Supplies the two phone-state trackers that a ListenerPair consumer asks for: a CallStateListener
 * and a PhoneStateForwarder that is given that same listener when it is built. Both are created
 * once per provider, so each getter returns the same instance on every call.
 */
package com.evrovan.safeline.app.startup;

import com.evrovan.safeline.app.phone.CallStateListener;
import com.evrovan.safeline.app.phone.PhoneStateForwarder;
import com.evrovan.safeline.framework.telephony.call.ListenerPair;
import com.evrovan.safeline.framework.telephony.call.PhoneStateTracker;

public class PhoneServiceProvider implements ListenerPair
{

    private CallStateListener primaryPhone;
    private PhoneStateForwarder secondaryPhone;

    public PhoneServiceProvider()
    {
        primaryPhone = new CallStateListener();
        secondaryPhone = new PhoneStateForwarder(primaryPhone);
    }

    @Override
    public PhoneStateTracker getFirstListener()
    {
        return primaryPhone;
    }

    @Override
    public PhoneStateTracker getSecondListener()
    {
        return secondaryPhone;
    }
}
