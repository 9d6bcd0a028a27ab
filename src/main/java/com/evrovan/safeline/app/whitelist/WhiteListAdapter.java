/*
 * Backs the whitelist screen with entries read from the ListStore service while keeping the
 * blacklist adapter's list behaviour. Deletions and additions are written straight to the store
 * and logged. reload re-reads the whitelist and refreshes the list view.
 */
package com.evrovan.safeline.app.whitelist;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.app.blacklist.BlacklistAdapter;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.framework.block.BlockEntry;
import com.evrovan.safeline.framework.block.ListStore;

import java.util.ArrayList;

public class WhiteListAdapter extends BlacklistAdapter {
	public WhiteListAdapter() {
		blacklistStore = AppContextHolder.getAppContext().getService(ListStore.class);
        items = blacklistStore.listWhitelist();
	}

    @Override
    public void reload() {
        
        // Empties the old list object before swapping in a fresh query result, so anything still
        // holding the old list sees it empty.
        items.clear();
        items = blacklistStore.listWhitelist();
        notifyDataSetChanged();
    }
    
    @Override
    public void deleteSelected() {
    	
    	int deleteNum = 0;
    	// Each marked entry is removed from the store by its number while the in-memory list is
    	// left untouched; the reload at the end rebuilds the list from the store.
    	for (BlockEntry entry : (ArrayList<BlockEntry>) items) {
    		if (entry.marked) {
    			blacklistStore.remove(entry.number);
    			deleteNum++;
    		}
    	}
    	
    	// The delete count is logged only when at least one entry was removed.
    	if(deleteNum>0){
    		LogProxy.getInstance().record("block_whitedelete", deleteNum);
    	}
    	
    	reload();
    }

    @Override
	public void addItem(BlockEntry e) {
		// Only the store is written here; items is not refreshed, so the new entry appears only
		// after a reload.
		blacklistStore.add(e);
		LogProxy.getInstance().record("block_whiteadd");
	}
}
