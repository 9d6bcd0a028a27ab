/*
 * Shared base for actions. Each instance captures the application context when constructed and
 * starts with an empty Bundle for its parameters, and the constants give sentinel values for
 * absent ints, strings and longs.
 */
package com.evrovan.safeline.framework.acts;

import android.content.Context;
import android.os.Bundle;

import com.evrovan.safeline.base.app.AppContextHolder;

/**
 * Action 基类，参数记录在 Bundle 中
 */
public abstract class ActBase implements JsonBean {
	public static final int DEFAULT_INT = -1;
	public static final int DEFAULT_PARAMS_INT = Integer.MIN_VALUE;
	public static final String DEFAULT_STRING = "";
	public static final String DEFAULT_PARAMS_STRING = null;
	public static final long DEFAULT_LONG = -1L;
	protected ActListener mActListener;
	protected Context mContext = AppContextHolder.getAppContext().getContext();
	protected Bundle mParam = new Bundle();
	
}
