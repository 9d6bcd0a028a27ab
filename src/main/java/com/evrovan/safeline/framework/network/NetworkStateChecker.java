/*
 * Answers connectivity questions from the system ConnectivityManager, which is fetched once at
 * construction. Each check returns false when the manager is null or a call throws. isConnected
 * builds on the Wi-Fi and mobile checks before falling back to the active network.
 */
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
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        telephone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public boolean isWifiConnected() {
        boolean flag = false;
        try {
            if (cm != null) {
                // Any exception is reported as not connected.
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Only State.CONNECTED counts; CONNECTING and every other state give false.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Same pattern as isWifiConnected, applied to the mobile network type.
     */
    public boolean isMobileConnected() {
        boolean flag = false;

        try {
            if (cm != null) {
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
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
            // Wi-Fi and mobile are checked first; the active-network fallback covers a connection
            // of any other type, which those two checks never report.
            if (isWifiConnected() || isMobileConnected()) {
                flag = true;
            } else if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

}
