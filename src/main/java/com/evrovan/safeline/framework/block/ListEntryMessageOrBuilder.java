package com.evrovan.safeline.framework.block;

import com.a.b.y;

/**
 * Adds no members to y; implemented by ListEntryMessage.
 */
public interface ListEntryMessageOrBuilder
    extends y
{
}
