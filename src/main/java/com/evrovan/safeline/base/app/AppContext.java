package com.evrovan.safeline.base.app;

import android.content.Context;

public interface AppContext {

	public Context getContext();

	public Object getSystemService(Class clz);

	public AppInfo getAppInfo();
	
	public String getProcessName();
}
