// Stand-in for an obfuscated protobuf 2.x lite runtime that the app imports; hands on to protobuf-java 2.6.1.
package com.a.b;

import java.io.IOException;

/** InvalidProtocolBufferException. */
public class r extends IOException {
    private o unfinished;

    public r(String description) {
        super(description);
    }

    /** setUnfinishedMessage */
    public r a(o message) {
        unfinished = message;
        return this;
    }
}
