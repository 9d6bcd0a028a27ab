/*
 * Collects a uid with its presence bit (0x01) and an ordered list of records; build freezes a copy
 * of that list into a new RecordList. mergeFrom takes the uid only when the source has one, and
 * always appends the source's records.
 */
package com.evrovan.safeline.framework.payload;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a RecordList.
 */
public final class RecordListBuilder extends GeneratedMessageLite.Builder<RecordList, RecordListBuilder> {
    private int bitField0_;
    private Object uid = "";
    /**
     * The records list has no presence bit; an empty list is its unset state.
     */
    private final List<Record> records = new ArrayList<Record>();

    static RecordListBuilder create() {
        return new RecordListBuilder();
    }

    public RecordListBuilder mergeFrom(RecordList other) {
        if (other.hasUid()) {
            uid = other.uid;
        }
        // This appends rather than replaces: merging a list of 2 records into a builder holding 3
        // leaves 5, duplicates included.
        records.addAll(other.records);
        bitField0_ |= other.bitField0_;
        return this;
    }

    public RecordListBuilder setUid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        uid = value;
        return this;
    }

    public RecordListBuilder addRecords(Record value) {
        if (value == null) {
            throw new NullPointerException();
        }
        records.add(value);
        return this;
    }

    public RecordList build() {
        RecordList result = new RecordList(this);
        result.uid = uid;
        // The copy means later addRecords calls do not change lists already built, and the wrapper
        // makes the result read-only.
        result.records = Collections.unmodifiableList(new ArrayList<Record>(records));
        result.bitField0_ = bitField0_;
        return result;
    }

    public RecordList getDefaultInstanceForType() {
        return RecordList.getDefaultInstance();
    }

    public boolean isInitialized() {
        return buildPartial().isInitialized();
    }

    public RecordListBuilder mergeFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return mergeFrom(RecordList.PARSER.parsePartialFrom(input, extensionRegistry));
    }

    public RecordList buildPartial() {
        return build();
    }
}
