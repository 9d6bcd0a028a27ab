/*
 * Talks to the account backend over HTTP. Each call looks up its endpoint address in
 * EndpointRegistry, builds the query through addParams, sends it with HttpRequester and turns the
 * JSON reply into a boolean or a CodeValuePair. In those pairs 0 means success with a payload, 2
 * means the server reported an invalid token (token check, profile fetch and update only), and 1
 * covers every other outcome, including replies that match no branch. Exceptions raised while
 * sending or parsing are printed and become false or code 1. The calls share the registry, app
 * info and requester captured at construction.
 */
package com.evrovan.safeline.app.account.api;

import android.net.Uri;
import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.app.AppInfo;
import com.evrovan.safeline.core.util.codec.HttpRequestOptions;
import com.evrovan.safeline.app.util.CodeValuePair;
import com.evrovan.safeline.app.startup.EndpointRegistry;
import com.evrovan.safeline.framework.network.UrlBuilder;
import com.evrovan.safeline.http.HttpRequester;

import java.io.File;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

public class HttpAccountApi implements AccountApi
{
    /**
     * Endpoint table; each method reads its own id field from it, such as authCodeId or
     * registerId, to get the request address.
     */
    private EndpointRegistry appConfig = EndpointRegistry.getInstance();

    /**
     * App details whose package name and OS version are sent at login as hid and is.
     */
    private AppInfo deviceInfo = AppContextHolder.getAppContext().getAppInfo();

    /**
     * Requester used for every GET and for the avatar POST.
     */
    private HttpRequester client = AppContextHolder.getAppContext().getService(HttpRequester.class);

    /**
     * Package name from AppInfo, sent as the hid login parameter.
     */
    private String getHid()
    {
        return this.deviceInfo.getPackageName();
    }

    /**
     * OS version from AppInfo, sent as the is login parameter.
     */
    private String getIsParam()
    {
        return this.deviceInfo.getOsVersion();
    }

    /**
     * Decodes a percent-encoded server field as UTF-8, so 'a%20b' becomes 'a b'. A malformed
     * escape or a null value gives an empty string instead of an exception, so one bad field
     * cannot fail the whole reply.
     */
    private String decodeUrl(String value)
    {
        String result = "";
        try
        {
            result = URLDecoder.decode(value, "utf-8");
        }
        catch (Exception e)
        {
            result = "";
        }
        return result;
    }

    /**
     * Appends each map entry to the builder in the map's iteration order. Callers pass a TreeMap,
     * so keys go out sorted; login, for example, sends code, hid, is, number, region. A null or
     * empty map adds nothing.
     */
    private void addParams(UrlBuilder requestUrl, Map<String, String> params)
    {
        if ((params == null) || (params.size() < 1)) {
            return;
        }
        Set<String> keysSet = params.keySet();
        for (String key : keysSet) {
            requestUrl.addParam(key, (String) params.get(key));
        }
    }

    /**
     * Queries the authCodeId endpoint with number and returns true only when the reply's msg is
     * exactly 'success'. Any other msg, a missing msg or a failed request gives false.
     */
    @Override
    public boolean isRegistered(String phone)
    {
        boolean registedFlag = false;
        // The endpoint lookup and parameter building sit outside the try, so the catch guards only
        // the request and the parsing.
        UrlBuilder requestUrl = new UrlBuilder(this.appConfig.getEndpoint(this.appConfig.authCodeId).getAddress());
        Map<String, String> params = new TreeMap<String, String>();
        params.put("number", phone);
        addParams(requestUrl, params);
        try
        {
            JSONObject responseObj = this.client.getJson(requestUrl.build());
            String msg = responseObj.getString("msg");
            if (TextUtils.equals(msg, "success")){
                registedFlag = true;
            }
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            registedFlag = false;
        }
        return registedFlag;
    }

