/*
 * Mutable holder for a single int state code that starts at 0.
 */
package com.evrovan.safeline.framework.telephony.call;

public class CallStateHolder
{
    private int code = 0;

    public void setCode(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return this.code;
    }
}
