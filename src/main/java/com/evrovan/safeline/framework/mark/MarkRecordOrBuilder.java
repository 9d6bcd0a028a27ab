package com.evrovan.safeline.framework.mark;

import com.a.b.y;

/**
 * Declares nothing beyond y; MarkRecord implements it.
 */
public interface MarkRecordOrBuilder
        extends y {
}
