/*
 * parsePartialFrom hands the stream and registry to ListEntryMessage's parsing constructor.
 * AbstractParser's parseFrom variants build on it.
 */
package com.evrovan.safeline.framework.block;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class ListEntryMessageParser extends AbstractParser<ListEntryMessage> {
    @Override
    public ListEntryMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new ListEntryMessage(input, extensionRegistry);
    }
}
