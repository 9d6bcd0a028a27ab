package com.evrovan.safeline.framework.cloud.proto;

import com.evrovan.safeline.framework.data.payload.SyncResponseItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a SyncMessage.
 */
public final class SyncMessageBuilder extends com.a.b.p {
    private String uid = "";
    private int status;
    private final List<SyncResponseItem> entries = new ArrayList<SyncResponseItem>();

    SyncMessageBuilder() {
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
        entries.add(builderForValue.build());
        return this;
    }

    public SyncMessage build() {
        return new SyncMessage(uid, status, Collections.unmodifiableList(new ArrayList<SyncResponseItem>(entries)));
    }
}
