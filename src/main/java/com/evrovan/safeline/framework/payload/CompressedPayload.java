/*
 * Defines a protobuf-lite message that holds an int32 key id (field 1), an int64 original size
 * (field 2) and a bytes payload (field 3), each with a presence bit in bitField0_. Instances come
 * from a builder, from the parsing constructor that PARSER feeds, or as the shared default
 * instance. Parsing sets a field's bit as the field is read. isInitialized, getSerializedSize and
 * writeTo then look only at those bits, so unset fields are neither checked nor written. The
 * serialized size and the initialized flag are cached after their first computation.
 */
package com.evrovan.safeline.framework.payload;

public final class CompressedPayload extends
        com.google.protobuf.GeneratedMessageLite implements CompressedPayloadOrBuilder {
    // Use CompressedPayload.newBuilder() to construct.
    CompressedPayload(com.google.protobuf.GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only to create DEFAULT_INSTANCE; its field defaults are filled in later by the static
     * block.
     */
    private CompressedPayload(boolean noInit) {
        this.unknownFields = com.google.protobuf.ByteString.EMPTY;
    }

    private static final CompressedPayload DEFAULT_INSTANCE = new CompressedPayload(true);

    public static CompressedPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static com.google.protobuf.Parser<CompressedPayload> PARSER = new CompressedPayloadParser();

    static {
        // Static initializers run in text order, so the default instance already exists here with
        // a null payload; initFields gives it an empty payload and zero numbers.
        DEFAULT_INSTANCE.initFields();
    }

    final com.google.protobuf.ByteString unknownFields;

    /**
     * Presence bits: 0x1 keyId, 0x2 originalSize, 0x4 payload. When a field's bit is clear, its
     * getter returns the default value.
     */
    int bitField0_;

    int keyId = 0;

    public boolean hasKeyId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getKeyId() {
        return keyId;
    }

    long originalSize = 0;

    public boolean hasOriginalSize() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public long getOriginalSize() {
        return originalSize;
    }

    com.google.protobuf.ByteString payload;

    public boolean hasPayload() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public com.google.protobuf.ByteString getPayload() {
        return payload;
    }

    private void initFields() {
        keyId = 0;
        originalSize = 0L;
        payload = com.google.protobuf.ByteString.EMPTY;
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The key id is not required; only the original size and the payload must be present, so a
        // message whose bits are 0x6 passes.
        if (!hasOriginalSize()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasPayload()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Calls getSerializedSize() first so the size cache is filled before any field is written.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, keyId);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeInt64(2, originalSize);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, payload);
        }
        output.writeRawBytes(unknownFields);
    }

    /**
     * -1 marks the size as not yet computed; the first getSerializedSize call stores it, and later
     * calls return the stored value unchanged.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Example: keyId 1 costs 2 bytes (tag plus a one-byte varint). originalSize 300 costs
            // 3 (tag plus a two-byte varint). A 5-byte payload costs 7 (tag, length and data). The
            // total is 12 plus any unknown-field bytes. A negative keyId costs 11 bytes, because
            // int32 values are sign-extended to ten-byte varints.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(1, keyId);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(2, originalSize);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(3, payload);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static CompressedPayload parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    CompressedPayload(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Defaults are set first, so fields absent from the input keep zero and an empty payload.
        initFields();
        com.google.protobuf.ByteString.Output unknownFields =
                com.google.protobuf.ByteString.newOutput();
        com.google.protobuf.CodedOutputStream output =
                com.google.protobuf.CodedOutputStream.newInstance(unknownFields);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                // A tag is (field << 3) | wire type: 8 and 16 are varints for fields 1 and 2, 26
                // is length-delimited field 3, and 0 means end of input. The default branch comes
                // first, but a switch matches by value, so case order does not matter. A repeated
                // field overwrites the earlier value.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Any other tag goes to parseUnknownField(...) with the unknown-field
                        // output. A false result stops reading.
                        if (!parseUnknownField(input, output, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        bitField0_ |= 0x00000001;
                        keyId = input.readInt32();
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000002;
                        originalSize = input.readInt64();
                        break;
                    }
                    case 26: {
                        bitField0_ |= 0x00000004;
                        payload = input.readBytes();
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly filled message travels with the exception for callers that want what was
            // read.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Other I/O errors are rethrown as InvalidProtocolBufferException, so callers catch a
            // single type.
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so unknown fields read so far are kept either way; a
            // flush error is ignored so that the assignment still happens.
            try {
                output.flush();
            } catch (java.io.IOException e) {
            } finally {
                this.unknownFields = unknownFields.toByteString();
            }
            makeExtensionsImmutable();
        }
    }


    /**
     * Each call returns a fresh builder.
     */
    public static CompressedPayloadBuilder newBuilder() {
        return CompressedPayloadBuilder.create();
    }

    public CompressedPayloadBuilder newBuilderForType() {
        return newBuilder();
    }

    public CompressedPayloadBuilder toBuilder() {
        // Seeds a new builder with this message's values so a changed copy can be built.
        return newBuilder().mergeFrom(this);
    }

    public CompressedPayload getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
