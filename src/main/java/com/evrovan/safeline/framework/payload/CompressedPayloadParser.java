/*
 * Hands a coded stream to CompressedPayload's parsing constructor so protobuf parsers can produce
 * the message; as a partial parse it does not check required fields.
 */
package com.evrovan.safeline.framework.payload;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class CompressedPayloadParser extends AbstractParser<CompressedPayload> {
    @Override
    public CompressedPayload parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new CompressedPayload(input, extensionRegistry);
    }
}
