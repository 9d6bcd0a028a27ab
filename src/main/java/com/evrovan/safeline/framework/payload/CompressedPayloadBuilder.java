/*
 * Collects a key id, an original size and a payload byte string, with a bitmask of which were set;
 * build copies all four into a new CompressedPayload. mergeFrom takes only the fields the source
 * reports present and ORs its mask in. The stream form parses a whole CompressedPayload and merges
 * that.
 */
package com.evrovan.safeline.framework.payload;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Builds a CompressedPayload.
 */
public final class CompressedPayloadBuilder extends GeneratedMessageLite.Builder<CompressedPayload, CompressedPayloadBuilder> {
    /**
     * Bits: 0x01 keyId, 0x02 originalSize, 0x04 payload.
     */
    private int bitField0_;
    private int keyId;
    private long originalSize;
    /**
     * Starts as the empty byte string, and setPayload rejects null, so it is never null here.
     */
    private ByteString payload = ByteString.EMPTY;

    static CompressedPayloadBuilder create() {
        return new CompressedPayloadBuilder();
    }

    public CompressedPayloadBuilder mergeFrom(CompressedPayload other) {
        if (other.hasKeyId()) {
            keyId = other.keyId;
        }
        if (other.hasOriginalSize()) {
            originalSize = other.originalSize;
        }
        if (other.hasPayload()) {
            payload = other.payload;
        }
        // OR-ing keeps bits set here earlier, so merging a source holding only payload (0x04) into
        // a builder holding keyId (0x01) gives 0x05.
        bitField0_ |= other.bitField0_;
        return this;
    }

    public CompressedPayloadBuilder setKeyId(int value) {
        bitField0_ |= 0x00000001;
        keyId = value;
        return this;
    }

    public CompressedPayloadBuilder setOriginalSize(long value) {
        bitField0_ |= 0x00000002;
        originalSize = value;
        return this;
    }

    public CompressedPayloadBuilder setPayload(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        payload = value;
        return this;
    }

    public CompressedPayload build() {
        CompressedPayload result = new CompressedPayload(this);
        result.keyId = keyId;
        result.originalSize = originalSize;
        result.payload = payload;
        result.bitField0_ = bitField0_;
        return result;
    }

    public CompressedPayload getDefaultInstanceForType() {
        return CompressedPayload.getDefaultInstance();
    }

    public boolean isInitialized() {
        // Checks the built result, because buildPartial simply calls build.
        return buildPartial().isInitialized();
    }

    public CompressedPayloadBuilder mergeFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return mergeFrom(CompressedPayload.PARSER.parsePartialFrom(input, extensionRegistry));
    }

    public CompressedPayload buildPartial() {
        return build();
    }
}
