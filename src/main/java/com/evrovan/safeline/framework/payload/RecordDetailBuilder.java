package com.evrovan.safeline.framework.payload;

import com.evrovan.safeline.framework.cloud.proto.SyncMessage;
import com.evrovan.safeline.framework.cloud.proto.SyncMessageBuilder;

/**
 * Builds a RecordDetail; g() is buildPartial().
 */
public final class RecordDetailBuilder extends com.a.b.p {
    private SyncMessage message = SyncMessage.getDefaultInstance();
    private boolean hasMessage;

    RecordDetailBuilder() {
    }

    public RecordDetailBuilder setMessage(SyncMessageBuilder builderForValue) {
        message = builderForValue.build();
        hasMessage = true;
        return this;
    }

    public RecordDetailBuilder mergeFrom(RecordDetail other) {
        if (other.hasMessage) {
            message = other.message;
            hasMessage = true;
        }
        return this;
    }

    public RecordDetail g() {
        return new RecordDetail(message, hasMessage);
    }
}
