/*
 * Final holder class that declares no members.
 */
package com.evrovan.safeline.framework.mark;

public final class MarkConstants {
}
