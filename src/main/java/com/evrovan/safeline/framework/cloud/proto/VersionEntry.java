/*
 * Collects a key, an optional version, a status and FileInfo records, and build turns them into a
 * SyncResponseItem. mergeFrom copies an existing item back in. hasVersion records whether a
 * version was set, so a version of 0 can be told apart from none.
 */
package com.evrovan.safeline.framework.cloud.proto;

import com.evrovan.safeline.framework.data.payload.SyncResponseItem;
import com.evrovan.safeline.framework.payload.FileInfo;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the entry of one data key, the message that a reply reads back as a SyncResponseItem: the
 * key is its name and the items are its records.
 */
public final class VersionEntry extends GeneratedMessageLite.Builder<SyncResponseItem, VersionEntry> {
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

    public VersionEntry mergeFrom(SyncResponseItem other) {
        // Key and status are replaced, the version only when other has one, and other's records
        // are appended.
        key = other.getName();
        if (other.hasVersion()) {
            setVersion(other.getVersion());
        }
        status = other.getStatus();
        addAllItems(other.getRecords());
        return this;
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
            // Each value is cast to FileInfo, so any other element throws ClassCastException after
            // the earlier ones were added.
            items.add((FileInfo) value);
        }
        return this;
    }

    public SyncResponseItem build() {
        // SyncResponseItem copies items into its own unmodifiable list, so the builder can keep
        // adding afterwards.
        return new SyncResponseItem(key, version, hasVersion, status, items);
    }

    public SyncResponseItem getDefaultInstanceForType() {
        return SyncResponseItem.getDefaultInstance();
    }

    public boolean isInitialized() {
        return buildPartial().isInitialized();
    }

    public VersionEntry mergeFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        // Parses a full item from the stream, then merges it by the rules of mergeFrom above.
        return mergeFrom(SyncResponseItem.PARSER.parsePartialFrom(input, extensionRegistry));
    }

    public SyncResponseItem buildPartial() {
        return build();
    }
}
