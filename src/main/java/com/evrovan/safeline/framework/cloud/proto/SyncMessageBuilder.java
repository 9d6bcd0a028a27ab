/*
 * Collects a uid, a status and entries. build snapshots them into a SyncMessage with a copied
 * list, so entries added later do not reach messages already built.
 */
package com.evrovan.safeline.framework.cloud.proto;

import com.evrovan.safeline.framework.data.payload.SyncResponseItem;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a SyncMessage.
 */
public final class SyncMessageBuilder extends GeneratedMessageLite.Builder<SyncMessage, SyncMessageBuilder> {
    private String uid = "";
    private int status;
    private final List<SyncResponseItem> entries = new ArrayList<SyncResponseItem>();

    SyncMessageBuilder() {
    }

    public SyncMessageBuilder mergeFrom(SyncMessage other) {
        // uid and status are replaced by other's even when empty or 0, while other's entries are
        // appended after those already here.
        uid = other.uid;
        status = other.status;
        entries.addAll(other.result);
        return this;
    }

    public SyncMessageBuilder setUid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        uid = value;
        return this;
    }

    public SyncMessageBuilder setStatus(int value) {
        status = value;
        return this;
    }

    public SyncMessageBuilder addEntries(VersionEntry builderForValue) {
        // The given VersionEntry is built right away, so changes made to it later are not
        // included.
        entries.add(builderForValue.build());
        return this;
    }

    public SyncMessage build() {
        // Copying and then wrapping keeps each built message fixed while the builder goes on
        // growing.
        return new SyncMessage(uid, status, Collections.unmodifiableList(new ArrayList<SyncResponseItem>(entries)));
    }

    public SyncMessage getDefaultInstanceForType() {
        return SyncMessage.getDefaultInstance();
    }

    public boolean isInitialized() {
        return buildPartial().isInitialized();
    }

    public SyncMessageBuilder mergeFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        // Parses a whole SyncMessage first, then merges it as above, appending its entries.
        return mergeFrom(SyncMessage.PARSER.parsePartialFrom(input, extensionRegistry));
    }

    public SyncMessage buildPartial() {
        return build();
    }
}
