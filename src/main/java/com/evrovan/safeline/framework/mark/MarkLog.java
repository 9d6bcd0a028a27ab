/*
 * Package-private class that declares no members.
 */
package com.evrovan.safeline.framework.mark;

class MarkLog {
}
