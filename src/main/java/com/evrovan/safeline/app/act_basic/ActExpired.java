/*
 * Public data fields for an expiry setting: a click count and a setting key.
 */
package com.evrovan.safeline.app.act_basic;

import com.evrovan.safeline.framework.acts.ActBase;

public class ActExpired extends ActBase{
    public int click_count;
    
    public String setting_key;

    
}
