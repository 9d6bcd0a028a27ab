/*
 * Static helper that checks every entry of PERMISSIONS and asks the system, in one request, for
 * just those not yet granted. The answer arrives in the activity's onRequestPermissionsResult
 * under REQUEST_ACCESS.
 */
package com.evrovan.safeline.app.misc;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请：请求应用处理来电、通话记录、联系人、短信和通知所需的、尚未授予的权限。
 */
public class AccessPopupDialog {

    /**
     * The activity that handles the result must check for this code.
     */
    static final int REQUEST_ACCESS = 1001;

    static final String[] PERMISSIONS = { "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG",
            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
            "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS",
            "android.permission.READ_SMS", "android.permission.POST_NOTIFICATIONS" };

    public static void showAccessDialog(Activity activity) {
        // Below API 23 permissions are granted at install and these runtime methods do not exist,
        // so the method returns early.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is granted no dialog appears and no result callback follows.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_ACCESS);
        }
    }
}
