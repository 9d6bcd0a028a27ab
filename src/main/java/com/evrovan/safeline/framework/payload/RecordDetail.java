/*
 * Wraps one SyncMessage as protobuf field 1, together with a flag saying whether it is present.
 * Parsing fills both from a coded stream. writeTo and getSerializedSize follow the same flag, so
 * an absent message serializes to zero bytes. The default instance holds the default SyncMessage
 * with the flag off.
 */
package com.evrovan.safeline.framework.payload;

import com.evrovan.safeline.framework.cloud.proto.SyncMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * The detail of a Record: field 1 holds the SyncMessage. Unknown fields are skipped.
 */
public final class RecordDetail extends GeneratedMessageLite {
    public static Parser<RecordDetail> PARSER = new AbstractParser<RecordDetail>() {
        @Override
        public RecordDetail parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new RecordDetail(input, extensionRegistry);
        }
    };

    private static final RecordDetail DEFAULT_INSTANCE = new RecordDetail(SyncMessage.getDefaultInstance(), false);

    SyncMessage message;

    /**
     * Presence flag for field 1; isInitialized, writeTo, getSerializedSize and the builder's merge
     * all read it.
     */
    boolean hasMessage;

    RecordDetail(SyncMessage message, boolean hasMessage) {
        this.message = message;
        this.hasMessage = hasMessage;
    }

    private RecordDetail(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starts from the default message, so a stream without field 1 still leaves a usable
        // value.
        message = SyncMessage.getDefaultInstance();
        CodedOutputStream skipped = CodedOutputStream.newInstance(ByteString.newOutput());
        try {
            // readTag returns 0 at the end of input, which ends the loop.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10.
                if (tag == 10) {
                    message = input.readMessage(SyncMessage.PARSER, extensionRegistry);
                    hasMessage = true;
                } else if (!parseUnknownField(input, skipped, extensionRegistry, tag)) {
                    // parseUnknownField returns false on an end-group tag, which stops parsing at
                    // that point.
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled object is attached to the exception, so it carries whatever was
            // read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        }
    }

    public static RecordDetail getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecordDetailBuilder newBuilder() {
        return new RecordDetailBuilder();
    }

    public RecordDetailBuilder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    public RecordDetailBuilder newBuilderForType() {
        return newBuilder();
    }

    public RecordDetail getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public SyncMessage getMessage() {
        return message;
    }

    @Override
    public final boolean isInitialized() {
        // An absent message always counts as initialized; a present one must itself be
        // initialized.
        return !hasMessage || message.isInitialized();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
        if (hasMessage) {
            output.writeMessage(1, message);
        }
    }

    @Override
    public int getSerializedSize() {
        return hasMessage ? CodedOutputStream.computeMessageSize(1, message) : 0;
    }
}
