/*
 * Receives search results together with the keyword they were built for.
 */
package com.evrovan.safeline.app.blacklist.contact;

import java.util.ArrayList;

public interface QueryListener {
    void onResult(String keyword, ArrayList results);
}
