package com.evrovan.safeline.framework.payload;

/**
 * Builds a FileInfo; each setter also sets the field's bit.
 */
public final class FileInfoBuilder extends com.a.b.p {
    private int bitField0_;
    private Object name = "";
    private Object title = "";
    private com.a.b.g digest = com.a.b.g.a;
    private long size;

    static FileInfoBuilder create() {
        return new FileInfoBuilder();
    }

    public FileInfoBuilder setName(String value) {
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

    public FileInfoBuilder setDigest(com.a.b.g value) {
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
        result.title = title;
        result.digest = digest;
        result.size = size;
        result.bitField0_ = bitField0_;
        return result;
    }
}
