// Stand-in for an obfuscated protobuf 2.x lite runtime that the app imports; hands on to protobuf-java 2.6.1.
package com.a.b;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/** CodedInputStream. */
public final class j {
    final CodedInputStream in;

    j(CodedInputStream in) {
        this.in = in;
    }

    /** readTag */
    public int a() throws IOException {
        return in.readTag();
    }

    /** readInt64 */
    public long b() throws IOException {
        return in.readInt64();
    }

    /** readInt32 */
    public int c() throws IOException {
        return in.readInt32();
    }

    /** readBytes */
    public g d() throws IOException {
        return new g(in.readBytes());
    }

    /** readMessage(Parser, ExtensionRegistryLite) */
    public Object a(z parser, n registry) throws IOException {
        int oldLimit = in.pushLimit(in.readRawVarint32());
        Object message = parser.a(this, registry);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
        return message;
    }
}
