/*
 * Places a call straight to the number in the call_number extra with ACTION_CALL, which needs the
 * CALL_PHONE permission. It then records a notification-click event and finishes without showing
 * any UI.
 */
package com.evrovan.safeline.app.blocklist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evrovan.safeline.app.util.LogProxy;

/**
 * 电话处理
 */
public class CallPhoneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String number = getIntent().getStringExtra("call_number");
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
        LogProxy.getInstance().record("notifi_missclick");
        finish();
    }
}
