/*
 * Defines a protobuf-lite message that describes a file: name and title text, an int64 timestamp,
 * a bytes digest and an int64 size. The parsing constructor reads fields by tag, keeps text as raw
 * bytes and records presence bits. getSerializedSize and writeTo emit only the fields whose bits
 * are set, followed by unknown fields kept from parsing. Text fields move lazily between String
 * and ByteString forms, and the serialized size is cached after the first computation.
 */
package com.evrovan.safeline.framework.payload;

/**
 * Five optional fields with bits 0x1 name, 0x2 timestamp, 0x4 title, 0x8 digest, 0x10 size.
 * isInitialized() is always true because none is required.
 */
public final class FileInfo extends
        com.google.protobuf.GeneratedMessageLite implements FileInfoOrBuilder {
    // Use FileInfo.newBuilder() to construct.
    FileInfo(com.google.protobuf.GeneratedMessageLite.Builder builder) {
        // Copies the field values and unknown fields from the builder.
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only for DEFAULT_INSTANCE; the static block fills in its field defaults.
     */
    private FileInfo(boolean noInit) {
        this.unknownFields = com.google.protobuf.ByteString.EMPTY;
    }

    private static final FileInfo DEFAULT_INSTANCE = new FileInfo(true);

    public static FileInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static com.google.protobuf.Parser<FileInfo> PARSER = new FileInfoParser();

    static {
        // Runs after DEFAULT_INSTANCE is created. It sets the default's name and title to empty
        // strings, its digest to empty bytes and its numbers to zero.
        DEFAULT_INSTANCE.initFields();
    }

    final com.google.protobuf.ByteString unknownFields;

    int bitField0_;

    /**
     * Holds either a String or ByteString. The two getters switch it between forms.
     */
    Object name;

    public boolean hasName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Converts bytes to a String, but caches it only when bs.isValidUtf8() returns true; otherwise
     * each call converts again.
     */
    public String getName() {
        Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            // Decoding does not reject malformed bytes; the validity check below only decides
            // whether the String is cached.
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                name = s;
            }
            return s;
        }
    }

    public com.google.protobuf.ByteString getNameBytes() {
        Object ref = name;
        // A String, whether from initFields or from an earlier getName call, is encoded once and
        // the bytes replace it, so later serialization reuses them. A following getName call
        // converts back again.
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            name = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * Reads as zero when absent.
     */
    long timestamp = 0;

    public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public long getTimestamp() {
        return timestamp;
    }

    Object title;

    public boolean hasTitle() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * Same caching as getName(): the String is kept only when bs.isValidUtf8() returns true.
     */
    public String getTitle() {
        Object ref = title;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                title = s;
            }
            return s;
        }
    }

    public com.google.protobuf.ByteString getTitleBytes() {
        Object ref = title;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            title = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * Always handled as bytes; it has no text conversion.
     */
    com.google.protobuf.ByteString digest;

    public boolean hasDigest() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public com.google.protobuf.ByteString getDigest() {
        return digest;
    }

    long size = 0;

    public boolean hasSize() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public long getSize() {
        return size;
    }

    private void initFields() {
        // Text fields start as empty Strings, so getName returns an empty string while hasName
        // stays false until a value arrives.
        name = "";
        timestamp = 0L;
        title = "";
        digest = com.google.protobuf.ByteString.EMPTY;
        size = 0L;
    }

    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The cache is set to 1 on the first call and returned on every later call.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fills memoizedSerializedSize. Through getNameBytes and getTitleBytes it also leaves both
        // text fields in bytes form for the writes below.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, getNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeInt64(2, timestamp);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, getTitleBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeBytes(4, digest);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeInt64(5, size);
        }
        output.writeRawBytes(unknownFields);
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: a 5-byte name costs 7 bytes (tag 10, length 5 and the data). Timestamp 1 costs
        // 2 and size 300 costs 3, so the total is 12 plus any unknown fields.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(1, getNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(2, timestamp);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(3, getTitleBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(4, digest);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            // The local size holds the running total and shadows the field, so the field has to be
            // read through this.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, this.size);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    FileInfo(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Defaults are set first, so any field missing from the input keeps its empty or zero
        // value.
        initFields();
        com.google.protobuf.ByteString.Output unknownFields =
                com.google.protobuf.ByteString.newOutput();
        com.google.protobuf.CodedOutputStream output =
                com.google.protobuf.CodedOutputStream.newInstance(unknownFields);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                // A tag is (field << 3) | wire type: 10, 26 and 34 are length-delimited fields 1,
                // 3 and 4, 16 and 40 are varints for fields 2 and 5, and 0 ends input. A repeated
                // tag overwrites the earlier value.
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
                        // Stored as raw bytes without a UTF-8 check; decoding waits until getName
                        // is called.
                        name = bs;
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000002;
                        timestamp = input.readInt64();
                        break;
                    }
                    case 26: {
                        com.google.protobuf.ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000004;
                        title = bs;
                        break;
                    }
                    case 34: {
                        bitField0_ |= 0x00000008;
                        digest = input.readBytes();
                        break;
                    }
                    case 40: {
                        bitField0_ |= 0x00000010;
                        size = input.readInt64();
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The message built so far travels with the exception.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Flush errors are ignored, so unknown fields read before a failure are still stored.
            try {
                output.flush();
            } catch (java.io.IOException e) {
            } finally {
                this.unknownFields = unknownFields.toByteString();
            }
            makeExtensionsImmutable();
        }
    }


    public static FileInfoBuilder newBuilder() {
        // Each call returns a new builder.
        return FileInfoBuilder.create();
    }

    public FileInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    public FileInfoBuilder toBuilder() {
        // Starts a builder from this message's current values.
        return newBuilder().mergeFrom(this);
    }

    public FileInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
