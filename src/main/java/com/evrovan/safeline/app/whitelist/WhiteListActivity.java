/*
 * Reuses the blacklist screen for the whitelist by overriding its hooks. onCreate replaces the
 * title, empty-state text and empty image after the parent's setup has run. getAdapter hands the
 * parent a WhiteListAdapter, initMenuItems supplies the three add choices, and onClick sends the
 * delete and add bars to the parent's confirm and operator dialogs.
 */
package com.evrovan.safeline.app.whitelist;

import android.os.Bundle;
import android.view.View;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.blacklist.BlacklistActivity;
import com.evrovan.safeline.app.blacklist.BlacklistAdapter;

public class WhiteListActivity extends BlacklistActivity {

    public static String className = WhiteListActivity.class.getName();

    @Override
    protected String getClassName() {
        
        return className;
    }

    private WhiteListAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.sfl_white_list);
        setEmptyDetail(getResources().getString(R.string.sfl_whitelist_empty_tip));
        setEmptyImage(R.drawable.sfl_empty_whitelist);
    }
    
    @Override 
    public BlacklistAdapter getAdapter() {
    	// The adapter is created on the first call, and that same instance is returned on every
    	// later call, so all callers share one item list.
    	if (adapter == null) {
    		adapter = new WhiteListAdapter();
    	}
    	
    	return adapter;
    }
    
    @Override
    protected void initMenuItems() {
    	menuItems = new String[] {
    			getStringById(R.string.sfl_add_phone_number),
    			getStringById(R.string.sfl_add_call_record),
    			getStringById(R.string.sfl_add_contacts)
        };
    }
    
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Clicks from any view other than the delete bar and the add bar are ignored.
		if (viewId == R.id.sfl_delete_bar) {
			showDeleteConfirm();
		} else if (viewId == R.id.sfl_add_bar) {
				showOperatorDialog(getResources().getString(R.string.sfl_add_white_list));
		}		
	}	
}
