package com.evrovan.safeline.framework.payload;

import com.evrovan.safeline.framework.cloud.proto.SyncMessage;

/**
 * The detail of a Record: field 1 holds the SyncMessage. Unknown fields are skipped.
 */
public final class RecordDetail extends com.a.b.o {
    public static com.a.b.z PARSER = new com.a.b.z() {
        @Override
        public Object a(com.a.b.j input, com.a.b.n extensionRegistry) throws com.a.b.r {
            return new RecordDetail(input, extensionRegistry);
        }
    };

    private static final RecordDetail DEFAULT_INSTANCE = new RecordDetail(SyncMessage.getDefaultInstance(), false);

    SyncMessage message;

    boolean hasMessage;

    RecordDetail(SyncMessage message, boolean hasMessage) {
        this.message = message;
        this.hasMessage = hasMessage;
    }

    private RecordDetail(com.a.b.j input, com.a.b.n extensionRegistry) throws com.a.b.r {
        message = SyncMessage.getDefaultInstance();
        com.a.b.l skipped = com.a.b.l.a(com.a.b.g.h());
        try {
            for (int tag = input.a(); tag != 0; tag = input.a()) {
                if (tag == 10) {
                    message = (SyncMessage) input.a(SyncMessage.PARSER, extensionRegistry);
                    hasMessage = true;
                } else if (!a(input, skipped, extensionRegistry, tag)) {
                    break;
                }
            }
        } catch (com.a.b.r e) {
            throw e.a(this);
        } catch (java.io.IOException e) {
            throw new com.a.b.r(e.getMessage()).a(this);
        }
    }

    public static RecordDetail getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecordDetailBuilder newBuilder() {
        return new RecordDetailBuilder();
    }

    public RecordDetailBuilder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    public SyncMessage getMessage() {
        return message;
    }

    @Override
    public final boolean e() {
        return !hasMessage || message.e();
    }

    @Override
    public void a(com.a.b.l output) throws java.io.IOException {
        if (hasMessage) {
            output.a(1, message);
        }
    }

    @Override
    public int d() {
        return hasMessage ? com.a.b.l.b(1, message) : 0;
    }
}
