package com.evrovan.safeline.framework.cloud.proto;

import com.evrovan.safeline.framework.data.payload.SyncResponseItem;
import com.evrovan.safeline.framework.payload.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the entry of one data key, the message that a reply reads back as a SyncResponseItem: the
 * key is its name and the items are its records.
 */
public final class VersionEntry {
    private String key = "";
    private long version;
    private boolean hasVersion;
    private String status = "";
    private final List<FileInfo> items = new ArrayList<FileInfo>();

    private VersionEntry() {
    }

    public static VersionEntry newBuilder() {
        return new VersionEntry();
    }

    public VersionEntry setKey(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        key = value;
        return this;
    }

    public VersionEntry setVersion(long value) {
        version = value;
        hasVersion = true;
        return this;
    }

    public VersionEntry setStatus(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        status = value;
        return this;
    }

    public VersionEntry addAllItems(Iterable values) {
        for (Object value : values) {
            items.add((FileInfo) value);
        }
        return this;
    }

    public SyncResponseItem build() {
        return new SyncResponseItem(key, version, hasVersion, status, items);
    }
}
