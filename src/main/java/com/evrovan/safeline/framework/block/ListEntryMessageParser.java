package com.evrovan.safeline.framework.block;

final class ListEntryMessageParser extends com.a.b.z {
    @Override
    public Object a(com.a.b.j input, com.a.b.n extensionRegistry) throws com.a.b.r {
        return new ListEntryMessage(input, extensionRegistry);
    }
}