    /**
     * Same check as isRegistered, sent to the authVoiceId endpoint instead.
     */
    @Override
    public boolean isBound(String phone) {
        UrlBuilder requestUrl = new UrlBuilder(this.appConfig.getEndpoint(this.appConfig.authVoiceId).getAddress());
        Map<String, String> params = new TreeMap<String, String>();
        params.put("number", phone);
        addParams(requestUrl, params);

        boolean registedFlag = false;
        try {
            JSONObject responseObj = this.client.getJson(requestUrl.build());
            String msg = responseObj.getString("msg");
            if (TextUtils.equals(msg, "success")){
                registedFlag = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            registedFlag = false;
        }
        return registedFlag;
    }
    
    /**
     * Sends number, code, region, hid and is to the registerId endpoint. Code 0 carries a
     * LoginInfo built from the reply, and anything else gives code 1 with no value.
     */
    @Override
    public CodeValuePair loginByCode(String phone, String code, String region)
    {
        CodeValuePair result = null;

        UrlBuilder requestUrl = new UrlBuilder(this.appConfig.getEndpoint(this.appConfig.registerId).getAddress());
        Map<String, String> params = new TreeMap<String, String>();
        params.put("number", phone);
        params.put("code", code);

        params.put("region", region);

        params.put("hid", getHid());
        params.put("is", getIsParam());

        addParams(requestUrl, params);
        try
        {
            JSONObject responseObj = this.client.getJson(requestUrl.build());
            // getString throws when a key is missing, so a reply lacking any of uid, access_token,
            // refresh_token or expire_time ends in the catch as code 1.
            LoginInfo info = new LoginInfo(responseObj.getString("uid"), responseObj.getString("access_token"), responseObj.getString("refresh_token"), responseObj.getString("expire_time"));
            result = new CodeValuePair(0, info);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (result == null) {
                result = new CodeValuePair(1, null);
            }
        }
        finally
        {
            if (result == null) {
                result = new CodeValuePair(1, null);
            }
        }
        return result;
    }

    /**
     * Exchanges a token at the refreshTokenId endpoint: a reply with access_token gives code 0 and
     * new LoginInfo, msg 'token is invalid' gives 2, and anything else gives 1.
     */
    public CodeValuePair checkToken(String token)
    {
        CodeValuePair result = null;

        UrlBuilder requestUrl = new UrlBuilder(this.appConfig.getEndpoint(this.appConfig.refreshTokenId).getAddress());
        Map<String, String> params = new TreeMap<String, String>();
        params.put("token", token);
        addParams(requestUrl, params);
        try
        {
            JSONObject responseObj = this.client.getJson(requestUrl.build());
            // has is tested first, so a token reply is accepted whatever its msg. A reply with
            // neither access_token nor msg throws on getString and becomes 1.
            if (responseObj.has("access_token"))
            {
                LoginInfo info = new LoginInfo(responseObj.getString("uid"), responseObj.getString("access_token"), responseObj.getString("refresh_token"), responseObj.getString("expire_time"));
                result = new CodeValuePair(0, info);
            }
            else if (TextUtils.equals(responseObj.getString("msg"), "token is invalid"))
            {
                result = new CodeValuePair(2, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (result == null) {
                result = new CodeValuePair(1, null);
            }
        }
        finally
        {
            if (result == null) {
                result = new CodeValuePair(1, null);
            }
        }
        return result;
    }

    /**
     * Fetches the profile from userInfoId. A reply containing number is treated as a profile and
     * decoded into UserInfo, 'token is invalid' gives 2, and anything else gives 1.
     */
    @Override
    public CodeValuePair fetchUserInfo(String uid, String token)
    {
        CodeValuePair result = null;

        UrlBuilder requestUrl = new UrlBuilder(this.appConfig.getEndpoint(this.appConfig.userInfoId).getAddress());
        Map<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        // A null token is sent as an empty string.
        params.put("token", token == null ? "" : token);
        addParams(requestUrl, params);
        try
        {
            JSONObject responseObj = this.client.getJson(requestUrl.build());
            if (responseObj.has("number"))
            {
                // A field that fails to decode becomes empty on its own, but a missing key throws
                // and turns the whole call into code 1.
                UserInfo info = new UserInfo(decodeUrl(responseObj.getString("number")), decodeUrl(responseObj.getString("region")), decodeUrl(responseObj.getString("uid")), decodeUrl(responseObj.getString("email")), decodeUrl(responseObj.getString("avatar")), decodeUrl(responseObj.getString("nickname")));

                result = new CodeValuePair(0, info);
            }
            else if (TextUtils.equals(responseObj.getString("msg"), "token is invalid"))
            {
                result = new CodeValuePair(2, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (result == null) {
                result = new CodeValuePair(1, null);
            }
        }
        finally
        {
            if (result == null) {
                result = new CodeValuePair(1, null);
            }
        }
        return result;
    }

    /**
     * Sends the profile fields to updateUserInfoId, each null optional value as an empty string,
     * and reads the returned profile exactly as fetchUserInfo does.
     */
    @Override
    public CodeValuePair updateProfile(String uid, String token, String email, String avatarUrl, String nickname)
    {
        CodeValuePair result = null;

        UrlBuilder requestUrl = new UrlBuilder(this.appConfig.getEndpoint(this.appConfig.updateUserInfoId).getAddress());
        Map<String, String> params = new TreeMap<String, String>();
        params.put("uid", uid);
        params.put("token", token == null ? "" : token);
        params.put("email", email == null ? "" : email);
        params.put("avatar_url", avatarUrl == null ? "" : avatarUrl);
        params.put("nickname", nickname == null ? "" : nickname);
        addParams(requestUrl, params);
        try
        {
            JSONObject responseObj = this.client.getJson(requestUrl.build());
            if (responseObj.has("number"))
            {
                UserInfo info = new UserInfo(decodeUrl(responseObj.getString("number")), decodeUrl(responseObj.getString("region")), decodeUrl(responseObj.getString("uid")), decodeUrl(responseObj.getString("email")), decodeUrl(responseObj.getString("avatar")), decodeUrl(responseObj.getString("nickname")));

                result = new CodeValuePair(0, info);
            }
            else if (TextUtils.equals(responseObj.getString("msg"), "token is invalid"))
            {
                result = new CodeValuePair(2, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (result == null) {
                result = new CodeValuePair(1, null);
            }
        }
        finally
        {
            if (result == null) {
                result = new CodeValuePair(1, null);
            }
        }
        return result;
    }

    /**
     * Posts the file as the multipart part avatar to avatarUploadId with default request options.
     * Msg 'success' gives code 0 with the decoded url string, and anything else gives 1.
     */
    @Override
    public CodeValuePair uploadAvatar(String uid, Uri path)
    {
        CodeValuePair result = null;
        UrlBuilder requestUrl = new UrlBuilder(this.appConfig.getEndpoint(this.appConfig.avatarUploadId).getAddress());
        try
        {
            // Only the Uri's path component is used, so it must name a local file; a null path
            // makes the File constructor throw, which ends as code 1.
            File file = new File(path.getPath());
            FileBody fileBody = new FileBody(file);

            MultipartEntity entity = new MultipartEntity();
            entity.addPart("avatar", fileBody);
            HttpRequestOptions requestOptions = new HttpRequestOptions();

            // The only POST here: the multipart body goes through postEntityJsonDefault instead of
            // query parameters.
            JSONObject responseObj = this.client.postEntityJsonDefault(requestUrl.build(), entity, requestOptions);
            if (TextUtils.equals(responseObj.getString("msg"), "success")) {
                result = new CodeValuePair(0, decodeUrl(responseObj.getString("url")));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (result == null) {
                result = new CodeValuePair(1, null);
            }
        }
        finally
        {
            if (result == null) {
                result = new CodeValuePair(1, null);
            }
        }
        return result;
    }
}
