/*
 * Drives the app under Robolectric and checks its core call path. A ringing call set on the shadow
 * TelephonyManager must reach the registered handlers and update the CallState singleton.
 * PhoneNumber must parse numbers into their region and formats. The contact lookup must find a
 * number added through ContactsProvider, and ListStore must add, find and remove entries.
 */
package com.evrovan.safeline;

import android.telephony.TelephonyManager;

import com.evrovan.safeline.app.blocklist.IncomingCallBlocker;
import com.evrovan.safeline.app.callshow.dispatch.CallShowListener;
import com.evrovan.safeline.app.mark.callend.CallEndMarker;
import com.evrovan.safeline.app.phone.callscreen.IncomingCallChecker;
import com.evrovan.safeline.framework.block.BlockEntry;
import com.evrovan.safeline.framework.block.ListStore;
import com.evrovan.safeline.framework.telephony.CallState;
import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.call.CallRecordRegistry;
import com.evrovan.safeline.framework.telephony.call.NamedCallRecord;
import com.evrovan.safeline.stub.ContactsProvider;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoreTest extends SafelineTest {

    @Test
    public void ringingCallReachesHandlersInOrderAndIsRecorded() {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // No wait follows this call, so the handlers, the two event counters and CallState must
        // already be updated when it returns.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13912345678");

        NamedCallRecord[] handlers = service(CallRecordRegistry.class).getHandlers();
        assertEquals(IncomingCallChecker.class, handlers[0].getClass());
        assertEquals(IncomingCallBlocker.class, handlers[1].getClass());
        assertEquals(CallEndMarker.class, handlers[2].getClass());
        assertEquals(CallShowListener.class, handlers[3].getClass());
        assertEquals(1, events("Call_all"));
        assertEquals(1, events("unkCall_C"));
        assertEquals(TelephonyManager.CALL_STATE_RINGING, CallState.getInstance().getCallState());
        assertEquals("13912345678", CallState.getInstance().getInCallNumber());
        assertTrue(CallState.getInstance().isIncoming());

        // Going idle with a null number must clear the stored number to an empty string, leaving
        // neither 13912345678 nor null.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(CallState.getInstance().isIdle());
        assertEquals("", CallState.getInstance().getInCallNumber());
    }

    @Test
    public void numberIsParsedAndFormattedWithItsRegion() {
        // The explicit +91 code overrides the CN default, so the number is read as Indian, and its
        // national form gains a leading 0: 09812345678.
        PhoneNumber mobile = new PhoneNumber("+919812345678", "CN");
        assertEquals("IN", mobile.getRegionCode());
        assertEquals("91", mobile.getCountryCode());
        assertEquals("India", mobile.getCountryName());
        assertEquals("+919812345678", mobile.getE164Number());
        assertEquals("09812345678", mobile.getNationalNumber());

        // With no region given, 01012345678 is read as CN. Dropping the trunk 0 and the 10 area
        // code leaves the local 12345678, and the international form is +86 followed by 1012345678
        // with no spaces.
        PhoneNumber fixed = new PhoneNumber("01012345678");
        assertEquals("CN", fixed.getRegionCode());
        assertEquals("12345678", fixed.getLocalNumber());
        assertEquals("+861012345678", fixed.getInternationalNumber());
    }

    @Test
    public void numberInTheContactsIsFound() {
        // Contact 7 is added before the ContactSource is fetched. The lookup must match it by
        // number and return both name and id, while an unknown number has no name.
        ContactsProvider.addContact(resolver, 7, "Alice Wong", "13800138000");
        ContactSource contacts = service(ContactSource.class);
        assertEquals("Alice Wong", contacts.getDisplayName(new PhoneNumber("13800138000")));
        assertEquals(7, contacts.getContactInfo(new PhoneNumber("13800138000")).contactId);
        assertFalse(contacts.hasName(new PhoneNumber("13900139000")));
    }

    @Test
    public void blockListStoreAddsFindsAndRemoves() {
        ListStore store = service(ListStore.class);
        // update puts the entry where count and contains read it, and markDeleted must then drop
        // it from both.
        store.update(new BlockEntry("13700137000"));
        assertEquals(1, store.count());
        assertTrue(store.contains("13700137000"));
        assertTrue(store.isBlockedNumber("13700137000", 1, 0));

        store.markDeleted("13700137000");
        assertEquals(0, store.count());
        assertFalse(store.contains("13700137000"));
    }
}
