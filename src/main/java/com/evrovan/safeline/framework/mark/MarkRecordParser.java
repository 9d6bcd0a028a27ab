/*
 * Lets protobuf parse a MarkRecord by handing the coded stream to MarkRecord's parsing
 * constructor; as a partial parse it does not check required fields.
 */
package com.evrovan.safeline.framework.mark;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class MarkRecordParser extends AbstractParser<MarkRecord> {
    @Override
    public MarkRecord parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new MarkRecord(input, extensionRegistry);
    }
}
