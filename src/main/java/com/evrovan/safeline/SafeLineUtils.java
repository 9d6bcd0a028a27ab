/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.evrovan.safeline;

public final class SafeLineUtils {
}
