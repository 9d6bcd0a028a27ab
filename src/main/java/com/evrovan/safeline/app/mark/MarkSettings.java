/*
 * Singleton wrapper that reads and writes the marking preferences through SettingManager: counts,
 * rank, the stranger-marking switch and the need-mark flag.
 */
package com.evrovan.safeline.app.mark;

import com.evrovan.safeline.app.util.SettingManager;

public class MarkSettings {
	
	/**
	 * Built eagerly, so getInstance always returns the same object without locking.
	 */
	private static final MarkSettings INSTANCE = new MarkSettings();
	
	private MarkSettings(){}
	
	
	public static MarkSettings getInstance(){
		return INSTANCE;
	}
	
	// 保存标注数和帮助标注数，负数不保存
	public void saveNumbers(int markNumber, int helpNumber){
		
		// A negative count is how callers skip a value, so saveNumbers(5, -1) writes only
		// mark_number = 5.
		if(markNumber >= 0){
			saveMarkNumber(markNumber);
		}
		if(helpNumber >= 0){
			saveHelpNumber(helpNumber);
		}
	}

	// 记录当前用户帮助标注数
	public void saveHelpNumber(int helpNumber) {
		SettingManager.getInstance().putInt("mark_help_number", helpNumber);
	}
	
	// 记录当前用户标注数
	public void saveMarkNumber(int markNumber) {		
		
		SettingManager.getInstance().putInt("mark_number", markNumber);
	}

	/**
	 * 保存本人排行信息
	 */
	public void saveMarkRank(long markRank) {
		SettingManager.getInstance().putFloat("mark_rank", markRank);
	}	
	
	/**
	 * 对陌生人进行标注的开关
	 */
	public boolean isStrangerSwitchOn(){
		return SettingManager.getInstance().getBoolean("mark_stranger_switch", true); // 默认打开
	}
	
	public boolean isNeedMark(){
		// A missing key reads as true, so marking counts as needed until setNeedMark(false) is
		// stored.
		return SettingManager.getInstance().getBoolean("setting_key_if_number_need_mark", true);
	}
	
	public void enableNeedMark(){
		setNeedMark(true);
	}
	
	public void setNeedMark(boolean need){
		SettingManager.getInstance().putBoolean("setting_key_if_number_need_mark", need);
	}
}
