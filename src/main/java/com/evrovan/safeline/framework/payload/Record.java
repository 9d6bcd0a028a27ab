package com.evrovan.safeline.framework.payload;

/**
 * A required name and an optional nested detail; bits 0x1 and 0x2. No parseFrom here: RecordList
 * reads entries through Record.PARSER.
 */
public final class Record extends
        com.a.b.o implements RecordOrBuilder {
    // Use Record.newBuilder() to construct.
    Record(com.a.b.p builder) {
        super(builder);
        this.unknownFields = builder.c();
    }

    private Record(boolean noInit) {
        this.unknownFields = com.a.b.g.a;
    }

    private static final Record DEFAULT_INSTANCE = new Record(true);

    public static Record getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static com.a.b.z PARSER = new RecordParser();

    static {
        DEFAULT_INSTANCE.initFields();
    }

    final com.a.b.g unknownFields;

    int bitField0_;

    /**
     * Holds either a String or com.a.b.g; getNameBytes() stores the bytes form.
     */
    Object name;

    public boolean hasName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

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

    /**
     * Defaults to RecordDetail.getDefaultInstance(); hasDetail() stays false until field 2 is read
     * or set.
     */
    RecordDetail detail;

    public boolean hasDetail() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public RecordDetail getDetail() {
        return detail;
    }

    private void initFields() {
        name = "";
        detail = RecordDetail.getDefaultInstance();
    }

    private byte memoizedIsInitialized = -1;

    /**
     * The name is required. detail is checked only when present; an absent detail never fails. The
     * result is cached.
     */
    @Override
    public final boolean e() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        if (!hasName()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (hasDetail()) {
            if (!getDetail().e()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(com.a.b.l output)
            throws java.io.IOException {
        // Fills the size cache before writing; unknown fields follow the known ones.
        d();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.a(1, getNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, detail);
        }
        output.c(unknownFields);
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int d() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.a.b.l
                    .b(1, getNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.a.b.l
                    .b(2, detail);
        }
        size += unknownFields.a();
        memoizedSerializedSize = size;
        return size;
    }

    Record(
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
                // 10 = (1 << 3) | 2 for name; 18 = (2 << 3) | 2 for detail.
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
                        com.a.b.g bs = input.d();
                        bitField0_ |= 0x00000001;
                        name = bs;
                        break;
                    }
                    case 18: {
                        // A repeated field 2 is merged into the earlier detail through mergeFrom,
                        // not used to replace it.
                        RecordDetailBuilder subBuilder = null;
                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                            subBuilder = detail.toBuilder();
                        }
                        detail = (RecordDetail) input.a(RecordDetail.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(detail);
                            detail = subBuilder.g();
                        }
                        // Set after reading, so the first occurrence does not build from the
                        // default instance.
                        bitField0_ |= 0x00000002;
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


    public static RecordBuilder newBuilder() {
        return RecordBuilder.create();
    }
}
