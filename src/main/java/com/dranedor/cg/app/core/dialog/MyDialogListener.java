/*
 * Dialog button callbacks: subclasses must handle the first and second buttons, while the third
 * button and cancel default to doing nothing.
 */
package com.dranedor.cg.app.core.dialog;

import android.content.DialogInterface;

public abstract class MyDialogListener {

    public abstract void onFirst(DialogInterface dialog);   // 确定按钮

    public abstract void onSecond(DialogInterface dialog);  // 取消按钮

    public  void onThird(DialogInterface dialog){
    }       // 中间按钮
    public void onCancle()
    {
    }       // 取消事件，点击空白处触发
}
