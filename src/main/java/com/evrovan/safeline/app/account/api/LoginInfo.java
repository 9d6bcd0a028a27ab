/*
 * Immutable holder filled once by the constructor; every field is final and each getter returns
 * exactly what was passed in, so null or empty strings reach callers unchanged.
 */
package com.evrovan.safeline.app.account.api;

/**
 * The reply of a login or a token refresh: user id, access token, refresh token and the token's
 * period in seconds.
 */
public class LoginInfo {

    private final String userId;
    private final String token;
    private final String refreshToken;
    /**
     * Kept as the string it was given; this class never parses it into a number.
     */
    private final String expiresPeriod;

    public LoginInfo(String userId, String token, String refreshToken, String expiresPeriod) {
        this.userId = userId;
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresPeriod = expiresPeriod;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getExpiresPeriod() {
        return expiresPeriod;
    }
}
