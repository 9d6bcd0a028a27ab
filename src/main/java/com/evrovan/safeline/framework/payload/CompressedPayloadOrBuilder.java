package com.evrovan.safeline.framework.payload;

/**
 * Declares no members; CompressedPayload is typed through it.
 */
public interface CompressedPayloadOrBuilder extends
        com.a.b.y {
}
