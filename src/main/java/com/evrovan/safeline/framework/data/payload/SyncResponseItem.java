/*
 * Holds one data key's name, an optional version, a status and FileInfo records, and moves them to
 * and from the protobuf wire format. PARSER uses the private constructor, writeTo and
 * getSerializedSize cover the same fields, and VersionEntry is the builder. Records are always
 * kept in an unmodifiable list, and the public constructor copies the list it is given.
 */
package com.evrovan.safeline.framework.data.payload;

import com.evrovan.safeline.framework.cloud.proto.VersionEntry;
import com.evrovan.safeline.framework.payload.FileInfo;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The entry of one data key: 1 name (the lowercased key), 2 version, 3 the records (FileInfo),
 * 4 status ("ok" or "need update").
 */
public final class SyncResponseItem extends GeneratedMessageLite {
    public static Parser<SyncResponseItem> PARSER = new AbstractParser<SyncResponseItem>() {
        @Override
        public SyncResponseItem parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new SyncResponseItem(input, extensionRegistry);
        }
    };

    private static final SyncResponseItem DEFAULT_INSTANCE = new SyncResponseItem("", 0, false, "", Collections.<FileInfo>emptyList());

    String name;

    long version;

    /**
     * Set only when a version was given or read, so a version of 0 on the wire differs from none;
     * writeTo sends field 2 only then.
     */
    boolean hasVersion;

    String status;

    List<FileInfo> records;

    public SyncResponseItem(String name, long version, boolean hasVersion, String status, List<FileInfo> records) {
        this.name = name;
        this.version = version;
        this.hasVersion = hasVersion;
        this.status = status;
        // Because of the copy, later changes to the caller's list do not reach this item.
        this.records = Collections.unmodifiableList(new ArrayList<FileInfo>(records));
    }

    private SyncResponseItem(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Name and status start empty rather than null, so writeTo can always encode them.
        name = "";
        status = "";
        List<FileInfo> list = new ArrayList<FileInfo>();
        // Unknown fields are written here and then dropped.
        CodedOutputStream skipped = CodedOutputStream.newInstance(ByteString.newOutput());
        try {
            // Tag 10 is field 1 length-delimited, 16 is field 2 varint, 26 is field 3
            // length-delimited, and 34 is field 4 length-delimited.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                if (tag == 10) {
                    name = input.readBytes().toStringUtf8();
                } else if (tag == 16) {
                    // Read as int64, so the value comes through as sent; the flag records that
                    // field 2 appeared, even with value 0.
                    version = input.readInt64();
                    hasVersion = true;
                } else if (tag == 26) {
                    // Each record arrives as its own tag-26 field and is appended in wire order.
                    list.add(input.readMessage(FileInfo.PARSER, extensionRegistry));
                } else if (tag == 34) {
                    status = input.readBytes().toStringUtf8();
                } else if (!parseUnknownField(input, skipped, extensionRegistry, tag)) {
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly read item travels with the exception.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // This runs on failure too, so the partial item attached to the exception still has
            // its records.
            records = Collections.unmodifiableList(list);
        }
    }

    public static SyncResponseItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public VersionEntry newBuilderForType() {
        return VersionEntry.newBuilder();
    }

    public VersionEntry toBuilder() {
        return VersionEntry.newBuilder().mergeFrom(this);
    }

    public SyncResponseItem getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public String getName() {
        return name;
    }

    public boolean hasVersion() {
        return hasVersion;
    }

    public long getVersion() {
        return version;
    }

    public String getStatus() {
        return status;
    }

    public int getRecordCount() {
        return records.size();
    }

    /**
     * A raw List of FileInfo that cannot be modified.
     */
    public List getRecords() {
        return records;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
        output.writeBytes(1, ByteString.copyFromUtf8(name));
        if (hasVersion) {
            output.writeInt64(2, version);
        }
        for (FileInfo record : records) {
            output.writeMessage(3, record);
        }
        // status is written last, after the records, even when it is empty.
        output.writeBytes(4, ByteString.copyFromUtf8(status));
    }

    @Override
    public int getSerializedSize() {
        // Counts the same fields as writeTo, including the version only with hasVersion; the two
        // must change together.
        int size = CodedOutputStream.computeBytesSize(1, ByteString.copyFromUtf8(name))
                + CodedOutputStream.computeBytesSize(4, ByteString.copyFromUtf8(status));
        if (hasVersion) {
            size += CodedOutputStream.computeInt64Size(2, version);
        }
        for (FileInfo record : records) {
            size += CodedOutputStream.computeMessageSize(3, record);
        }
        return size;
    }
}
