/*
 * Public data fields for a page: a title and attached JSON objects.
 */
package com.evrovan.safeline.app.act_basic;

import com.evrovan.safeline.framework.acts.ActBase;

import org.json.JSONObject;

public class ActPage extends ActBase{

    public String title;

    public JSONObject[] attach;
    
}
