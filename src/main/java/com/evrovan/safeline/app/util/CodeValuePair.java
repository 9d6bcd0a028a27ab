/*
 * Mutable holder pairing an int code with a value of any type.
 */
package com.evrovan.safeline.app.util;

public class CodeValuePair {
    public int code;
    public Object value;

    public CodeValuePair(int code, Object value) {
        this.code = code;
        this.value = value;
    }
}
