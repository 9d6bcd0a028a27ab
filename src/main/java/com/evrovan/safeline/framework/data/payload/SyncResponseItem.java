package com.evrovan.safeline.framework.data.payload;

import com.evrovan.safeline.framework.payload.FileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The entry of one data key: 1 name (the lowercased key), 2 version, 3 the records (FileInfo),
 * 4 status ("ok" or "need update").
 */
public final class SyncResponseItem extends com.a.b.o {
    public static com.a.b.z PARSER = new com.a.b.z() {
        @Override
        public Object a(com.a.b.j input, com.a.b.n extensionRegistry) throws com.a.b.r {
            return new SyncResponseItem(input, extensionRegistry);
        }
    };

    String name;

    long version;

    boolean hasVersion;

    String status;

    List<FileInfo> records;

    public SyncResponseItem(String name, long version, boolean hasVersion, String status, List<FileInfo> records) {
        this.name = name;
        this.version = version;
        this.hasVersion = hasVersion;
        this.status = status;
        this.records = Collections.unmodifiableList(new ArrayList<FileInfo>(records));
    }

    private SyncResponseItem(com.a.b.j input, com.a.b.n extensionRegistry) throws com.a.b.r {
        name = "";
        status = "";
        List<FileInfo> list = new ArrayList<FileInfo>();
        com.a.b.l skipped = com.a.b.l.a(com.a.b.g.h());
        try {
            for (int tag = input.a(); tag != 0; tag = input.a()) {
                if (tag == 10) {
                    name = input.d().f();
                } else if (tag == 16) {
                    version = input.b();
                    hasVersion = true;
                } else if (tag == 26) {
                    list.add((FileInfo) input.a(FileInfo.PARSER, extensionRegistry));
                } else if (tag == 34) {
                    status = input.d().f();
                } else if (!a(input, skipped, extensionRegistry, tag)) {
                    break;
                }
            }
        } catch (com.a.b.r e) {
            throw e.a(this);
        } catch (java.io.IOException e) {
            throw new com.a.b.r(e.getMessage()).a(this);
        } finally {
            records = Collections.unmodifiableList(list);
        }
    }

    public String getName() {
        return name;
    }

    public boolean hasVersion() {
        return hasVersion;
    }

    public long getVersion() {
        return version;
    }

    public String getStatus() {
        return status;
    }

    public int getRecordCount() {
        return records.size();
    }

    public List getRecords() {
        return records;
    }

    @Override
    public final boolean e() {
        return true;
    }

    @Override
    public void a(com.a.b.l output) throws java.io.IOException {
        output.a(1, com.a.b.g.a(name));
        if (hasVersion) {
            output.a(2, version);
        }
        for (FileInfo record : records) {
            output.a(3, record);
        }
        output.a(4, com.a.b.g.a(status));
    }

    @Override
    public int d() {
        int size = com.a.b.l.b(1, com.a.b.g.a(name)) + com.a.b.l.b(4, com.a.b.g.a(status));
        if (hasVersion) {
            size += com.a.b.l.b(2, version);
        }
        for (FileInfo record : records) {
            size += com.a.b.l.b(3, record);
        }
        return size;
    }
}
