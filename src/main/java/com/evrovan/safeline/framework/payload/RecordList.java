package com.evrovan.safeline.framework.payload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One title and a repeated list of Record entries. Only the title has a presence bit (0x1).
 */
public final class RecordList extends
        com.a.b.o implements RecordListOrBuilder {
    // Use RecordList.newBuilder() to construct.
    RecordList(com.a.b.p builder) {
        super(builder);
        this.unknownFields = builder.c();
    }

    private RecordList(boolean noInit) {
        this.unknownFields = com.a.b.g.a;
    }

    private static final RecordList DEFAULT_INSTANCE = new RecordList(true);

    public static RecordList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static com.a.b.z PARSER = new RecordListParser();

    static {
        DEFAULT_INSTANCE.initFields();
    }

    final com.a.b.g unknownFields;

    int bitField0_;

    /**
     * Holds either a String or com.a.b.g. getTitle() converts a String once and stores the bytes.
     */
    Object title;

    public boolean hasTitle() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public com.a.b.g getTitle() {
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

    /**
     * Holds the shared emptyList until the parser replaces it with a read-only list.
     */
    List<Record> records;

    public int getRecordsCount() {
        return records.size();
    }

    public Record getRecords(int index) {
        return records.get(index);
    }

    private void initFields() {
        title = "";
        records = java.util.Collections.emptyList();
    }

    private byte memoizedIsInitialized = -1;

    /**
     * False without a title or if any record fails e(). Records are checked in order and the
     * result is cached.
     */
    @Override
    public final boolean e() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        if (!hasTitle()) {
            memoizedIsInitialized = 0;
            return false;
        }
        for (int i = 0; i < getRecordsCount(); i++) {
            if (!getRecords(i).e()) {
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
        d();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.a(1, getTitle());
        }
        // Each record is written as its own field 2 entry, in list order. An empty list writes
        // nothing.
        for (int i = 0; i < records.size(); i++) {
            output.a(2, records.get(i));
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
                    .b(1, getTitle());
        }
        for (int i = 0; i < records.size(); i++) {
            size += com.a.b.l
                    .b(2, records.get(i));
        }
        size += unknownFields.a();
        memoizedSerializedSize = size;
        return size;
    }

    public static RecordList parseFrom(byte[] data)
            throws com.a.b.r {
        return (RecordList) PARSER.b(data);
    }

    RecordList(
            com.a.b.j input,
            com.a.b.n extensionRegistry)
            throws com.a.b.r {
        initFields();
        // Bit 0x2 marks that records has been replaced by a fresh ArrayList. The first tag 18
        // creates that list, so nothing is ever added to the shared emptyList, which throws on
        // add.
        int mutable_bitField0_ = 0;
        com.a.b.i unknownFields =
                com.a.b.g.h();
        com.a.b.l output =
                com.a.b.l.a(unknownFields);
        try {
            boolean done = false;
            while (!done) {
                // 10 = (1 << 3) | 2 for title; 18 = (2 << 3) | 2 for each record. Tag 0 ends the
                // loop.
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
                        title = bs;
                        break;
                    }
                    case 18: {
                        if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
                            records = new ArrayList<Record>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        // Every tag 18 appends, so duplicates are kept as separate records.
                        records.add(
                                (Record) input.a(Record.PARSER, extensionRegistry));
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
            // Wraps only a list this parse created. Because this runs in finally, even a partly
            // read list is read-only.
            if ((mutable_bitField0_ & 0x00000002) == 0x00000002) {
                records = Collections.unmodifiableList(records);
            }
            try {
                // unknownFields is final, so it must be assigned on every path, even after an
                // exception.
                output.a();
            } catch (java.io.IOException e) {
            } finally {
                this.unknownFields = unknownFields.a();
            }
            c();
        }
    }


    public static RecordListBuilder newBuilder() {
        return RecordListBuilder.create();
    }
}
