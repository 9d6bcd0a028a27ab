/*
 * Tracks the current phone call (state, direction, numbers, ring/hook-off/hang-up times, redirect
 * and app-hang-up flags) as a process-wide singleton whose values live in the PreferenceStore
 * service under fixed keys rather than in fields. Callers write values as call events arrive and
 * read them back later; the reset methods restore each key's default so that isIdle, isHookedOff
 * and similar checks report no call.
 */
package com.evrovan.safeline.framework.telephony;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.storage.PreferenceStore;

public class CallState {
    /**
     * Created eagerly when the class loads, and the store below is fetched at that moment, so
     * AppContextHolder must already be able to supply its services by then.
     */
    private static CallState instance = new CallState();
    private PreferenceStore store = AppContextHolder.getAppContext().getService(PreferenceStore.class);

    public static CallState getInstance() {
        return instance;
    }

    private CallState() {
    }

    public void enableCallRedirect() {
        this.store.putBoolean("key_call_event_redirect", true);
    }

    public boolean isCallRedirectEnabled() {
        return this.store.getBoolean("key_call_event_redirect", false);
    }

    private void disableCallRedirect() {
        this.store.putBoolean("key_call_event_redirect", false);
    }

    public void setRingTime(long time) {
        this.store.putLong("key_time_in_call_ring", time);
    }

    public void resetRingTime() {
        setRingTime(0);
    }

    public void setHookOffTime(long time) {
        this.store.putLong("key_time_in_call_hookoff", time);
    }

    public long getHookOffTime() {
        return this.store.getLong("key_time_in_call_hookoff", 0);
    }

    public void resetHookOffTime() {
        setHookOffTime(0);
    }

    public void setHangupTime(long time) {
        this.store.putLong("key_time_in_call_hangup", time);
    }

    /**
     * Zero is the cleared value, so any positive timestamp set by setHookOffTime counts as hooked
     * off until resetHookOffTime.
     */
    public boolean isHookedOff() {
        return getHookOffTime() > 0;
    }

    public boolean isHangUpByApp() {
        return this.store.getBoolean("key_is_hang_up_by_app", false);
    }

    public void setHangUpByApp(boolean hangUpByApp) {
        this.store.putBoolean("key_is_hang_up_by_app", hangUpByApp);
    }

    public boolean isTimeOutHookedOff() {
        return getTimeOutHookOffTime() > 0;
    }

    public void setTimeOutHookOffTime(long time) {
        this.store.putLong("key_time_out_call_hookoff", time);
    }

    public long getTimeOutHookOffTime() {
        return this.store.getLong("key_time_out_call_hookoff", 0);
    }

    public void resetTimeOutHookOffTime() {
        setTimeOutHookOffTime(0);
    }

    public void setTimeOutHangupTime(long time) {
        this.store.putLong("key_time_out_call_hangup", time);
    }

    /**
     * Call type uses 1 for incoming, 2 for outgoing and -1 for none; any other stored value makes
     * both checks false.
     */
    public boolean isIncoming() {
        return this.store.getInt("key_call_type", -1) == 1;
    }

    public boolean isOutgoing() {
        return this.store.getInt("key_call_type", -1) == 2;
    }

    public int getType() {
        return this.store.getInt("key_call_type", -1);
    }

    public void setCallType(int type) {
        this.store.putInt("key_call_type", type);
    }

    public void resetCallType() {
        setCallType(-1);
    }

    public String getInCallNumber() {
        return this.store.getString("key_in_call_number", "");
    }

    public void setInCallNumber(String number) {
        this.store.putString("key_in_call_number", number);
    }

    public void resetInCallNumber() {
        setInCallNumber("");
    }

    public String getOutCallNumber() {
        return this.store.getString("key_out_call_number", "");
    }

    public void setOutCallNumber(String number) {
        this.store.putString("key_out_call_number", number);
    }

    public void resetOutCallNumber() {
        setOutCallNumber("");
    }

    public void setCallState(int state) {
        this.store.putInt("key_call_state", state);
    }

    public boolean isIdle() {
        // State 0 is both the default and what resetCallState writes, so a state that was never
        // set reads as idle.
        return getCallState() == 0;
    }

    public int getCallState() {
        return this.store.getInt("key_call_state", 0);
    }

    public void resetCallState() {
        setCallState(0);
    }

    /**
     * Clears only the outgoing number and its hook-off time; call state, type and flags stay until
     * resetCall.
     */
    public void resetOutgoingCall() {
        resetOutCallNumber();
        resetTimeOutHookOffTime();
    }

    /**
     * Clears the incoming number, hook-off time and ring time, leaving the hang-up time as last
     * written.
     */
    public void resetIncomingCall() {
        resetInCallNumber();
        resetHookOffTime();
        resetRingTime();
    }

    /**
     * Resets the shared call fields and is the only path that turns the redirect flag off; numbers
     * and times are left to resetIncomingCall and resetOutgoingCall.
     */
    public void resetCall() {
        resetCallState();
        resetCallType();
        disableCallRedirect();
        setHangUpByApp(false);
    }
}
