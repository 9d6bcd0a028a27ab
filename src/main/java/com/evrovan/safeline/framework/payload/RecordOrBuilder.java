/*
 * Marker interface over MessageLiteOrBuilder, implemented by Record; it declares no methods.
 */
package com.evrovan.safeline.framework.payload;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecordOrBuilder extends
        MessageLiteOrBuilder {
}
