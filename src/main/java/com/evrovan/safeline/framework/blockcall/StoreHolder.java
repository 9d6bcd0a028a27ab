/*
 * Hands out the BlockedCallApi given at construction, unchanged, to anything needing a
 * StoreProvider.
 */
package com.evrovan.safeline.framework.blockcall;

public class StoreHolder implements StoreProvider {

	private BlockedCallApi store;
	
    public StoreHolder(BlockedCallApi callStore) {
        this.store = callStore;
    }

    public BlockedCallApi getStore() {
        return store;
    }
}
