/*
 * Keeps a SyncMessage and a presence flag, and turns them into a new RecordDetail on each build.
 * build, buildPartial and isInitialized all go through the same constructor call.
 */
package com.evrovan.safeline.framework.payload;

import com.evrovan.safeline.framework.cloud.proto.SyncMessage;
import com.evrovan.safeline.framework.cloud.proto.SyncMessageBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Builds a RecordDetail.
 */
public final class RecordDetailBuilder extends GeneratedMessageLite.Builder<RecordDetail, RecordDetailBuilder> {
    private SyncMessage message = SyncMessage.getDefaultInstance();
    private boolean hasMessage;

    RecordDetailBuilder() {
    }

    /**
     * The message is built now, so later edits to that builder do not change this one.
     */
    public RecordDetailBuilder setMessage(SyncMessageBuilder builderForValue) {
        message = builderForValue.build();
        hasMessage = true;
        return this;
    }

    public RecordDetailBuilder mergeFrom(RecordDetail other) {
        // A source without a message leaves the current one untouched, so merging never clears a
        // set message.
        if (other.hasMessage) {
            message = other.message;
            hasMessage = true;
        }
        return this;
    }

    public RecordDetail buildPartial() {
        return new RecordDetail(message, hasMessage);
    }

    public RecordDetail getDefaultInstanceForType() {
        return RecordDetail.getDefaultInstance();
    }

    public boolean isInitialized() {
        return buildPartial().isInitialized();
    }

    public RecordDetailBuilder mergeFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        // The stream is parsed into a whole RecordDetail first, then merged by the rule above.
        return mergeFrom(RecordDetail.PARSER.parsePartialFrom(input, extensionRegistry));
    }

    public RecordDetail build() {
        return buildPartial();
    }
}
