// Stand-in for an obfuscated protobuf 2.x lite runtime that the app imports; hands on to protobuf-java 2.6.1.
package com.a.b;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.io.OutputStream;

/** ByteString.Output. */
public final class i extends OutputStream {
    private final ByteString.Output out;

    i(ByteString.Output out) {
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    /** toByteString */
    public g a() {
        return new g(out.toByteString());
    }
}
