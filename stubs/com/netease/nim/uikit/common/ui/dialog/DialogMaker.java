// Stand-in for the NetEase UI kit's DialogMaker: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

/** One app-wide progress dialog. */
public class DialogMaker {
    private static EasyProgressDialog progressDialog;

    public static EasyProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, null, message, true, null);
    }

    public static EasyProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        return showProgressDialog(context, null, message, cancelable, null);
    }

    public static EasyProgressDialog showProgressDialog(Context context, String title, String message,
                                                        boolean cancelable, DialogInterface.OnCancelListener listener) {
        dismissProgressDialog();
        progressDialog = new EasyProgressDialog(context, message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (RuntimeException e) {
            // its window is already gone with its activity
        }
        progressDialog = null;
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void updateLoadingMessage(String message) {
        if (progressDialog != null) {
            progressDialog.updateLoadingMessage(message);
        }
    }

    public static void setMessage(String message) {
        updateLoadingMessage(message);
    }
}
