/*
 * Parses a RecordList from a coded stream through RecordList's parsing constructor; being a
 * partial parse, it skips the required-field check that a full parse adds.
 */
package com.evrovan.safeline.framework.payload;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class RecordListParser extends AbstractParser<RecordList> {
    @Override
    public RecordList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new RecordList(input, extensionRegistry);
    }
}
