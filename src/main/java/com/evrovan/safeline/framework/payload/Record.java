/*
 * Decodes and encodes a protobuf-lite message whose action is kept in bytes and whose detail is a
 * nested RecordDetail. The parsing constructor reads both by tag and merges repeated detail fields
 * into one. getSerializedSize, then writeTo, emit the present fields and any unknown ones.
 * RecordList calls isInitialized on each entry, so this record's cached result feeds into its
 * list's check.
 */
package com.evrovan.safeline.framework.payload;

/**
 * A required action and an optional nested detail; bits 0x1 and 0x2. No parseFrom here: RecordList
 * reads entries through Record.PARSER.
 */
public final class Record extends
        com.google.protobuf.GeneratedMessageLite implements RecordOrBuilder {
    // Use Record.newBuilder() to construct.
    Record(com.google.protobuf.GeneratedMessageLite.Builder builder) {
        // Copies the field values and unknown fields from the builder.
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only for DEFAULT_INSTANCE; the static block supplies its defaults.
     */
    private Record(boolean noInit) {
        this.unknownFields = com.google.protobuf.ByteString.EMPTY;
    }

    private static final Record DEFAULT_INSTANCE = new Record(true);

    public static Record getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static com.google.protobuf.Parser<Record> PARSER = new RecordParser();

    static {
        // After this runs, the default instance has an empty action and the default RecordDetail,
        // so its getDetail does not return null.
        DEFAULT_INSTANCE.initFields();
    }

    final com.google.protobuf.ByteString unknownFields;

    int bitField0_;

    /**
     * Holds either a String or ByteString; getActionBytes() stores the bytes form.
     */
    Object action;

    public boolean hasAction() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public com.google.protobuf.ByteString getActionBytes() {
        // A String action, such as the initial empty one, is encoded once and the bytes replace
        // it; parsed actions are already bytes.
        Object ref = action;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            action = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * Holds RecordDetail's default instance when absent, so on parsed and default records
     * getDetail returns that instead of null.
     */
    RecordDetail detail;

    public boolean hasDetail() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public RecordDetail getDetail() {
        return detail;
    }

    private void initFields() {
        action = "";
        detail = RecordDetail.getDefaultInstance();
    }

    private byte memoizedIsInitialized = -1;

    /**
     * The action is required. detail is checked only when present; an absent detail never fails. The
     * result is cached.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        if (!hasAction()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (hasDetail()) {
            if (!getDetail().isInitialized()) {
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
        // Computing the size first also computes the detail's size, which writeMessage writes as
        // the detail's length prefix.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, getActionBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeMessage(2, detail);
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
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(1, getActionBytes());
        }
        // Example: action "go" costs 4 bytes (tag, length and 2 data bytes). A detail that
        // serializes to 6 bytes costs 8 (tag, length and 6 bytes). The total is 12 plus any
        // unknown fields.
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, detail);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    Record(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Defaults are set first, so a record without a detail holds the default RecordDetail.
        initFields();
        com.google.protobuf.ByteString.Output unknownFields =
                com.google.protobuf.ByteString.newOutput();
        com.google.protobuf.CodedOutputStream output =
                com.google.protobuf.CodedOutputStream.newInstance(unknownFields);
        try {
            boolean done = false;
            while (!done) {
                // 10 = (1 << 3) | 2 for action; 18 = (2 << 3) | 2 for detail.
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
                        action = bs;
                        break;
                    }
                    case 18: {
                        // If a detail was already read, the new one is merged into it instead of
                        // replacing it, so two detail fields in the input combine.
                        RecordDetailBuilder subBuilder = null;
                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                            subBuilder = detail.toBuilder();
                        }
                        detail = input.readMessage(RecordDetail.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(detail);
                            detail = subBuilder.buildPartial();
                        }
                        // The bit is set only after reading, so the check above reflects whether
                        // an earlier detail exists.
                        bitField0_ |= 0x00000002;
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly built record travels with the exception.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // The finally block runs even after a failure, keeping the unknown fields read so far;
            // flush errors are ignored.
            try {
                output.flush();
            } catch (java.io.IOException e) {
            } finally {
                this.unknownFields = unknownFields.toByteString();
            }
            makeExtensionsImmutable();
        }
    }


    public static RecordBuilder newBuilder() {
        // Each call returns a new builder.
        return RecordBuilder.create();
    }

    public RecordBuilder newBuilderForType() {
        return newBuilder();
    }

    public RecordBuilder toBuilder() {
        // Returns a builder pre-filled from this record.
        return newBuilder().mergeFrom(this);
    }

    public Record getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
