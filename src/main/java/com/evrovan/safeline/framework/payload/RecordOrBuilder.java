package com.evrovan.safeline.framework.payload;

public interface RecordOrBuilder extends
        com.a.b.y {
}
