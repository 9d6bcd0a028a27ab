/*
 * Calls reset on its ContactManager whenever a contacts change passes the throttling interval
 * given at construction.
 */
package com.evrovan.safeline.framework.telephony;

class ContactsObserver extends ThrottledContentObserver {
    final ContactManager manager;

    ContactsObserver(ContactManager contactManager, long minIntervalMs) {
        super(minIntervalMs);
        this.manager = contactManager;
    }

    @Override
    public void onThrottledChange() {
        this.manager.reset();
    }
}
