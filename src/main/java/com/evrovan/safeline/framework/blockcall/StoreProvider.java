/*
 * Supplies the BlockedCallApi through which callers read and write blocked calls.
 */
package com.evrovan.safeline.framework.blockcall;

public interface StoreProvider {

	BlockedCallApi getStore();
}
