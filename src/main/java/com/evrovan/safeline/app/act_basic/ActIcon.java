/*
 * Public data fields for an icon, including nested mask and corner icons and an expiry setting.
 */
package com.evrovan.safeline.app.act_basic;

import com.evrovan.safeline.framework.acts.ActBase;

public class ActIcon extends ActBase{
    
    public int id;
    
    public String url;
    
    public String desc;
    
    public String desc_color;
    
    public ActIcon mask;
    
    public ActIcon corner;
    
    public ActExpired expire;
}
