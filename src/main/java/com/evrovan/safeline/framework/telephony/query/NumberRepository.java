package com.evrovan.safeline.framework.telephony.query;

import android.util.Pair;

import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.number.NumberSource;

/**
 * 号码信息查询
 */
public abstract interface NumberRepository {
    public abstract Pair queryPair(PhoneNumber paramPhoneNumber, long paramLong);

    public abstract NumberSource queryNumber(String paramString, long paramLong);

    public abstract void saveNumber(NumberSource paramNumberSource, long paramLong, AvatarCallback paramAvatarCallback);

    /**
     * Results come back through onNumberResult or onNumberCountResult. The caller can stop caring
     * about them through cancel.
     */
    public abstract void locateNumber(String paramString, long paramLong, CancelableCallback paramCancelableCallback, double paramDouble1, double paramDouble2);
}
