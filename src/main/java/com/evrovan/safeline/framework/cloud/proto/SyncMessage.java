/*
 * Holds a uid, a status and a list of SyncResponseItem. PARSER reads them from the wire through
 * the private constructor, and writeTo and getSerializedSize write them back in field order.
 * SyncMessageBuilder creates instances, and toBuilder copies one into a new builder. Parsed and
 * built result lists are unmodifiable.
 */
package com.evrovan.safeline.framework.cloud.proto;

import com.evrovan.safeline.framework.data.payload.SyncResponseItem;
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
 * The sync request or reply: 1 uid, 2 status (below 0 is an error), 3 the entries, one per data
 * key. A request sends them and a reply returns them as its result.
 */
public final class SyncMessage extends GeneratedMessageLite {
    public static Parser<SyncMessage> PARSER = new AbstractParser<SyncMessage>() {
        @Override
        public SyncMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new SyncMessage(input, extensionRegistry);
        }
    };

    private static final SyncMessage DEFAULT_INSTANCE = new SyncMessage("", 0, Collections.<SyncResponseItem>emptyList());

    String uid;

    int status;

    List<SyncResponseItem> result;

    SyncMessage(String uid, int status, List<SyncResponseItem> result) {
        this.uid = uid;
        this.status = status;
        this.result = result;
    }

    private SyncMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starting from defaults means fields missing from the input read as an empty uid, status
        // 0 and no entries.
        this("", 0, new ArrayList<SyncResponseItem>());
        // Unknown fields are written here and then dropped, so they do not survive a parse and
        // rewrite.
        CodedOutputStream skipped = CodedOutputStream.newInstance(ByteString.newOutput());
        try {
            // A tag is the field number shifted left three bits plus the wire type: 10 is field 1
            // length-delimited, 16 field 2 varint, 26 field 3 length-delimited, and 0 is the end
            // of input.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                if (tag == 10) {
                    // A repeated uid keeps the last value read.
                    uid = input.readBytes().toStringUtf8();
                } else if (tag == 16) {
                    status = input.readInt32();
                } else if (tag == 26) {
                    result.add(input.readMessage(SyncResponseItem.PARSER, extensionRegistry));
                } else if (!parseUnknownField(input, skipped, extensionRegistry, tag)) {
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly read message travels with the exception.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // This runs on failure too, so the partial message attached to the exception also
            // holds an unmodifiable list.
            result = Collections.unmodifiableList(result);
        }
    }

    public static SyncMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SyncMessageBuilder newBuilder() {
        return new SyncMessageBuilder();
    }

    public SyncMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    public SyncMessageBuilder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    public SyncMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public String getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A raw List of SyncResponseItem; adding to it throws once the message is parsed or built.
     */
    public List getResult() {
        return result;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
        // uid and status are always written, even when empty or 0, so the output is never empty.
        output.writeBytes(1, ByteString.copyFromUtf8(uid));
        output.writeInt32(2, status);
        for (SyncResponseItem item : result) {
            output.writeMessage(3, item);
        }
    }

    @Override
    public int getSerializedSize() {
        // Must count exactly the fields writeTo writes; a change to one needs the same change in
        // the other.
        int size = CodedOutputStream.computeBytesSize(1, ByteString.copyFromUtf8(uid))
                + CodedOutputStream.computeInt32Size(2, status);
        for (SyncResponseItem item : result) {
            size += CodedOutputStream.computeMessageSize(3, item);
        }
        return size;
    }
}
