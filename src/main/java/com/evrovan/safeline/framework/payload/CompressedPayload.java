package com.evrovan.safeline.framework.payload;

/**
 * Three optional fields. Each hasX() reads its own bit in bitField0_: keyId 0x1, originalSize 0x2,
 * payload 0x4.
 */
public final class CompressedPayload extends
        com.a.b.o implements CompressedPayloadOrBuilder {
    // Use CompressedPayload.newBuilder() to construct.
    CompressedPayload(com.a.b.p builder) {
        super(builder);
        this.unknownFields = builder.c();
    }

    /**
     * Builds only DEFAULT_INSTANCE. Its fields get their defaults in the static block below.
     */
    private CompressedPayload(boolean noInit) {
        this.unknownFields = com.a.b.g.a;
    }

    private static final CompressedPayload DEFAULT_INSTANCE = new CompressedPayload(true);

    public static CompressedPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static com.a.b.z PARSER = new CompressedPayloadParser();

    static {
        // Runs after DEFAULT_INSTANCE exists, so the default carries the initFields values.
        DEFAULT_INSTANCE.initFields();
    }

    final com.a.b.g unknownFields;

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

    com.a.b.g payload;

    public boolean hasPayload() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public com.a.b.g getPayload() {
        return payload;
    }

    private void initFields() {
        keyId = 0;
        originalSize = 0L;
        payload = com.a.b.g.a;
    }

    private byte memoizedIsInitialized = -1;

    /**
     * False unless both originalSize and payload were set; keyId may be absent. The result is
     * cached: -1 means not yet checked, 0 false, 1 true.
     */
    @Override
    public final boolean e() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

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
    public void a(com.a.b.l output)
            throws java.io.IOException {
        // Calls d() first so the size cache is filled before any field is written.
        d();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.a(1, keyId);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, originalSize);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.a(3, payload);
        }
        // Unknown fields are written last, after all known fields.
        output.c(unknownFields);
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int d() {
        // -1 means not yet computed; after that every call returns the first result.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.a.b.l
                    .b(1, keyId);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.a.b.l
                    .b(2, originalSize);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.a.b.l
                    .b(3, payload);
        }
        size += unknownFields.a();
        memoizedSerializedSize = size;
        return size;
    }

    public static CompressedPayload parseFrom(byte[] data)
            throws com.a.b.r {
        return (CompressedPayload) PARSER.b(data);
    }

    CompressedPayload(
            com.a.b.j input,
            com.a.b.n extensionRegistry)
            throws com.a.b.r {
        // Defaults come first, so fields missing from the input keep them.
        initFields();
        com.a.b.i unknownFields =
                com.a.b.g.h();
        com.a.b.l output =
                com.a.b.l.a(unknownFields);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // A tag is (field << 3) | wire type: 8 = field 1 type 0, 16 = field 2 type 0, 26 =
                // (3 << 3) | 2. Tag 0 ends the loop.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Any other tag goes to a(...) with the unknown-field output. A false
                        // result stops reading.
                        if (!a(input, output, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        bitField0_ |= 0x00000001;
                        keyId = input.c();
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000002;
                        originalSize = input.b();
                        break;
                    }
                    case 26: {
                        bitField0_ |= 0x00000004;
                        payload = input.d();
                        break;
                    }
                }
            }
        } catch (com.a.b.r e) {
            throw e.a(this);
        } catch (java.io.IOException e) {
            // Other I/O errors are rethrown as com.a.b.r, so callers catch a single type.
            throw new com.a.b.r(
                    e.getMessage()).a(this);
        } finally {
            // Runs even when parsing throws. unknownFields is final and must be assigned on every
            // path.
            try {
                output.a();
            } catch (java.io.IOException e) {
            } finally {
                this.unknownFields = unknownFields.a();
            }
            c();
        }
    }


    public static CompressedPayloadBuilder newBuilder() {
        return CompressedPayloadBuilder.create();
    }
}
