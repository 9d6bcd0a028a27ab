/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.evrovan.safeline.framework.payload;

class ReservedAb {}
