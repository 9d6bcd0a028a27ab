/*
 * Holds one named update entry (key, version string, date, remark) and turns its dotted version
 * string into a single number that callers can compare.
 */
package com.evrovan.safeline.framework.task.version;

import android.text.TextUtils;

import java.util.Date;

public class UpdateItem {
    private Date date;
    private String key;
    private String remark;
    private String version;

    public UpdateItem(String key) {
        // A key-only item has no version and an epoch date, so getVersionCode returns 0 for it.
        this(key, null, new Date(0));
    }

    public UpdateItem(String key, String version, Date date) {
        this(key, version, date, "");
    }

    public UpdateItem(String key, String version, Date date, String remark) {
        this.key = key;
        this.version = version;
        this.date = date;
        this.remark = remark;
    }

    public String getKey() {
        return this.key;
    }

    public long getVersionCode() {
        long versionCode = 0;
        try {
            if (!TextUtils.isEmpty(this.version)) {
                // Dots are removed rather than split on, so "1.2.3" becomes 123; a non-numeric
                // version such as "1.2b" throws, is logged, and yields 0.
                versionCode = Long.parseLong(this.version.trim().replace(".", ""));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public String toString() {
        return String.format("%s[%s--%s--%s]", new Object[]{this.key, this.version, this.date.toLocaleString(), this.remark});
    }
}
