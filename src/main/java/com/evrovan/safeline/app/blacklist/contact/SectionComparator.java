/*
 * Sorts title-value pairs by comparing the first element as a String with compareTo, which is
 * case-sensitive and ignores locale.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.util.Pair;

import java.util.Comparator;

/**
 * Orders the sections by title in natural order, so "#" comes before "A".
 */
class SectionComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        return ((String) ((Pair) object1).first).compareTo((String) ((Pair) object2).first);
    }
}
