/*
 * Collects the five FileInfo fields with a presence bitmask and copies them, mask included, into a
 * new FileInfo on build. Setters store a value and set a bit. mergeFrom copies only the fields the
 * source reports present and ORs the masks. The stream form parses a whole FileInfo before merging
 * it.
 */
package com.evrovan.safeline.framework.payload;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Builds a FileInfo; each setter also sets the field's bit.
 */
public final class FileInfoBuilder extends GeneratedMessageLite.Builder<FileInfo, FileInfoBuilder> {
    /**
     * Bits set by the setters: 0x01 name, 0x04 title, 0x08 digest, 0x10 size.
     */
    private int bitField0_;
    private Object name = "";
    /**
     * No setter touches timestamp; it changes only when mergeFrom copies it from a FileInfo that
     * has one.
     */
    private long timestamp;
    private Object title = "";
    private ByteString digest = ByteString.EMPTY;
    private long size;

    static FileInfoBuilder create() {
        return new FileInfoBuilder();
    }

    public FileInfoBuilder mergeFrom(FileInfo other) {
        if (other.hasName()) {
            name = other.name;
        }
        if (other.hasTimestamp()) {
            timestamp = other.timestamp;
        }
        if (other.hasTitle()) {
            title = other.title;
        }
        if (other.hasDigest()) {
            digest = other.digest;
        }
        if (other.hasSize()) {
            size = other.size;
        }
        // Bits already set survive: a builder holding name (0x01), merged with a source holding
        // only size (0x10), ends at 0x11.
        bitField0_ |= other.bitField0_;
        return this;
    }

    public FileInfoBuilder setName(String value) {
        // Null is refused before the bit changes, which leaves the builder as it was.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        name = value;
        return this;
    }

    public FileInfoBuilder setTitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        title = value;
        return this;
    }

    public FileInfoBuilder setDigest(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        digest = value;
        return this;
    }

    public FileInfoBuilder setSize(long value) {
        bitField0_ |= 0x00000010;
        size = value;
        return this;
    }

    public FileInfo build() {
        FileInfo result = new FileInfo(this);
        result.name = name;
        result.timestamp = timestamp;
        result.title = title;
        result.digest = digest;
        result.size = size;
        result.bitField0_ = bitField0_;
        return result;
    }

    public FileInfo getDefaultInstanceForType() {
        return FileInfo.getDefaultInstance();
    }

    public boolean isInitialized() {
        // buildPartial is build here, so this checks a complete FileInfo.
        return buildPartial().isInitialized();
    }

    public FileInfoBuilder mergeFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return mergeFrom(FileInfo.PARSER.parsePartialFrom(input, extensionRegistry));
    }

    public FileInfo buildPartial() {
        return build();
    }
}
