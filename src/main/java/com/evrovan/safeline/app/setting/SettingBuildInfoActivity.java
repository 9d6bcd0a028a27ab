/*
 * Dialog-style activity that shows a build string, copies it to the clipboard, and schedules
 * FinishActivityTask after 5000 ms; either button finishes it at once. The string is "build=" plus
 * the version code, an ampersand and UrlBuilder's common parameters, so version 42 with params a=1
 * gives build=42&a=1.
 */
package com.evrovan.safeline.app.setting;

import android.os.Bundle;

import com.evrovan.safeline.app.mark.FinishActivityTask;
import com.evrovan.safeline.app.widget.dialogs.SledogActivityDialog;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.util.ClipboardUtil;
import com.evrovan.safeline.framework.network.UrlBuilder;

/**
 *
 * 功能描述: 构建信息展示
 */

public class SettingBuildInfoActivity extends SledogActivityDialog {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentTextSize(14.0F);
		String params = UrlBuilder.buildCommonParams();
		String buildInfo = "build=" + AppContextHolder.getAppContext().getAppInfo().getVersionCode()
                + "&" + params;
		setContent(buildInfo);
		sendBuildInfo(buildInfo);
		runDelayed(new FinishActivityTask(this), 5000L);
	}
	
	@Override
	protected void onRightButtonClick() {
		finish();
	}
	
	@Override
	protected void onOkClick() {
		finish();
	}

	private void sendBuildInfo(String buildInfo) {
		ClipboardUtil.copyToClipboard(buildInfo, this);
	}
}
