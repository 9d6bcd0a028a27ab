/*
 * Assembles a request URI from scheme, host, path and a query built up by addParam. build puts the
 * common parameters from buildCommonParams before the added ones, unless setIncludeCommon(false)
 * was called. It then joins path, query and fragment with their separators. addDeviceInfo adds
 * telephony details through the same addParam path. Any failure while building yields null rather
 * than an exception.
 */
package com.evrovan.safeline.framework.network;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.app.AppInfo;
import com.evrovan.safeline.http.UrlUtils;
import com.evrovan.safeline.framework.account.AccountSession;

import java.net.URI;
import java.util.Locale;

/**
 * URL产生器
 */
public class UrlBuilder
{

    private String scheme = "http";
    private String host;
    private String path;
    private StringBuilder query;
    private String fragment;
    private String extraQuery;
    private boolean includeCommon = true;

    /**
     * A path without a leading slash gets one, so "api/v1" becomes "/api/v1"; a null path throws
     * here.
     */
    public UrlBuilder(String host, String path, String scheme)
    {
        this.host = host;
        this.path = path;
        this.scheme = scheme;
        if(!this.path.startsWith("/"))
        {
            this.path = "/" + this.path;
        }
        query = new StringBuilder();
    }

    public UrlBuilder(KeyValueStore address)
    {
        this(address.getHost(), address.getPath(), address.getScheme());
    }

    /**
     * An exception while reading telephony values, such as a null manager, stops the remaining
     * parameters; those already added stay.
     */
    public static void addDeviceInfo(UrlBuilder builder)
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager)AppContextHolder.getAppContext().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            builder.addParam("net_country_iso", telephonyManager.getNetworkCountryIso());
            builder.addParam("net_operator", telephonyManager.getNetworkOperator());
            builder.addParam("net_operator_name", telephonyManager.getNetworkOperatorName());
            builder.addParam("sim_country_iso", telephonyManager.getSimCountryIso());
            builder.addParam("sim_operator", telephonyManager.getSimOperator());
            builder.addParam("sim_operator_name", telephonyManager.getSimOperatorName());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public void setIncludeCommon(boolean flag)
    {
        includeCommon = flag;
    }

    /**
     * Null keys and values become empty strings. Each pair is encoded and stored with a leading
     * "&", which build relies on when joining.
     */
    public UrlBuilder addParam(String key, String value)
    {
        if(key == null)
        {
            key = "";
        }
        if(value == null)
        {
            value = "";
        }
        query.append(String.format("&%s=%s", encode(key), encode(value)));
        return this;
    }

    /**
     * Examples: ("?", "a=1") gives "?a=1", ("/", "/x") stays "/x", and an empty or null part gives
     * "", so no stray separator appears.
     */
    private String appendPart(String prefix, String part)
    {
        String result;
        if(TextUtils.isEmpty(part))
        {
            result = "";
        }
        else
        if(part.startsWith(prefix))
        {
            result = part;
        }
        else
        {
            result = prefix + part;
        }
        return result;
    }

    public URI build()
    {
        URI uri;
        try
        {
            // Computed even when includeCommon is false, so a failure in buildCommonParams still
            // makes build return null.
            String commonParams = buildCommonParams();
            String params = query.toString();
            if(includeCommon)
            {
                // The common string ends without "&" and every added pair starts with one, so
                // plain concatenation gives hid=...&app_key=k&a=1. When common parameters are
                // excluded, the first "&" is dropped instead.
                params = String.format("%s%s", commonParams, query.toString());
            } else if (params.startsWith("&")) {
                params = params.substring(1);
            }
            if(!TextUtils.isEmpty(extraQuery))
            {
                if(!TextUtils.isEmpty(params))
                {
                    if(params.startsWith("&"))
                    {
                        params = extraQuery + params;
                    }
                    else
                    {
                        params = extraQuery + "&" + params;
                    }
                }
                else
                {
                    params = extraQuery;
                }
            }
            String suffix = appendPart("/", path) + appendPart("?", params) + appendPart("#", fragment);
            uri = new URI(String.format("%s://%s%s", scheme, host, suffix));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            uri = null;
        }
        return uri;
    }

    @Override
    public String toString()
    {
        // Each call builds the URI again, so with common parameters the timestamp is taken anew.
        return build().toString();
    }

    private static String encode(String text)
    {
        return UrlUtils.encode(text);
    }

    /**
     * Without an AccountSession, the app_key, userid and usertoken values are empty. userid and
     * usertoken are appended only when non-empty, and unlike the other values they are not passed
     * through encode. rom carries AppInfo.getAppKey, while app_key carries the account's key.
     * timestamp is epoch seconds, so 12345678 ms gives 12345.
     */
    public static String buildCommonParams()
    {
        AppInfo appInfo =AppContextHolder.getAppContext().getAppInfo();
        AccountSession accountSession = AppContextHolder.getAppContext().getService(AccountSession.class);
        String userId = "";
        String appKey = "";
        if(accountSession != null)
        {
            userId = accountSession.getUserId();
            appKey = accountSession.getAppKey();
        }
        String userToken = "";
        if (accountSession != null) {
            userToken = accountSession.getToken();
        }
        return String.format("hid=%s&is=%s&r=%s&dev=%s&appvers=%s&rom=%s&locale=%s&v=%s&timestamp=%s&app_key=%s%s%s", encode(appInfo.getPackageName()), encode(appInfo.getOsVersion()), encode(appInfo.getDeviceId()), encode(appInfo.getModel()), encode(appInfo.getVersionName()), encode(appInfo.getAppKey()), encode(Locale.getDefault().toString()), encode(appInfo.getChannel()), String.valueOf(System.currentTimeMillis() / 1000L), encode(appKey), !TextUtils.isEmpty(userId)? "&userid=" + userId : "", !TextUtils.isEmpty(userToken) ? "&usertoken=" + userToken : "");
    }
}
