/*
 * Parses a FileInfo from a coded stream by calling FileInfo's parsing constructor; as a partial
 * parse it leaves required-field checks to the caller.
 */
package com.evrovan.safeline.framework.payload;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class FileInfoParser extends AbstractParser<FileInfo> {
    @Override
    public FileInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new FileInfo(input, extensionRegistry);
    }
}
