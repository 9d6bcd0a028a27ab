package com.evrovan.safeline.framework.mark;

final class MarkRecordParser extends com.a.b.z {
    @Override
    public Object a(com.a.b.j input, com.a.b.n extensionRegistry) throws com.a.b.r {
        return new MarkRecord(input, extensionRegistry);
    }
}
