package com.evrovan.safeline.framework.cloud.proto;

import com.evrovan.safeline.framework.data.payload.SyncResponseItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sync request or reply: 1 uid, 2 status (below 0 is an error), 3 the entries, one per data
 * key. A request sends them and a reply returns them as its result.
 */
public final class SyncMessage extends com.a.b.o {
    public static com.a.b.z PARSER = new com.a.b.z() {
        @Override
        public Object a(com.a.b.j input, com.a.b.n extensionRegistry) throws com.a.b.r {
            return new SyncMessage(input, extensionRegistry);
        }
    };

    private static final SyncMessage DEFAULT_INSTANCE = new SyncMessage("", 0, Collections.<SyncResponseItem>emptyList());

    String uid;

    int status;

    List<SyncResponseItem> result;

    SyncMessage(String uid, int status, List<SyncResponseItem> result) {
        this.uid = uid;
        this.status = status;
        this.result = result;
    }

    private SyncMessage(com.a.b.j input, com.a.b.n extensionRegistry) throws com.a.b.r {
        this("", 0, new ArrayList<SyncResponseItem>());
        com.a.b.l skipped = com.a.b.l.a(com.a.b.g.h());
        try {
            for (int tag = input.a(); tag != 0; tag = input.a()) {
                if (tag == 10) {
                    uid = input.d().f();
                } else if (tag == 16) {
                    status = input.c();
                } else if (tag == 26) {
                    result.add((SyncResponseItem) input.a(SyncResponseItem.PARSER, extensionRegistry));
                } else if (!a(input, skipped, extensionRegistry, tag)) {
                    break;
                }
            }
        } catch (com.a.b.r e) {
            throw e.a(this);
        } catch (java.io.IOException e) {
            throw new com.a.b.r(e.getMessage()).a(this);
        } finally {
            result = Collections.unmodifiableList(result);
        }
    }

    public static SyncMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SyncMessageBuilder newBuilder() {
        return new SyncMessageBuilder();
    }

    public String getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public List getResult() {
        return result;
    }

    @Override
    public final boolean e() {
        return true;
    }

    @Override
    public void a(com.a.b.l output) throws java.io.IOException {
        output.a(1, com.a.b.g.a(uid));
        output.a(2, status);
        for (SyncResponseItem item : result) {
            output.a(3, item);
        }
    }

    @Override
    public int d() {
        int size = com.a.b.l.b(1, com.a.b.g.a(uid)) + com.a.b.l.b(2, status);
        for (SyncResponseItem item : result) {
            size += com.a.b.l.b(3, item);
        }
        return size;
    }
}
