package com.evrovan.safeline.framework.payload;

/**
 * Declares no members; FileInfo is typed through it.
 */
public interface FileInfoOrBuilder extends
        com.a.b.y {
}
