/*
 * Builds a spinner-style ProgressDialog with no title bar and the wait_dialog_title text, which a
 * tap outside the dialog does not dismiss.
 */
package com.dranedor.cg.app.core.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.dranedor.cg.app.core.R;

public class WaitDialog extends ProgressDialog {
    public WaitDialog (Context context){
        super(context);

        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //外部区域点击不消失
        this.setCanceledOnTouchOutside(false);

        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setMessage(context.getText(R.string.wait_dialog_title));
    }

}
