/*
 * Launch screen that forwards straight to the main tab screen and closes itself, so Back from the
 * main screen does not return here.
 */
package com.evrovan.safeline.app.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrovan.safeline.app.tabhost.MainTabFragmentActivity;

/**
 * 启动页：打开主界面。The main screen itself sends a user with no session to the login.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainTabFragmentActivity.class));
        finish();
    }
}
