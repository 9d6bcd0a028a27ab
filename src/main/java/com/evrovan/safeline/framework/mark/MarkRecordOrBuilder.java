package com.evrovan.safeline.framework.mark;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MarkRecord implements it.
 */
public interface MarkRecordOrBuilder
        extends MessageLiteOrBuilder {
}
