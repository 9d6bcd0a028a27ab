package com.evrovan.safeline.framework.task.version;

import android.text.TextUtils;

import java.util.Date;

/**
 * Holds one entry of the update registry: a key, a version string, a date and a remark.
 */
public class UpdateItem {
    private Date date;
    private String key;
    private String remark;
    private String version;

    /**
     * Item with a null version and the epoch date, used for keys that are not registered.
     */
    public UpdateItem(String str) {
        this(str, null, new Date(0));
    }

    public UpdateItem(String str, String str2, Date date) {
        this(str, str2, date, "");
    }

    public UpdateItem(String str, String str2, Date date, String str3) {
        this.key = str;
        this.version = str2;
        this.date = date;
        this.remark = str3;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Dots are dropped and the digits read as one number, so "1.2.3" gives 123. An empty, null or
     * non-numeric version yields 0.
     */
    public long getVersionCode() {
        long j = 0;
        try {
            if (!TextUtils.isEmpty(this.version)) {
                j = Long.parseLong(this.version.trim().replace(".", ""));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return j;
    }

    public String toString() {
        return String.format("%s[%s--%s--%s]", new Object[]{this.key, this.version, this.date.toLocaleString(), this.remark});
    }
}
