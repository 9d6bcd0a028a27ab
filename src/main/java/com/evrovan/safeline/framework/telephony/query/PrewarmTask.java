/*
 * Parses one fixed sample number in the given region off the caller's thread and logs a hash of
 * its national part; any exception is printed and ignored.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.util.Log;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

class PrewarmTask implements Runnable {

    final NumberQueryManager manager;

    final String region;

    PrewarmTask(NumberQueryManager manager, String region) {
        this.manager = manager;
        this.region = region;
    }

    @Override
    public void run() {

        try {
            String number = "+911155501234";
            PhoneNumber pn = new PhoneNumber(number, region);
            String code = pn.getNationalNumber();
            Log.d("pp inited", "pp inited" + code.hashCode());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
