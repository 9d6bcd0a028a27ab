/*
 * Turns each parsed line into a Pair of its first two fields, name then code, appended to the
 * loader's shared region list.
 */
package com.evrovan.safeline.app.account.region;

import android.util.Pair;

import com.evrovan.safeline.base.util.io.LineListener;

class RegionLineListener implements LineListener {
    final RegionLoader loader;

    RegionLineListener(RegionLoader l) {
        loader = l;
    }

    @Override
    public void onLineParsed(String[] fields) {
        loader.regions.add(new Pair(fields[0], fields[1]));
    }
}
