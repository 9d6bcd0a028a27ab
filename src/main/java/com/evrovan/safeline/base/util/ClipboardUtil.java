/*
 * Puts text on the system clipboard through the deprecated setText call, trimming leading and
 * trailing whitespace first; a null value throws.
 */
package com.evrovan.safeline.base.util;

import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
	@SuppressWarnings("deprecation")
	public static void copyToClipboard(String value, Context context) {
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(value.trim());
	}
}
