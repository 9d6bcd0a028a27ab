/*
 * Protocol buffer lite message for one phone-number mark. number, title and action are strings,
 * and markTs, uploadTs and callTs are 64-bit values; the six fields are numbered 1 to 6 on the
 * wire. A record is made either by a builder or by the stream constructor, which reads wire tags
 * and sets presence bits in bitField0_. getSerializedSize and writeTo handle only present fields,
 * plus any unknown bytes kept from parsing. isInitialized reports whether both number and title
 * are present.
 */
package com.evrovan.safeline.framework.mark;

import com.google.protobuf.Parser;

import java.io.IOException;

public final class MarkRecord extends com.google.protobuf.GeneratedMessageLite
        implements MarkRecordOrBuilder {
    /**
     * Shared parser behind parseFrom.
     */
    public static Parser<MarkRecord> PARSER =
            new MarkRecordParser();
    /**
     * Shared empty record returned by getDefaultInstance and getDefaultInstanceForType. It is
     * built with the no-init constructor, so its fields get their defaults only in the static
     * block below.
     */
    private static final MarkRecord DEFAULT_INSTANCE = new MarkRecord(true);
    /**
     * Cache for isInitialized(): -1 not yet checked, 0 a required field is missing, 1 all present.
     * It stays valid because fields change only during construction.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize() computes the size once; later calls return the cached value.
     */
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Presence bits: 0x01 number, 0x02 title, 0x04 markTs, 0x08 uploadTs, 0x10 callTs, 0x20
     * action. A field counts as present only when its bit is set, even if it holds the default
     * value.
     */
    int bitField0_;
    /**
     * number, title and action each hold either a String or a ByteString; the getters swap the
     * stored form lazily.
     */
    Object number;
    Object title;
    long markTs;
    long uploadTs;
    long callTs;
    Object action;
    /**
     * Raw bytes of fields with tags this class does not handle. They are kept from parsing,
     * written back unchanged by writeTo, and empty for the default instance.
     */
    final com.google.protobuf.ByteString unknownFields;

    // Use MarkRecord.newBuilder() to construct.
    MarkRecord(com.google.protobuf.GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * The boolean only selects this overload. initFields is not called here, which is why the
     * static block calls it on DEFAULT_INSTANCE.
     */
    private MarkRecord(boolean noInit) {
        this.unknownFields = com.google.protobuf.ByteString.EMPTY;
    }

    public static MarkRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses tag/value pairs until readTag returns 0 at the end of input. initFields runs first,
     * so any field absent from the stream keeps "" or 0 and its presence bit stays clear.
     */
    MarkRecord(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        initFields();
        com.google.protobuf.ByteString.Output unknownFieldsBuilder =
                com.google.protobuf.ByteString.newOutput();
        com.google.protobuf.CodedOutputStream output =
                com.google.protobuf.CodedOutputStream.newInstance(unknownFieldsBuilder);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                // The default label comes first, but Java matches case labels by value, so known
                // tags still reach their own cases. Each tag is the field number shifted left 3,
                // plus the wire type. Example: 10 = 1<<3|2 is length-delimited number, and 24 =
                // 3<<3|0 is the varint markTs.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Other tags go to parseUnknownField(...); a false return stops reading.
                        if (!parseUnknownField(input, output,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // String fields are stored as raw ByteString here; the matching getter
                        // decodes them on first read.
                        com.google.protobuf.ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000001;
                        number = bs;
                        break;
                    }
                    case 18: {
                        com.google.protobuf.ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000002;
                        title = bs;
                        break;
                    }
                    case 24: {
                        bitField0_ |= 0x00000004;
                        markTs = input.readInt64();
                        break;
                    }
                    case 32: {
                        bitField0_ |= 0x00000008;
                        uploadTs = input.readInt64();
                        break;
                    }
                    case 40: {
                        bitField0_ |= 0x00000010;
                        callTs = input.readInt64();
                        break;
                    }
                    case 50: {
                        com.google.protobuf.ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000020;
                        action = bs;
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partly filled record, so a caller can see what was read before the
            // error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // I/O failures are rewrapped as InvalidProtocolBufferException, so callers see one
            // exception type.
            throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so unknownFields is always assigned before
            // makeExtensionsImmutable().
            try {
                // Pushes buffered unknown-field bytes into unknownFieldsBuilder. A flush failure
                // is ignored, and the record keeps whatever bytes reached the builder.
                output.flush();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFieldsBuilder.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    public boolean hasNumber() {
        // True once field 1 was read or set, even if its value is the empty string.
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public String getNumber() {
        Object ref = number;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            // The decoded String replaces the stored bytes only when bs.isValidUtf8() is true;
            // otherwise each call decodes again.
            if (bs.isValidUtf8()) {
                number = s;
            }
            return s;
        }
    }

    /**
     * Encodes the String as UTF-8 and stores the bytes in its place. Later calls and serialization
     * then reuse the same ByteString without encoding again.
     */
    public com.google.protobuf.ByteString getNumberBytes() {
        Object ref = number;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            number = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public boolean hasTitle() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Decodes lazily in the same way as getNumber(), including decoding again when the bytes are
     * not valid UTF-8.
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

    public boolean hasMarkTs() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * Returns 0 when field 3 was absent. Use hasMarkTs() to tell an absent field from a stored 0;
     * the same holds for the other two timestamps.
     */
    public long getMarkTs() {
        return markTs;
    }

    public boolean hasUploadTs() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public long getUploadTs() {
        return uploadTs;
    }

    public boolean hasCallTs() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public long getCallTs() {
        return callTs;
    }

    public boolean hasAction() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    /**
     * Decodes lazily in the same way as getNumber().
     */
    public String getAction() {
        Object ref = action;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                action = s;
            }
            return s;
        }
    }

    public com.google.protobuf.ByteString getActionBytes() {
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
     * Sets every field value to its default but leaves bitField0_ untouched, so no field becomes
     * present through this call.
     */
    private void initFields() {
        number = "";
        title = "";
        markTs = 0L;
        uploadTs = 0L;
        callTs = 0L;
        action = "";
    }

    // Number and title are required fields
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Only number and title are checked; the timestamps and action may be absent.
        if (!hasNumber()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasTitle()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    // Writes all set fields to the output stream
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // Called first so memoizedSerializedSize is filled before any bytes are written. The
        // returned value is not used here.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // These field numbers must match the tags read by the parsing constructor: 1 number, 2
            // title, 3 to 5 the timestamps, and 6 action.
            output.writeBytes(1, getNumberBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, getTitleBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeInt64(3, markTs);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeInt64(4, uploadTs);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeInt64(5, callTs);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeBytes(6, getActionBytes());
        }
        // Unknown fields are appended after all known fields.
        output.writeRawBytes(unknownFields);
    }

    // Computes the serialized size once and caches it
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: a present number "123" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in
        // all. A present markTs of 0 costs 1 tag byte and 1 varint byte, 2 in all.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(1, getNumberBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(2, getTitleBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(3, markTs);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(4, uploadTs);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, callTs);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(6, getActionBytes());
        }
        // Unknown fields kept from parsing are counted too, matching what parseUnknownField(...)
        // writes.
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static MarkRecord parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Throws InvalidProtocolBufferException when the bytes cannot be parsed as a record.
        return PARSER.parseFrom(data);
    }

    public static MarkRecordBuilder newBuilder() {
        return MarkRecordBuilder.create();
    }

    public static MarkRecordBuilder newBuilder(MarkRecord prototype) {
        // Starts a fresh builder and copies the prototype in through mergeFrom(prototype).
        return newBuilder().mergeFrom(prototype);
    }

    public MarkRecordBuilder toBuilder() {
        // Copies this record into a new builder. The record itself stays unchanged, so cached
        // sizes remain correct.
        return newBuilder(this);
    }

    public MarkRecordBuilder newBuilderForType() {
        return newBuilder();
    }

    public MarkRecord getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
