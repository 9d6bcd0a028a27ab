/*
 * Declares an empty final class with no members in this package.
 */
package com.evrovan.safeline.framework.block;

public final class FilterConstants {}
