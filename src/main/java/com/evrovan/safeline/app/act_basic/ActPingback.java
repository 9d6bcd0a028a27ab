/*
 * Public data holder extending ActBase, with string fields k and v and int ow.
 */
package com.evrovan.safeline.app.act_basic;

import com.evrovan.safeline.framework.acts.ActBase;

public class ActPingback extends ActBase {

  public String k;

  public String v;

  private String preKey;

  public int ow;
}
