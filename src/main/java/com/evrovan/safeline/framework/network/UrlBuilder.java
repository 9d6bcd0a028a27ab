package com.evrovan.safeline.framework.network;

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
     * A path without a leading slash gets one: "x" becomes "/x". A null path throws here.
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
     * Adds six SIM and network operator params. An exception midway keeps the params already added
     * and skips the rest.
     */
    public static void addDeviceInfo(UrlBuilder urlbuilder)
    {
        try
        {
            TelephonyManager telephonymanager = (TelephonyManager)AppContextHolder.getInstance().getAppContext().getSystemService("phone");
            urlbuilder.addParam("net_country_iso", telephonymanager.getNetworkCountryIso());
            urlbuilder.addParam("net_operator", telephonymanager.getNetworkOperator());
            urlbuilder.addParam("net_operator_name", telephonymanager.getNetworkOperatorName());
            urlbuilder.addParam("sim_country_iso", telephonymanager.getSimCountryIso());
            urlbuilder.addParam("sim_operator", telephonymanager.getSimOperator());
            urlbuilder.addParam("sim_operator_name", telephonymanager.getSimOperatorName());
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
     * A null key or value becomes "". Each pair is encoded and stored as "&k=v", so query always
     * starts with "&".
     */
    public UrlBuilder addParam(String s, String s1)
    {
        Object aobj[];
        String s3;
        String s2;
        if(s == null)
        {
            s2 = "";
        }
        else
        {
            s2 = s;
        }
        if(s1 == null)
        {
            s3 = "";
        }
        else
        {
            s3 = s1;
        }
        aobj = new Object[2];
        aobj[0] = encode(s2);
        aobj[1] = encode(s3);
        query.append(String.format("&%s=%s", aobj));
        return this;
    }

    /**
     * Returns "" for an empty part and adds the prefix only if it is missing: ("?", "a=1") gives
     * "?a=1", and ("?", "?a=1") stays "?a=1".
     */
    private String appendPart(String s, String s1)
    {
        String s2;
        if(TextUtils.isEmpty(s1))
        {
            s2 = "";
        }
        else
        if(s1.startsWith(s))
        {
            s2 = s1;
        }
        else
        {
            String s3 = (new StringBuilder()).append(s).append(s1).toString();
            s2 = s3;
        }
        return s2;
    }

    /**
     * Returns null when any step throws, including an invalid URI. toString then throws
     * NullPointerException.
     */
    public URI build()
    {
        URI uri1;
        try
        {
            String s = buildCommonParams();
            StringBuilder stringbuilder1 = query;
            String s1 = stringbuilder1.toString();
            // Common params have no leading "&" and query always has one, so joining gives
            // "hid=...&app_key=...&k=v".
            if(includeCommon)
            {
                Object aobj[] = new Object[2];
                aobj[0] = s;
                aobj[1] = query.toString();
                s1 = String.format("%s%s", aobj);
            } else if (s1.startsWith("&")) {
                // Without common params, the leading "&" is dropped: "&k=v" becomes "k=v".
                s1 = s1.substring(1);
            }
            // extraQuery goes in front of the other params, with exactly one "&" between them.
            if(!TextUtils.isEmpty(extraQuery))
            {
                if(!TextUtils.isEmpty(s1))
                {
                    if(s1.startsWith("&"))
                    {
                        StringBuilder stringbuilder3 = (new StringBuilder()).append(extraQuery);
                        String s3 = s1;
                        String s4 = stringbuilder3.append(s3).toString();
                        s1 = s4;
                    }
                    else
                    {
                        StringBuilder stringbuilder2 = (new StringBuilder()).append(extraQuery).append("&");
                        String s2 = s1;
                        String s5 = stringbuilder2.append(s2).toString();
                        s1 = s5;
                    }
                }
                else
                {
                    s1 = extraQuery;
                }
            }
            StringBuilder stringbuilder = (new StringBuilder()).append(appendPart("/", path));
            String s6 = appendPart("?", s1);
            String s7 = stringbuilder.append(s6).append(appendPart("#", fragment)).toString();
            Object aobj1[] = new Object[3];
            aobj1[0] = scheme;
            aobj1[1] = host;
            aobj1[2] = s7;
            String s8 = String.format("%s://%s%s", aobj1);
            uri1 = new URI(s8);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            uri1 = null;
        }
        return uri1;
    }

    @Override
    public String toString()
    {
        return build().toString();
    }

    private static String encode(String s)
    {
        return UrlUtils.encode(s);
    }

    /**
     * The timestamp is in seconds. userid and usertoken are appended only when non-empty and are
     * not passed through encode.
     */
    public static String buildCommonParams()
    {
        AppInfo appinfo =AppContextHolder.getInstance().getAppInfo();
        AccountSession accountsession = null;
        Object service = AppContextHolder.getInstance().getService(AccountSession.class);
        if (service != null)
            accountsession = (AccountSession) service;
        String userId = "";
        String appKey = "";
        if(accountsession != null)
        {
            userId = accountsession.getUserId();
            appKey = accountsession.getAppKey();
        }
        String userToken = "";
        if (accountsession != null) {
            userToken = accountsession.getToken();
        }
        String s1 = String.format("hid=%s&is=%s&r=%s&dev=%s&appvers=%s&rom=%s&locale=%s&v=%s&timestamp=%s&app_key=%s%s%s", encode(appinfo.getHid()), encode(appinfo.getIs()), encode(appinfo.getR()), encode(appinfo.getDev()), encode(appinfo.getAppVersion()), encode(appinfo.getRom()), encode(Locale.getDefault().toString()), encode(appinfo.getV()), String.valueOf(System.currentTimeMillis() / 1000L), encode(appKey), !TextUtils.isEmpty(userId)? (new StringBuilder()).append("&userid=").append(userId).toString() : "", !TextUtils.isEmpty(userToken) ? (new StringBuilder()).append("&usertoken=").append(userToken).toString() : "");
        return s1;
    }
}
