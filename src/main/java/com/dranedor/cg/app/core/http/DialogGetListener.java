/*
 * Supplies a Dialog instance on request through a single getter.
 */
package com.dranedor.cg.app.core.http;

import android.app.Dialog;

/**
 * 获取dialog
 */
public interface DialogGetListener {
    Dialog getDialog();
}
