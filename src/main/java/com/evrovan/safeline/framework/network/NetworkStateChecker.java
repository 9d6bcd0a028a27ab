package com.evrovan.safeline.framework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.evrovan.safeline.http.NetworkStatus;

final class NetworkStateChecker implements NetworkStatus {
    private ConnectivityManager cm;
    TelephonyManager telephone;

    public NetworkStateChecker(Context context) {
        // "connectivity" and "phone" are the values of Context.CONNECTIVITY_SERVICE and
        // TELEPHONY_SERVICE.
        Object obj = context.getSystemService("connectivity");
        cm = obj != null ? (ConnectivityManager) obj : null;
        Object obj1 = context.getSystemService("phone");
        telephone = obj1 != null ? (TelephonyManager) obj1 : null;
    }

    @Override
    public boolean isWifiConnected() {
        boolean flag = false;
        try {
            if (cm != null) {
                // Type 1 is ConnectivityManager.TYPE_WIFI; any exception is reported as not
                // connected.
                NetworkInfo networkinfo = cm.getNetworkInfo(1);
                if (networkinfo != null) {
                    android.net.NetworkInfo.State state = networkinfo.getState();
                    android.net.NetworkInfo.State state1 = android.net.NetworkInfo.State.CONNECTED;
                    flag = false;
                    if (state == state1) {
                        flag = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean isMobileConnected() {
        boolean flag = false;

        try {
            if (cm != null) {
                // Type 0 is ConnectivityManager.TYPE_MOBILE.
                NetworkInfo networkinfo = cm.getNetworkInfo(0);
                if (networkinfo != null && networkinfo.getState() == android.net.NetworkInfo.State.CONNECTED) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean isConnected() {
        boolean flag = false;

        try {
            if (isWifiConnected() || isMobileConnected()) {
                flag = true;
            } else if (cm != null) {
                NetworkInfo networkinfo = cm.getActiveNetworkInfo();
                if (networkinfo != null && networkinfo.isConnected()) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

}
