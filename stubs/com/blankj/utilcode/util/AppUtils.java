// Stand-in for AndroidUtilCode's AppUtils: a small working replacement with only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Installed-app helpers. */
public final class AppUtils {
    private AppUtils() {
    }

    /** True if a package of that name is installed (on API 30+ the manifest must make it visible with a queries entry). */
    public static boolean isAppInstalled(String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) return false;
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system screen that asks the user to uninstall the package. */
    public static void uninstallApp(String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
