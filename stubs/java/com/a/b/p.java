// Stand-in for an obfuscated protobuf 2.x lite runtime that the app imports; hands on to protobuf-java 2.6.1.
package com.a.b;

/** GeneratedMessageLite.Builder. */
public abstract class p {
    protected g unknownFields = g.a;

    /** getUnknownFields */
    public g c() {
        return unknownFields;
    }
}
