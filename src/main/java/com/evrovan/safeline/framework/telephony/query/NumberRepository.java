/*
 * Contract for number information. It looks a number up as a Pair or as a NumberSource under query
 * flags, saves an entry with a timestamp and an AvatarCallback, and locates a number with
 * coordinates and a CancelableCallback.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.util.Pair;

import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.number.NumberSource;

/**
 * 号码信息查询
 */
public interface NumberRepository {
    public Pair queryPair(PhoneNumber number, long flags);

    public NumberSource queryNumber(String number, long flags);

    public void saveNumber(NumberSource entry, long timestamp, AvatarCallback callback);

    public void locateNumber(String number, long flags, CancelableCallback callback, double lat, double lng);
}
