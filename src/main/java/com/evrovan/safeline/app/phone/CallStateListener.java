/*
 * Turns the platform's call-state changes into the lifecycle of one call, kept in the CallState
 * singleton and sent to the callbacks held by the CallRecordRegistry service. Each change first
 * updates lastState and the tracker's state holder, then picks a branch from the new state and,
 * for off-hook, from the state before it. The fields incoming and number carry the call across
 * events: ringing sets them, the answer and the hangup reuse them, and the hangup clears the
 * number.
 */
package com.evrovan.safeline.app.phone;

import android.telephony.TelephonyManager;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.telephony.CallState;
import com.evrovan.safeline.framework.telephony.call.CallRecord;
import com.evrovan.safeline.framework.telephony.call.CallRecordRegistry;
import com.evrovan.safeline.framework.telephony.call.NamedCallRecord;
import com.evrovan.safeline.framework.telephony.call.PhoneStateTracker;

/**
 * 电话状态监听：写入CallState，并分发给注册的处理器。
 * An incoming call (ringing, then maybe answered) goes to the handlers of the CallRecordRegistry
 * service, an outgoing call (off-hook without ringing) to its records. A state equal to the last
 * one is dropped: the first report of listen() and the same event from the second tracker. While
 * ringing, the handlers after one that is busy with the call are skipped.
 */
public class CallStateListener extends PhoneStateTracker {

    /**
     * Starts idle, which is why the idle report that listening first delivers matches and is
     * dropped.
     */
    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    private boolean incoming;
    /**
     * Never null: ringing turns a null number into "", and idle resets it to "".
     */
    private String number = "";

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state == lastState) {
            return;
        }
        // Kept before lastState is overwritten, because the off-hook branch needs it to tell an
        // answered incoming call from an outgoing one.
        int previous = lastState;
        lastState = state;
        // Done before any dispatch, so every callback that is handed getState() below sees the new
        // code.
        getState().setCode(state);
        CallRecordRegistry registry = AppContextHolder.getAppContext()
                .getService(CallRecordRegistry.class);
        CallState callState = CallState.getInstance();
        long now = System.currentTimeMillis();
        callState.setCallState(state);
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            incoming = true;
            number = phoneNumber == null ? "" : phoneNumber;
            callState.setCallType(1);
            callState.setInCallNumber(number);
            callState.setRingTime(now);
            // All policy handlers are started before any handler is told of the ring, so none is
            // still unstarted when a handler earlier in the list reacts.
            for (NamedCallRecord handler : registry.getHandlers()) {
                if (handler instanceof CallPolicyHandler) {
                    ((CallPolicyHandler) handler).onStart();
                }
            }
            for (NamedCallRecord handler : registry.getHandlers()) {
                handler.setState(getState());
                handler.setDisplayName(number);
                // Busy is checked after the handler has been told, so the busy one still gets the
                // ring. With handlers A, B and C where B turns busy, A and B are told and C is
                // not.
                if (handler.getState() == ShortCallHandler.STATE_BUSY) {
                    break;
                }
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Ringing then off-hook means the incoming call was answered; incoming stays true so
            // the later hangup takes the incoming path.
            if (previous == TelephonyManager.CALL_STATE_RINGING) {
                callState.setHookOffTime(now);
                for (NamedCallRecord handler : registry.getHandlers()) {
                    handler.setState(getState());
                    handler.setLabel(number);
                }
            } else {
                incoming = false;
                // Off-hook with no ring before it is an outgoing call; the dialled number comes
                // from CallState, where OutgoingCallReceiver stored it.
                number = callState.getOutCallNumber();
                callState.setCallType(2);
                callState.setTimeOutHookOffTime(now);
                for (CallRecord record : registry.getRecords()) {
                    record.setState(getState());
                    record.setLabel(number);
                }
            }
        } else {
            // Covers both answered and unanswered incoming calls, since incoming is set at the
            // ring and is not cleared by the answer.
            if (incoming) {
                callState.setHangupTime(now);
                for (NamedCallRecord handler : registry.getHandlers()) {
                    handler.setState(getState());
                    handler.setNumber(number);
                }
                // Policy handlers are stopped only after every handler has had the idle state and
                // number, mirroring onStart at the ring.
                for (NamedCallRecord handler : registry.getHandlers()) {
                    if (handler instanceof CallPolicyHandler) {
                        ((CallPolicyHandler) handler).onStop();
                    }
                }
                callState.resetIncomingCall();
            } else {
                callState.setTimeOutHangupTime(now);
                for (CallRecord record : registry.getRecords()) {
                    record.setState(getState());
                    record.setNumber(number);
                }
                callState.resetOutgoingCall();
            }
            // Runs after the direction-specific reset on both paths.
            callState.resetCall();
            number = "";
        }
    }
}
