/*
 * Lookup table from TitleState ordinal to switch branch number: MARKSUC 1, MARKED 2, MARKAS 3.
 */
package com.evrovan.safeline.app.mark;

class TitleSwitchMap {

	// TitleState 到 switch 分支序号的映射
	static final int[] TITLE_STATE = new int[TitleState.values().length];

	static {
		// Each entry has its own try, so one failing constant leaves only its slot at 0 and the
		// rest still set.
		try {
			TITLE_STATE[TitleState.TITLE_MARKSUC.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			TITLE_STATE[TitleState.TITLE_MARKED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			TITLE_STATE[TitleState.TITLE_MARKAS.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
