/*
 * Handles a protobuf-lite message that holds a uid in bytes (field 1) and Record messages (field
 * 2). The parsing constructor collects records into a fresh list, decoding each one through
 * Record.PARSER, and freezes the list when it finishes. getSerializedSize and writeTo emit the
 * uid, then every record in list order, then unknown fields. isInitialized requires the uid and
 * asks each record in turn.
 */
package com.evrovan.safeline.framework.payload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One uid and a repeated list of Record entries. Only the uid has a presence bit (0x1).
 */
public final class RecordList extends
        com.google.protobuf.GeneratedMessageLite implements RecordListOrBuilder {
    // Use RecordList.newBuilder() to construct.
    RecordList(com.google.protobuf.GeneratedMessageLite.Builder builder) {
        // Copies the field values and unknown fields from the builder.
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only for DEFAULT_INSTANCE; the static block supplies its defaults.
     */
    private RecordList(boolean noInit) {
        this.unknownFields = com.google.protobuf.ByteString.EMPTY;
    }

    private static final RecordList DEFAULT_INSTANCE = new RecordList(true);

    public static RecordList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static com.google.protobuf.Parser<RecordList> PARSER = new RecordListParser();

    static {
        // Gives the default instance an empty uid and an empty record list.
        DEFAULT_INSTANCE.initFields();
    }

    final com.google.protobuf.ByteString unknownFields;

    int bitField0_;

    /**
     * Holds either a String or ByteString. getUidBytes() converts a String once and stores the bytes.
     */
    Object uid;

    public boolean hasUid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * A String uid, such as the initial empty one, is encoded once and then replaced by its bytes.
     */
    public com.google.protobuf.ByteString getUidBytes() {
        Object ref = uid;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            uid = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * Starts as an immutable empty list; parsing swaps in an ArrayList only when a record arrives.
     */
    List<Record> records;

    public int getRecordsCount() {
        return records.size();
    }

    public Record getRecords(int index) {
        // Throws IndexOutOfBoundsException for any index outside 0 to getRecordsCount() - 1.
        return records.get(index);
    }

    private void initFields() {
        uid = "";
        records = java.util.Collections.emptyList();
    }

    private byte memoizedIsInitialized = -1;

    /**
     * False without a uid or if any record fails isInitialized(). Records are checked in order
     * and the result is cached.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        if (!hasUid()) {
            memoizedIsInitialized = 0;
            return false;
        }
        for (int i = 0; i < getRecordsCount(); i++) {
            if (!getRecords(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, getUidBytes());
        }
        // The list is written whatever bitField0_ holds. An empty list writes nothing, and each
        // record is written with tag 2 and its own length prefix.
        for (int i = 0; i < records.size(); i++) {
            output.writeMessage(2, records.get(i));
        }
        output.writeRawBytes(unknownFields);
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Example: uid "ab" costs 4 bytes (tag, length and 2 data bytes). Two records of 3
            // bytes each cost 5 bytes apiece. The total is 14 plus any unknown fields.
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(1, getUidBytes());
        }
        for (int i = 0; i < records.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, records.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static RecordList parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    RecordList(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        initFields();
        // Bit 0x2 records whether records has been replaced by a mutable list during this parse;
        // it is separate from bitField0_, which has no bit for the list.
        int mutable_bitField0_ = 0;
        com.google.protobuf.ByteString.Output unknownFields =
                com.google.protobuf.ByteString.newOutput();
        com.google.protobuf.CodedOutputStream output =
                com.google.protobuf.CodedOutputStream.newInstance(unknownFields);
        try {
            boolean done = false;
            while (!done) {
                // 10 = (1 << 3) | 2 for uid; 18 = (2 << 3) | 2 for each record. Tag 0 ends the
                // loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(input, output, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        com.google.protobuf.ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000001;
                        uid = bs;
                        break;
                    }
                    case 18: {
                        // The initial empty list cannot be added to, so the first record creates
                        // an ArrayList; later records append to it in input order.
                        if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
                            records = new ArrayList<Record>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        records.add(
                                input.readMessage(Record.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The message read so far travels with the exception, including any records already
            // added.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so even a partial message taken from the exception
            // exposes a read-only list. With no records, the empty list is kept as it is.
            if ((mutable_bitField0_ & 0x00000002) == 0x00000002) {
                records = Collections.unmodifiableList(records);
            }
            try {
                // Flush errors are ignored, so unknown fields read so far are still stored.
                output.flush();
            } catch (java.io.IOException e) {
            } finally {
                this.unknownFields = unknownFields.toByteString();
            }
            makeExtensionsImmutable();
        }
    }


    public static RecordListBuilder newBuilder() {
        // Each call returns a new builder.
        return RecordListBuilder.create();
    }

    public RecordListBuilder newBuilderForType() {
        return newBuilder();
    }

    public RecordListBuilder toBuilder() {
        // Returns a builder pre-filled from this list.
        return newBuilder().mergeFrom(this);
    }

    public RecordList getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
