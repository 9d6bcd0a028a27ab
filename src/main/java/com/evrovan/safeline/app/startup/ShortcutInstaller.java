/*
 * Puts a home-screen shortcut to WelcomeActivity on the launcher at most once and remembers that
 * in a boolean setting. installShortcut reads that setting and asks hasShortcut whether the
 * launcher's favorites table already lists the app's label. It broadcasts an install request only
 * when no such entry exists and the caller allows it.
 */
package com.evrovan.safeline.app.startup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.app.util.SettingManager;

public class ShortcutInstaller {
	private Context context;

	private static String shortcutInstalledKey = "INSTALL_SAFELINE_SHORTCUT";

	public ShortcutInstaller(Context context) {
		this.context = context;
	}

	public void installShortcut(boolean isFirst, int box) {
		try {
			boolean hasShortcutInstalled = SettingManager.getInstance().getBoolean(shortcutInstalledKey, false);

			// Passing isFirst as true forces a fresh check even when the flag is already stored.
			if (hasShortcutInstalled && !isFirst) {
				return;
			}

			// An existing shortcut only sets the flag, so the same shortcut is never requested
			// twice.
			if (hasShortcut(context)) {
				SettingManager.getInstance().putBoolean(shortcutInstalledKey, true);
			} else if ((box & 1) != 0) {
				// Ask the launcher to add a home screen shortcut to the welcome screen
				Intent intentShortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				intentShortcut.putExtra("duplicate", false);
				intentShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
						context.getString(R.string.sfl_app_name));
				Intent.ShortcutIconResource iconRes =
						Intent.ShortcutIconResource.fromContext
								(AppContextHolder.getAppContext().getContext(),
										R.drawable.sfl_app);
				intentShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						iconRes);
				Intent launcherIntent = new Intent(context, WelcomeActivity.class);
				intentShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,launcherIntent);
				launcherIntent.setAction(Intent.ACTION_MAIN);
				launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				context.sendBroadcast(intentShortcut);
				// The flag is written only after the broadcast. With bit 0 of box clear (box 2,
				// for example) nothing is sent or stored, so the next call checks again.
				SettingManager.getInstance().putBoolean(shortcutInstalledKey, true);
			}

		} catch (Exception e) {
			// Any failure, including one from the launcher query, is printed and swallowed, and
			// the flag stays unset.
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public static boolean hasShortcut(Context context) {
		boolean result = false;
		String title = null;
		try {
			final PackageManager pm = context.getPackageManager();
			title = pm.getApplicationLabel(
					pm.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {
			// If the label lookup fails, title stays null and the query below still runs with it.
			Log.e("SledogApplication", "MainTabHostActivity.hasShortcut()," + e);
		}
		final int apiLevel = Build.VERSION.SDK_INT;
		// Launchers before API 8 use the older settings provider
		String AUTHORITY = "com.android.launcher2.settings";
		if (apiLevel <= 7) {
			AUTHORITY = "com.android.launcher.settings";
		}
		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
				+ "/favorites?notify=true");
		// Exceptions from this query are not caught in this method.
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, null,
				"title=?", new String[] { title }, null);
		try {
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}
}
