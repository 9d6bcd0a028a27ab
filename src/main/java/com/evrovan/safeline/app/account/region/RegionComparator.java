/*
 * Compares Pair entries by their first element taken as the region name, so a list of name-value
 * pairs sorts alphabetically for the user's language.
 */
package com.evrovan.safeline.app.account.region;

import android.util.Pair;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders the regions by name with the collator of the default locale.
 */
class RegionComparator implements Comparator {

    final RegionLoader loader;
    private final Collator collator = Collator.getInstance(Locale.getDefault());

    RegionComparator(RegionLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Raw types: an element that is not a Pair, or whose first is not a String, throws
        // ClassCastException.
        return collator.compare((String) ((Pair) object1).first, (String) ((Pair) object2).first);
    }
}
