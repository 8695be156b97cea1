// Stand-in for the NetEase IM SDK's NIMUtil: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class NIMUtil {
    /** True in the app's main process (where the UI kit is initialised). */
    public static boolean isMainProcess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        String process = Application.getProcessName();
        return process == null || process.equals(context.getPackageName());
    }
}
