/*
 * Screen of four debug toggles, each bound to a SettingManager boolean key that reads as false
 * when unset; the desc strings are used as row labels as written.
 */
package com.evrovan.safeline.app.setting;

import android.app.Activity;
import android.os.Bundle;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.widget.SettingItemView;

public class SwitchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sfl_switch_layout);
		bindSwitch(R.id.sfl_switch_net, "swtich net debug", "key_switch_net_debug");
		bindSwitch(R.id.sfl_switch_crash_info, "swtich crash info", "key_switch_crash_info");
		bindSwitch(R.id.sfl_switch_call_out, "swtich call out show", "key_switch_call_out");
		bindSwitch(R.id.sfl_switch_log, "swtich log", "key_switch_log");
	}
	
	private void bindSwitch(int id, String desc, String key) {
		final SettingItemView item = (SettingItemView) findViewById(id);
		// Read once when the row is bound; the key is passed to SwitchSettingListener, which
		// handles changes.
		final boolean value = SettingManager.getInstance().getBoolean(key, false);
		item.configureSwitchListener(R.drawable.sfl_set_icon_notification,
				value, desc, new SwitchSettingListener(this, key), null);
	}
}
