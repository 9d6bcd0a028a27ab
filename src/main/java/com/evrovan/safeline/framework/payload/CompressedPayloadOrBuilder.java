/*
 * Marker interface over MessageLiteOrBuilder, implemented by CompressedPayload; it declares no
 * methods.
 */
package com.evrovan.safeline.framework.payload;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CompressedPayloadOrBuilder extends
        MessageLiteOrBuilder {
}
