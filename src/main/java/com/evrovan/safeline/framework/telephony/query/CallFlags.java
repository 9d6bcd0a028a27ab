/*
 * Static tables of call flag values and their short names, filled once when the class is
 * initialised. flagValues lists nine ints, flagNames pairs ten Integer keys with names, and
 * extraFlagNames holds only the 4096 entry.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.util.Pair;

import java.util.ArrayList;

public class CallFlags
{
  public static final int[] flagValues = { 4, 32, 2, 64, 128, 256, 16, 2048, 4096 };
  public static final ArrayList extraFlagNames = new ArrayList();
  public static final ArrayList flagNames;

  static
  {
    // The same 4096 pair also appears at the end of flagNames.
    extraFlagNames.add(new Pair(Integer.valueOf(4096), "AHU"));
    flagNames = new ArrayList();
    flagNames.add(new Pair(Integer.valueOf(1), "lNumQ_C"));
    flagNames.add(new Pair(Integer.valueOf(2), "lNum_C"));
    flagNames.add(new Pair(Integer.valueOf(4), "lNumAdd_C"));
    flagNames.add(new Pair(Integer.valueOf(8), "lNumQDef_C"));
    flagNames.add(new Pair(Integer.valueOf(16), "lNumDef_C"));
    flagNames.add(new Pair(Integer.valueOf(32), "cmkCall_C"));
    flagNames.add(new Pair(Integer.valueOf(64), "CB"));
    flagNames.add(new Pair(Integer.valueOf(128), "offiCall_C"));
    flagNames.add(new Pair(Integer.valueOf(256), "smkCall_C"));
    flagNames.add(new Pair(Integer.valueOf(4096), "AHU"));
  }
}
