/*
 * Receives the locate results for one recognition request and drives CallShowWindow through them.
 * Each result is checked against the owner's requestToken, so a result from an older request is
 * ignored. The first accepted result shows the window, and later ones refresh it.
 */
package com.evrovan.safeline.app.callshow;

import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.startup.DebugSwitches;
import com.evrovan.safeline.framework.telephony.CallState;
import com.evrovan.safeline.framework.telephony.number.BaseNumber;
import com.evrovan.safeline.framework.telephony.number.EntryNumber;
import com.evrovan.safeline.framework.telephony.number.NumberSource;
import com.evrovan.safeline.framework.telephony.number.TextNumber;
import com.evrovan.safeline.framework.telephony.query.CancelableCallback;

class NumberRecognitionListener extends CancelableCallback {
    long token;
    final CallShowWindow owner;
    boolean incoming;

    public NumberRecognitionListener(CallShowWindow owner, boolean incoming, long token) {
        this.owner = owner;
        this.incoming = incoming;
        this.token = token;
    }

    @Override
    public void onNumberCountResult(NumberSource number, int flags, int score) {
        // When bit 0x800 is set, AKC is recorded as well as the flag names.
        int marked = flags & 0x800;
        try {
            if (marked != 0) {
                LogProxy.getInstance().record("AKC");
            }

            owner.logMatchingFlags(flags, incoming);
        } catch (Exception ex) {
            if (ex != null)
                ex.printStackTrace();
        }
    }

    private boolean isExcluded(NumberSource source) {
        if (source != null && owner.onDismiss == null) {
        }
        return false;
    }

    @Override
    public void onNumberResult(NumberSource source, int flags) {
        // The result is ignored if a newer request or a dismiss has changed requestToken.
        if (!(owner.requestToken == token && owner.shouldShow(source))) {
            return;
        }

        try {
            owner.logMatchingFlags(flags, incoming);

            if (source == null || !owner.isShowing)
                return;

            // The result proceeds only while the call state is not idle, unless the debug switch
            // for outgoing calls is on.
            if (!(!CallState.getInstance().isIdle() || DebugSwitches.isCallOutEnabled()))
                return;

            if (isExcluded(source))
                return;

            if (owner.secondaryShown) { // to next stage of recognition
                // A refresh is skipped when an EntryNumber would be replaced by a plain BaseNumber
                // or a TextNumber, or when a non-text number whose getSource() is not 1 would be
                // replaced by an EntryNumber.
                if (owner.currentNumber instanceof EntryNumber && source.getClass() == BaseNumber.class
                        || (owner.currentNumber.getSource() != 1 && !(owner.currentNumber instanceof TextNumber)
                        && (source instanceof EntryNumber)) || (owner.currentNumber instanceof EntryNumber && source instanceof TextNumber)) {
                    return;
                }

                owner.refresh(source, flags);
                owner.currentNumber = source;
            } else { // first stage
                // The result is marked as shown before show runs. An outgoing call closes itself
                // after 10000 ms unless it is rescheduled or dismissed first.
                owner.secondaryShown = true;
                owner.currentNumber = source;
                owner.show(source, flags);
                if (!incoming)
                    owner.scheduleAutoDismiss(10000);
            }
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }
    }
}
