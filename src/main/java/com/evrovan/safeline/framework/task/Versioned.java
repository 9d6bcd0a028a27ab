/*
 * Marker interface with no methods; VersionedTask implements it and passes itself to VersionStore.
 */
package com.evrovan.safeline.framework.task;

interface Versioned {
}
