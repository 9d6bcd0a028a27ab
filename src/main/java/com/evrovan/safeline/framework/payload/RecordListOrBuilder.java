package com.evrovan.safeline.framework.payload;

public interface RecordListOrBuilder extends
        com.a.b.y {
}
