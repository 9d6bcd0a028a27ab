package com.evrovan.safeline.framework.payload;

final class RecordListParser extends com.a.b.z {
    @Override
    public Object a(com.a.b.j input, com.a.b.n extensionRegistry) throws com.a.b.r {
        return new RecordList(input, extensionRegistry);
    }
}
