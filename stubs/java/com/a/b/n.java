// Stand-in for an obfuscated protobuf 2.x lite runtime that the app imports; hands on to protobuf-java 2.6.1.
package com.a.b;

/** ExtensionRegistryLite. */
public final class n {
    public static final n a = new n();
}
