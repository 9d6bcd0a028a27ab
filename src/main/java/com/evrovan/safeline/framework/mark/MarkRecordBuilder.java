/*
 * Accumulates the six fields of a MarkRecord together with a presence bitmask, then copies both
 * into a new MarkRecord on build. Each setter stores a value and sets that field's bit. mergeFrom
 * copies only the fields whose bits are set in the source and ORs the masks. The stream form
 * parses a whole record first and then merges it. Build does not reset the builder, so it can
 * build again.
 */
package com.evrovan.safeline.framework.mark;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Builds a MarkRecord; mergeFrom(other) merges the fields set in other.
 */
public final class MarkRecordBuilder extends GeneratedMessageLite.Builder<MarkRecord, MarkRecordBuilder> {
    /**
     * Presence bits: 0x01 number, 0x02 title, 0x04 markTs, 0x08 uploadTs, 0x10 callTs, 0x20
     * action.
     */
    private int bitField0_;
    private Object number = "";
    private Object title = "";
    private long markTs;
    private long uploadTs;
    private long callTs;
    private Object action = "";

    static MarkRecordBuilder create() {
        return new MarkRecordBuilder();
    }

    public MarkRecordBuilder mergeFrom(MarkRecord other) {
        if ((other.bitField0_ & 0x00000001) != 0) {
            number = other.number;
        }
        if ((other.bitField0_ & 0x00000002) != 0) {
            title = other.title;
        }
        if ((other.bitField0_ & 0x00000004) != 0) {
            markTs = other.markTs;
        }
        if ((other.bitField0_ & 0x00000008) != 0) {
            uploadTs = other.uploadTs;
        }
        if ((other.bitField0_ & 0x00000010) != 0) {
            callTs = other.callTs;
        }
        if ((other.bitField0_ & 0x00000020) != 0) {
            action = other.action;
        }
        // The OR keeps fields already set here: a builder holding only number (0x01) merged with a
        // record holding only title (0x02) ends at 0x03 with both values.
        bitField0_ |= other.bitField0_;
        return this;
    }

    public MarkRecordBuilder setNumber(String value) {
        // The null check runs before the bit is set, so a rejected value leaves the builder
        // unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        number = value;
        return this;
    }

    public MarkRecordBuilder setTitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        title = value;
        return this;
    }

    public MarkRecordBuilder setMarkTs(long value) {
        bitField0_ |= 0x00000004;
        markTs = value;
        return this;
    }

    public MarkRecordBuilder setUploadTs(long value) {
        bitField0_ |= 0x00000008;
        uploadTs = value;
        return this;
    }

    public MarkRecordBuilder setCallTs(long value) {
        bitField0_ |= 0x00000010;
        callTs = value;
        return this;
    }

    public MarkRecordBuilder setAction(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000020;
        action = value;
        return this;
    }

    public MarkRecord build() {
        MarkRecord result = new MarkRecord(this);
        result.number = number;
        result.title = title;
        result.markTs = markTs;
        result.uploadTs = uploadTs;
        result.callTs = callTs;
        result.action = action;
        result.bitField0_ = bitField0_;
        return result;
    }

    public MarkRecord getDefaultInstanceForType() {
        return MarkRecord.getDefaultInstance();
    }

    public boolean isInitialized() {
        // Checks a fully built record, since buildPartial is the same as build here.
        return buildPartial().isInitialized();
    }

    public MarkRecordBuilder mergeFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return mergeFrom(MarkRecord.PARSER.parsePartialFrom(input, extensionRegistry));
    }

    public MarkRecord buildPartial() {
        return build();
    }
}
