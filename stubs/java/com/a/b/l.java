// Stand-in for an obfuscated protobuf 2.x lite runtime that the app imports; hands on to protobuf-java 2.6.1.
package com.a.b;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.OutputStream;

/** CodedOutputStream. */
public final class l {
    final CodedOutputStream out;

    l(CodedOutputStream out) {
        this.out = out;
    }

    /** newInstance */
    public static l a(OutputStream output) {
        return new l(CodedOutputStream.newInstance(output));
    }

    /** flush */
    public void a() throws IOException {
        out.flush();
    }

    /** writeBytes */
    public void a(int field, g value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    /** writeInt64 */
    public void a(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    /** writeInt32 */
    public void a(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    /** writeMessage */
    public void a(int field, o message) throws IOException {
        out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeRawVarint32(message.d());
        message.a(this);
    }

    /** writeRawBytes */
    public void c(g value) throws IOException {
        out.writeRawBytes(value.bytes);
    }

    /** computeBytesSize */
    public static int b(int field, g value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    /** computeInt64Size */
    public static int b(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    /** computeInt32Size */
    public static int b(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    /** computeMessageSize */
    public static int b(int field, o message) {
        int size = message.d();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeRawVarint32Size(size) + size;
    }
}
