package com.evrovan.safeline.framework.block;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Adds no members to MessageLiteOrBuilder; implemented by ListEntryMessage.
 */
public interface ListEntryMessageOrBuilder
    extends MessageLiteOrBuilder
{
}
