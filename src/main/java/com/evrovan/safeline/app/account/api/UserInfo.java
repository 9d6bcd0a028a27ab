/*
 * Immutable value built once by the constructor; the six getters hand back the strings as given,
 * with no checks for null or empty values.
 */
package com.evrovan.safeline.app.account.api;

/**
 * The profile the account server keeps for a user.
 */
public class UserInfo {

    private final String number;
    private final String region;
    private final String uid;
    private final String email;
    /**
     * AccountCenterActivity copies this into the session only when it is not empty.
     */
    private final String avatar;
    private final String nickname;

    /**
     * Argument order is number, region, uid, email, avatar, nickname; all six are strings, so
     * swapping two still compiles.
     */
    public UserInfo(String number, String region, String uid, String email, String avatar, String nickname) {
        this.number = number;
        this.region = region;
        this.uid = uid;
        this.email = email;
        this.avatar = avatar;
        this.nickname = nickname;
    }

    public String getNumber() {
        return number;
    }

    public String getRegion() {
        return region;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
