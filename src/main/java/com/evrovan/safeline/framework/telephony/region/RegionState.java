/*
 * Declares an empty package-private class with no state or behaviour.
 */
package com.evrovan.safeline.framework.telephony.region;

class RegionState {
}
