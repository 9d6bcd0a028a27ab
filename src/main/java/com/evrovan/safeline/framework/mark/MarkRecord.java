package com.evrovan.safeline.framework.mark;

import com.a.b.z;

import java.io.IOException;

public final class MarkRecord extends com.a.b.o
        implements MarkRecordOrBuilder {
    /**
     * Shared parser behind parseFrom; its result is cast to MarkRecord.
     */
    public static z PARSER =
            new MarkRecordParser();
    /**
     * Built with the no-init constructor, so the static block below must call initFields or its
     * string fields would stay null.
     */
    private static final MarkRecord DEFAULT_INSTANCE = new MarkRecord(true);
    /**
     * Cache for e(): -1 not yet checked, 0 a required field is missing, 1 all present. It stays
     * valid because fields change only during construction.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until d() computes the size once; later calls return the cached value.
     */
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Presence bits: 0x01 number, 0x02 title, 0x04 markTs, 0x08 uploadTs, 0x10 callTs, 0x20
     * action. has*() reads them, and only flagged fields are written or counted in the size.
     */
    int bitField0_;
    /**
     * number, title and action each hold either a String or a com.a.b.g; the getters swap the
     * stored form lazily.
     */
    Object number;
    Object title;
    long markTs;
    long uploadTs;
    long callTs;
    Object action;
    final com.a.b.g unknownFields;

    // Use MarkRecord.newBuilder() to construct.
    MarkRecord(com.a.b.p builder) {
        super(builder);
        this.unknownFields = builder.c();
    }

    private MarkRecord(boolean noInit) {
        this.unknownFields = com.a.b.g.a;
    }

    public static MarkRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    MarkRecord(com.a.b.j input, com.a.b.n extensionRegistry)
            throws com.a.b.r {
        // Defaults come first, so fields absent from the input read as empty string or 0 with
        // their presence bit clear.
        initFields();
        com.a.b.i unknownFieldsBuilder =
                com.a.b.g.h();
        com.a.b.l output =
                com.a.b.l.a(unknownFieldsBuilder);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // Each tag is the field number times 8 plus a type code: 10 = 1*8+2 is number, 24
                // = 3*8+0 is markTs, 50 = 6*8+2 is action. Tag 0 ends the input.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Other tags go to a(...); a false return stops reading.
                        if (!a(input, output,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        com.a.b.g bs = input.d();
                        bitField0_ |= 0x00000001;
                        number = bs;
                        break;
                    }
                    case 18: {
                        com.a.b.g bs = input.d();
                        bitField0_ |= 0x00000002;
                        title = bs;
                        break;
                    }
                    case 24: {
                        bitField0_ |= 0x00000004;
                        markTs = input.b();
                        break;
                    }
                    case 32: {
                        bitField0_ |= 0x00000008;
                        uploadTs = input.b();
                        break;
                    }
                    case 40: {
                        bitField0_ |= 0x00000010;
                        callTs = input.b();
                        break;
                    }
                    case 50: {
                        com.a.b.g bs = input.d();
                        bitField0_ |= 0x00000020;
                        action = bs;
                        break;
                    }
                }
            }
        } catch (com.a.b.r e) {
            throw e.a(this);
        } catch (IOException e) {
            // I/O failures are rewrapped as com.a.b.r, so callers see one exception type.
            throw new com.a.b.r(e.getMessage()).a(this);
        } finally {
            // Runs on success and failure alike, so unknownFields is always assigned before c().
            try {
                output.a();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFieldsBuilder.a();
            }
            c();
        }
    }

    public boolean hasNumber() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public String getNumber() {
        Object ref = number;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.a.b.g bs =
                    (com.a.b.g) ref;
            String s = bs.f();
            // The decoded String replaces the stored bytes only when bs.g() is true; otherwise
            // each call decodes again.
            if (bs.g()) {
                number = s;
            }
            return s;
        }
    }

    public com.a.b.g getNumberBytes() {
        Object ref = number;
        if (ref instanceof String) {
            // Keeps the encoded form so repeated writes and size checks reuse it.
            com.a.b.g b =
                    com.a.b.g.a((String) ref);
            number = b;
            return b;
        } else {
            return (com.a.b.g) ref;
        }
    }

    public boolean hasTitle() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public String getTitle() {
        Object ref = title;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.a.b.g bs =
                    (com.a.b.g) ref;
            String s = bs.f();
            if (bs.g()) {
                title = s;
            }
            return s;
        }
    }

    public com.a.b.g getTitleBytes() {
        Object ref = title;
        if (ref instanceof String) {
            com.a.b.g b =
                    com.a.b.g.a((String) ref);
            title = b;
            return b;
        } else {
            return (com.a.b.g) ref;
        }
    }

    public boolean hasMarkTs() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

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

    public String getAction() {
        Object ref = action;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.a.b.g bs =
                    (com.a.b.g) ref;
            String s = bs.f();
            if (bs.g()) {
                action = s;
            }
            return s;
        }
    }

    public com.a.b.g getActionBytes() {
        Object ref = action;
        if (ref instanceof String) {
            com.a.b.g b =
                    com.a.b.g.a((String) ref);
            action = b;
            return b;
        } else {
            return (com.a.b.g) ref;
        }
    }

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
    public final boolean e() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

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
    public void a(com.a.b.l output)
            throws IOException {
        // Fills memoizedSerializedSize before writing. Fields go out in number order 1 to 6, then
        // the unknown fields.
        d();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.a(1, getNumberBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, getTitleBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.a(3, markTs);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.a(4, uploadTs);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.a(5, callTs);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.a(6, getActionBytes());
        }
        output.c(unknownFields);
    }

    // Computes the serialized size once and caches it
    @Override
    public int d() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.a.b.l
                    .b(1, getNumberBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.a.b.l
                    .b(2, getTitleBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.a.b.l
                    .b(3, markTs);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.a.b.l
                    .b(4, uploadTs);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += com.a.b.l
                    .b(5, callTs);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += com.a.b.l
                    .b(6, getActionBytes());
        }
        // Unknown fields kept from parsing are counted too, matching what a(...) writes.
        size += unknownFields.a();
        memoizedSerializedSize = size;
        return size;
    }

    public static MarkRecord parseFrom(byte[] data)
            throws com.a.b.r {
        return (MarkRecord) PARSER.b(data);
    }

    public static MarkRecordBuilder newBuilder() {
        return MarkRecordBuilder.create();
    }

    public static MarkRecordBuilder newBuilder(MarkRecord prototype) {
        // Starts a fresh builder and copies the prototype in through a(prototype).
        return newBuilder().a(prototype);
    }

    public MarkRecordBuilder toBuilder() {
        return newBuilder(this);
    }
}
