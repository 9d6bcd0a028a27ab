package com.evrovan.safeline.framework.payload;

/**
 * Five optional fields with bits 0x1 name, 0x2 timestamp, 0x4 title, 0x8 digest, 0x10 size. e() is
 * always true because none is required.
 */
public final class FileInfo extends
        com.a.b.o implements FileInfoOrBuilder {
    // Use FileInfo.newBuilder() to construct.
    FileInfo(com.a.b.p builder) {
        super(builder);
        this.unknownFields = builder.c();
    }

    private FileInfo(boolean noInit) {
        this.unknownFields = com.a.b.g.a;
    }

    private static final FileInfo DEFAULT_INSTANCE = new FileInfo(true);

    public static FileInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static com.a.b.z PARSER = new FileInfoParser();

    static {
        DEFAULT_INSTANCE.initFields();
    }

    final com.a.b.g unknownFields;

    int bitField0_;

    /**
     * Holds either a String or com.a.b.g. The two getters switch it between forms.
     */
    Object name;

    public boolean hasName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Converts bytes to a String, but caches it only when bs.g() returns true; otherwise each call
     * converts again.
     */
    public String getName() {
        Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.a.b.g bs =
                    (com.a.b.g) ref;
            String s = bs.f();
            if (bs.g()) {
                name = s;
            }
            return s;
        }
    }

    /**
     * Caches the bytes form in place of a String, so a later getName() converts again.
     */
    public com.a.b.g getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            com.a.b.g b =
                    com.a.b.g.a((String) ref);
            name = b;
            return b;
        } else {
            return (com.a.b.g) ref;
        }
    }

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
     * Same caching as getName(): the String is kept only when bs.g() returns true.
     */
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

    com.a.b.g digest;

    public boolean hasDigest() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public com.a.b.g getDigest() {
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
        name = "";
        timestamp = 0L;
        title = "";
        digest = com.a.b.g.a;
        size = 0L;
    }

    private byte memoizedIsInitialized = -1;

    /**
     * There are no required fields, so the first call caches 1.
     */
    @Override
    public final boolean e() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(com.a.b.l output)
            throws java.io.IOException {
        // The size cache is filled first; unknown fields are written after field 5.
        d();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.a(1, getNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, timestamp);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.a(3, getTitleBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.a(4, digest);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.a(5, size);
        }
        output.c(unknownFields);
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int d() {
        // This local shadows the field size, so field 5 below must be read as this.size.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.a.b.l
                    .b(1, getNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.a.b.l
                    .b(2, timestamp);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.a.b.l
                    .b(3, getTitleBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.a.b.l
                    .b(4, digest);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += com.a.b.l
                    .b(5, this.size);
        }
        size += unknownFields.a();
        memoizedSerializedSize = size;
        return size;
    }

    FileInfo(
            com.a.b.j input,
            com.a.b.n extensionRegistry)
            throws com.a.b.r {
        initFields();
        com.a.b.i unknownFields =
                com.a.b.g.h();
        com.a.b.l output =
                com.a.b.l.a(unknownFields);
        try {
            boolean done = false;
            while (!done) {
                // 8-free layout: 10, 26, 34 are fields 1, 3, 4 with wire type 2; 16 = (2 << 3) |
                // 0; 40 = (5 << 3) | 0.
                int tag = input.a();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!a(input, output, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // Kept as bytes; conversion to a String waits until getName() is called.
                        com.a.b.g bs = input.d();
                        bitField0_ |= 0x00000001;
                        name = bs;
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000002;
                        timestamp = input.b();
                        break;
                    }
                    case 26: {
                        com.a.b.g bs = input.d();
                        bitField0_ |= 0x00000004;
                        title = bs;
                        break;
                    }
                    case 34: {
                        bitField0_ |= 0x00000008;
                        digest = input.d();
                        break;
                    }
                    case 40: {
                        bitField0_ |= 0x00000010;
                        size = input.b();
                        break;
                    }
                }
            }
        } catch (com.a.b.r e) {
            throw e.a(this);
        } catch (java.io.IOException e) {
            throw new com.a.b.r(
                    e.getMessage()).a(this);
        } finally {
            // unknownFields is final and is assigned even when parsing throws.
            try {
                output.a();
            } catch (java.io.IOException e) {
            } finally {
                this.unknownFields = unknownFields.a();
            }
            c();
        }
    }


    public static FileInfoBuilder newBuilder() {
        return FileInfoBuilder.create();
    }
}
