package com.evrovan.safeline.app.account.api;

import android.net.Uri;

import com.evrovan.safeline.app.util.CodeValuePair;

/**
 * CodeValuePair results use code 0 for success with a value. HttpAccountApi uses 1 for failure and
 * 2 for an invalid token.
 */
public abstract interface AccountApi
{
    public abstract boolean isRegistered(String phone);

    public abstract CodeValuePair loginByCode(String phone, String code, String region);

    public abstract CodeValuePair fetchUserInfo(String uid, String token);

    public abstract CodeValuePair updateProfile(String uid, String token, String email, String avatarUrl, String nickname);

    public abstract boolean isBound(String phone);
    
    /**
     * 用户上传头像
     */
    public abstract CodeValuePair uploadAvatar(String uid, Uri path);
}
