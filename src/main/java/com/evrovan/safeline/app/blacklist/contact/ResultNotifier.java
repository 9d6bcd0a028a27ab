/*
 * Delivers one search result to the owner's listener, which is read at run time, so a result is
 * dropped if no listener is set by then.
 */
package com.evrovan.safeline.app.blacklist.contact;

import java.util.ArrayList;

class ResultNotifier implements Runnable {
    final ContactQueryThread owner;

    final String name;

    final ArrayList list;

    ResultNotifier(ContactQueryThread owner, String name, ArrayList list) {
        this.owner = owner;
        this.name = name;
        this.list = list;
    }

    @Override
    public void run() {
        if(owner.listener != null) {
            owner.listener.onResult(name, list);
        }
    }
}
