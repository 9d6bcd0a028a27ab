/*
 * Wraps DefaultAppService's permission checks so the key "policy_show_indentity_dialog" is always
 * refused. Every other key gets the parent's answer, and the customPolicy flag is passed to the
 * parent unchanged.
 */
package com.evrovan.safeline.app.startup;

import android.text.TextUtils;

import com.evrovan.safeline.app.core.DefaultAppService;

class PolicyPreferences extends DefaultAppService {

    final SledogApplication application;

    PolicyPreferences(SledogApplication app, boolean customPolicy) {
        super(customPolicy);
        application = app;
    }

    @Override
    public boolean hasPermission(String key) {
        if (TextUtils.equals(key, "policy_show_indentity_dialog")) {
            return false;
        }
        return super.hasPermission(key);
    }
}
