// Stand-in for an obfuscated protobuf 2.x lite runtime that the app imports; hands on to protobuf-java 2.6.1.
package com.a.b;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/** Parser. */
public abstract class z {
    /** parsePartialFrom(CodedInputStream, ExtensionRegistryLite) */
    public abstract Object a(j input, n registry) throws r;

    /** parseFrom(byte[]) */
    public Object b(byte[] data) throws r {
        j input = new j(CodedInputStream.newInstance(data));
        Object message = a(input, n.a);
        try {
            input.in.checkLastTagWas(0);
        } catch (IOException e) {
            throw new r(e.getMessage()).a((o) message);
        }
        if (!((o) message).e()) {
            throw new r("Message missing required fields").a((o) message);
        }
        return message;
    }
}
