/*
 * Declares an empty package-private class with no members.
 */
package com.evrovan.safeline.framework.sync;

class SyncBase {
}
