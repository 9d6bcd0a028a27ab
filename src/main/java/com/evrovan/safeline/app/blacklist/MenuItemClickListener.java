/*
 * Click handler for one add-blacklist menu item: returns its key under key_menu with RESULT_OK and
 * finishes the menu activity.
 */
package com.evrovan.safeline.app.blacklist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener{
	final String menuKey;
	final AddBlackMenuActivity activity;
	
	MenuItemClickListener(AddBlackMenuActivity active,String key) {
		this.activity = active;
		this.menuKey = key;
	}
	
	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		result.putExtra("key_menu", menuKey);
		this.activity.setResult(Activity.RESULT_OK, result);
		this.activity.finish();
	}

}
