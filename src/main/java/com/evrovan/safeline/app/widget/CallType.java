package com.evrovan.safeline.app.widget;

/**
 * Constant order fixes ordinal(): CALL_IN 0, CALL_OUT 1, MISS_CALL 2.
 */
public enum CallType {
	/**
	 * 来电
	 */
	CALL_IN,
	
	/**
	 * 去电
	 */
	CALL_OUT,
	
	/**
	 * 未接来电
	 */
	MISS_CALL;	
}
