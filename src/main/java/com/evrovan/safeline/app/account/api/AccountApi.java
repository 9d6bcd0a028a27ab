/*
 * Contract for the account backend: the registration and binding checks return plain booleans,
 * while code login, profile fetch, profile update and avatar upload each return a CodeValuePair
 * holding a status code and a payload.
 */
package com.evrovan.safeline.app.account.api;

import android.net.Uri;

import com.evrovan.safeline.app.util.CodeValuePair;

public interface AccountApi
{
    public boolean isRegistered(String phone);

    public CodeValuePair loginByCode(String phone, String code, String region);

    public CodeValuePair fetchUserInfo(String uid, String token);

    public CodeValuePair updateProfile(String uid, String token, String email, String avatarUrl, String nickname);

    public boolean isBound(String phone);
    
    /**
     * 用户上传头像
     */
    public CodeValuePair uploadAvatar(String uid, Uri path);
}
