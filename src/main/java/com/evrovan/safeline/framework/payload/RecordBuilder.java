package com.evrovan.safeline.framework.payload;

/**
 * Builds a Record. setAction sets field 1, the name.
 */
public final class RecordBuilder extends com.a.b.p {
    private int bitField0_;
    private Object name = "";
    private RecordDetail detail = RecordDetail.getDefaultInstance();

    static RecordBuilder create() {
        return new RecordBuilder();
    }

    public RecordBuilder setAction(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        name = value;
        return this;
    }

    public RecordBuilder setDetail(RecordDetailBuilder builderForValue) {
        bitField0_ |= 0x00000002;
        detail = builderForValue.g();
        return this;
    }

    public Record build() {
        Record result = new Record(this);
        result.name = name;
        result.detail = detail;
        result.bitField0_ = bitField0_;
        return result;
    }
}
