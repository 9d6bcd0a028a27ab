/*
 * Declares an empty public final class with no fields or methods.
 */
package com.evrovan.safeline.framework.payload;

public final class ReservedA {}
