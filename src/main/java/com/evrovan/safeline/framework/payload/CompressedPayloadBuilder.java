package com.evrovan.safeline.framework.payload;

/**
 * Builds a CompressedPayload; f() is build().
 */
public final class CompressedPayloadBuilder extends com.a.b.p {
    private int bitField0_;
    private int keyId;
    private long originalSize;
    private com.a.b.g payload = com.a.b.g.a;

    static CompressedPayloadBuilder create() {
        return new CompressedPayloadBuilder();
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

    public CompressedPayloadBuilder setPayload(com.a.b.g value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        payload = value;
        return this;
    }

    public CompressedPayload f() {
        CompressedPayload result = new CompressedPayload(this);
        result.keyId = keyId;
        result.originalSize = originalSize;
        result.payload = payload;
        result.bitField0_ = bitField0_;
        return result;
    }
}
