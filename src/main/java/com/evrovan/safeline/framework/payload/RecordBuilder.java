/*
 * Holds a Record's action string and its RecordDetail with a presence bitmask (0x01 action, 0x02
 * detail), and build copies them into a new Record. mergeFrom takes only the fields the source has
 * and ORs the masks.
 */
package com.evrovan.safeline.framework.payload;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Builds a Record.
 */
public final class RecordBuilder extends GeneratedMessageLite.Builder<Record, RecordBuilder> {
    private int bitField0_;
    private Object action = "";
    /**
     * Starts as the shared default detail, so build never yields a null detail.
     */
    private RecordDetail detail = RecordDetail.getDefaultInstance();

    static RecordBuilder create() {
        return new RecordBuilder();
    }

    public RecordBuilder mergeFrom(Record other) {
        if (other.hasAction()) {
            action = other.action;
        }
        if (other.hasDetail()) {
            detail = other.detail;
        }
        bitField0_ |= other.bitField0_;
        return this;
    }

    public RecordBuilder setAction(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        action = value;
        return this;
    }

    /**
     * The detail is built at this call, so later changes to that builder do not reach this record.
     * A null builder throws NullPointerException on the buildPartial call.
     */
    public RecordBuilder setDetail(RecordDetailBuilder builderForValue) {
        bitField0_ |= 0x00000002;
        detail = builderForValue.buildPartial();
        return this;
    }

    public Record build() {
        Record result = new Record(this);
        result.action = action;
        result.detail = detail;
        result.bitField0_ = bitField0_;
        return result;
    }

    public Record getDefaultInstanceForType() {
        return Record.getDefaultInstance();
    }

    public boolean isInitialized() {
        // Checks a full build, since buildPartial calls build.
        return buildPartial().isInitialized();
    }

    public RecordBuilder mergeFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return mergeFrom(Record.PARSER.parsePartialFrom(input, extensionRegistry));
    }

    public Record buildPartial() {
        return build();
    }
}
