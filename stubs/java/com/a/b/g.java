// Stand-in for an obfuscated protobuf 2.x lite runtime that the app imports; hands on to protobuf-java 2.6.1.
package com.a.b;

import com.google.protobuf.ByteString;

/** ByteString. */
public final class g {
    public static final g a = new g(ByteString.EMPTY);
    final ByteString bytes;

    g(ByteString bytes) {
        this.bytes = bytes;
    }

    /** copyFromUtf8 */
    public static g a(String text) {
        return new g(ByteString.copyFromUtf8(text));
    }

    /** copyFrom */
    public static g a(byte[] data) {
        return new g(ByteString.copyFrom(data));
    }

    /** newOutput */
    public static i h() {
        return new i(ByteString.newOutput());
    }

    /** size */
    public int a() {
        return bytes.size();
    }

    /** toByteArray */
    public byte[] e() {
        return bytes.toByteArray();
    }

    /** toStringUtf8 */
    public String f() {
        return bytes.toStringUtf8();
    }

    /** isValidUtf8 */
    public boolean g() {
        return bytes.isValidUtf8();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g && bytes.equals(((g) other).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
