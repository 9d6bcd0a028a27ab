/*
 * Supplies app and device values to the framework through AppInfo's getters. Most values are
 * computed once in the constructor: config text and channel from raw resources, an encoded model
 * string, the version name from the AppService, and the Android ID. getMetaData, getPackageName
 * and getOsVersion instead query telephony or Wi-Fi on each call, so their answers can change
 * while the object lives.
 */
package com.evrovan.safeline.app.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppInfo;
import com.evrovan.safeline.base.app.AppService;
import com.evrovan.safeline.base.util.crypto.ByteEncoder;
import com.evrovan.safeline.base.util.file.DiskCache;
import com.evrovan.safeline.common.util.codec.StringEncoder;

public class DeviceInfo extends AppInfo {

    private TelephonyManager telephonyManager;

    private String version;
    private String configContent;
    private String platform;
    private String deviceModel;
    private String appVersion;
    private String channelName;
    private String androidId;


    private boolean trackingEnabled;

    private String fallback = "";

    private android.content.Context appContext;

    public DeviceInfo(android.content.Context context, int configRes, int channelRes, AppService appService) {
        appContext = context;
        version = "1.2";
        // Unlike the channel read below, a failure here is not caught and escapes the constructor.
        configContent = DiskCache.readText(appContext.getResources().openRawResource(configRes));
        platform = "android";
        deviceModel = getDeviceModel();
        // Comes from the AppService; DefaultAppService answers with the trimmed version name.
        appVersion = appService.getChannelId(context);
        channelName = readChannelConfig(channelRes);
        androidId = getAndroidId(context);
        // Set last; only getMetaData uses it.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }


    @Override
    public String getMetaData(String defaultRegion) {
        // Network country first, then SIM country, then the caller's default; e.g. network "" and
        // SIM "de" give "DE", and all three empty or null give "".
        String country = telephonyManager.getNetworkCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = telephonyManager.getSimCountryIso();
        }
        return !TextUtils.isEmpty(country) ? country.toUpperCase() : defaultRegion != null ? defaultRegion.toUpperCase() : "";
    }

    @Override
    public String getVersionName() {
        return appVersion;
    }

    @Override
    public String getDeviceId() {
        // The channel read from the raw resource.
        return channelName;
    }

    @Override
    public String getPackageName() {
        // Computed on each call from telephony, with the Wi-Fi fallback.
        return getDeviceId(appContext);
    }

    @Override
    public String getChannel() {
        // Returns the fixed version string set in the constructor.
        return version;
    }

    @Override
    public String getConfigContent() {
        return configContent;
    }

    @Override
    public String getOsVersion() {
        // Returns the subscriber id, queried on each call; null without permission.
        return getSubscriberId(appContext);
    }

    @Override
    public String getModel() {
        // Returns the fixed platform string.
        return platform;
    }

    @Override
    public String getAppKey() {
        // Returns the encoded model-and-release string.
        return deviceModel;
    }

    public void setTrackingEnabled(boolean enabled) {
        this.trackingEnabled = enabled;
    }

    // Falls back to the encoded Wi-Fi MAC address when the device id is missing or all zeros.
    private static String getDeviceId(android.content.Context context) {
        String id = null;
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // Without the permission the Wi-Fi fallback below is used.
        }
        if (TextUtils.isEmpty(id) || isZeroId(id)) {
            String wifiMacAddress = getWifiMacAddress(context);
            if (!TextUtils.isEmpty(wifiMacAddress)) {
                // If the MAC is also unavailable, id keeps what telephony returned, possibly null.
                id = ByteEncoder.encode(wifiMacAddress.getBytes());
            }
        }
        return id;
    }

    private static String getWifiMacAddress(android.content.Context context) {
        String macAddress = null;
        try {
            // Any failure, including a missing service or connection info, yields null.
            macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        return macAddress;
    }

    private static boolean isZeroId(String id) {
        boolean isZero = false;
        try {
            // "000000" parses to 0 and counts as zero; a 15-digit id overflows int and, like any
            // non-numeric id, throws and counts as non-zero.
            if (Integer.parseInt(id) == 0) {
                isZero = true;
            }
        } catch (NumberFormatException e) {
        }
        return isZero;
    }

    private static String getSubscriberId(android.content.Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static String getDeviceModel() {
        String result = "unknown";
        try {
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;
            // Spaces are removed and the release appended before encoding: model "Ab Cd" with
            // release "9" becomes "AbCd_9".
            model = model.replaceAll(" ", "") + "_" + release;
            result = new StringEncoder().encode(model);
            return result;
        } catch (Exception e) {
            // Any failure returns the unencoded "unknown".
            return result;
        }
    }

    private String readChannelConfig(int resId) {
        // Default channel when the resource is empty, null or unreadable; a successful read is
        // trimmed.
        String channel = "正式版";
        try {
            channel = DiskCache.readText(appContext.getResources().openRawResource(resId));
            if (TextUtils.isEmpty(channel)) {
                channel = "正式版";
            }
            channel = channel.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    private static String getAndroidId(android.content.Context context) {
        try {
            // Returns an empty string instead of throwing when the lookup fails.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
