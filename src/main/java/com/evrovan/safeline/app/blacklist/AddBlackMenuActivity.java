/*
 * Transparent menu screen offering four ways to add a blacklist entry; clicking an item finishes
 * the activity with RESULT_OK and that item's key, such as key_add_prefix, under the key_menu
 * extra.
 */
package com.evrovan.safeline.app.blacklist;

import android.app.Activity;
import android.os.Bundle;

import com.evrovan.safeline.R;

public class AddBlackMenuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setBackgroundDrawableResource(R.color.sfl_transparent);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sfl_add_black_menu_layout);
		setupMenuItem(R.id.sfl_tv_add_phone_number, "key_add_phone");
		setupMenuItem(R.id.sfl_tv_add_prefix, "key_add_prefix");
		setupMenuItem(R.id.sfl_tv_add_call_record, "key_add_call_record");
		setupMenuItem(R.id.sfl_tv_add_contacts, "key_add_contacts");
	}

	private void setupMenuItem(int viewId, String menu) {
		this.findViewById(viewId).setOnClickListener(new MenuItemClickListener(this, menu));
	}
}
