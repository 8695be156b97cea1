/*
 * List-dialog callback: item clicks are required, and bottom-button clicks are an optional no-op.
 */
package com.dranedor.cg.app.core.dialog;

public abstract class MyItemDialogListener {

    public abstract void onItemClick(String text, int position);    // 列表点击事件

    public  void onBottomBtnClick(){
    }
}
