/*
 * Marker interface over MessageLiteOrBuilder, implemented by FileInfo; it declares no methods.
 */
package com.evrovan.safeline.framework.payload;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FileInfoOrBuilder extends
        MessageLiteOrBuilder {
}
