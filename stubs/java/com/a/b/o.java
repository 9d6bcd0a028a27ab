// Stand-in for an obfuscated protobuf 2.x lite runtime that the app imports; hands on to protobuf-java 2.6.1.
package com.a.b;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** GeneratedMessageLite. */
public abstract class o implements y {
    protected o() {
    }

    protected o(p builder) {
    }

    /** isInitialized */
    public abstract boolean e();

    /** writeTo */
    public abstract void a(l output) throws IOException;

    /** getSerializedSize */
    public abstract int d();

    /** parseUnknownField */
    protected boolean a(j input, l unknownFields, n registry, int tag) throws IOException {
        return input.in.skipField(tag, unknownFields.out);
    }

    /** makeExtensionsImmutable */
    protected void c() {
    }

    /** toByteArray */
    public byte[] a() {
        try {
            byte[] result = new byte[d()];
            CodedOutputStream output = CodedOutputStream.newInstance(result);
            a(new l(output));
            output.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException", e);
        }
    }

    public byte[] toByteArray() {
        return a();
    }
}
