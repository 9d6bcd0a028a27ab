/*
 * Immutable value handed to the incoming-call window: the number, three text lines and an avatar
 * drawable, each returned unchanged by its getter.
 */
package com.evrovan.safeline.app.callshow.model;

import android.graphics.drawable.Drawable;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

/**
 * 来电窗口显示的内容：顶部文字（名称或号码），中间的地区，底部的附加信息和头像。
 */
public class CallShowInfo {

    private final PhoneNumber number;
    private final String topText;
    private final String centerText;
    private final String subText;
    private final Drawable avatar;

    /**
     * Top, center and sub text are all strings, so swapping two still compiles; keep the argument
     * order.
     */
    public CallShowInfo(PhoneNumber number, String topText, String centerText, String subText, float weight,
            Drawable avatar, Object extra) {
        this.number = number;
        this.topText = topText;
        this.centerText = centerText;
        this.subText = subText;
        this.avatar = avatar;
    }

    public PhoneNumber getNumber() {
        return number;
    }

    public String getTopText() {
        return topText;
    }

    public String getCenterText() {
        return centerText;
    }

    public String getSubText() {
        return subText;
    }

    public Drawable getAvatar() {
        return avatar;
    }
}
