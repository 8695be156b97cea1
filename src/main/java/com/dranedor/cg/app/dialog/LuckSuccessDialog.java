/*
 * Builds and shows a non-cancelable result dialog from one of two layouts: type 0 inflates the
 * success layout and type 1 the error layout. Each has a message and a submit button that
 * dismisses the dialog by default.
 */
package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedor.cg.app.R;

public class LuckSuccessDialog {
    private Dialog mDialog;
    View view;
    TextView message;
    ImageView colose;
    Button submit;

    /**
     * The dialog is shown before the constructor returns. setOnClickSubmit replaces the default
     * dismiss handler, so a replacement listener must close the dialog itself if it should close.
     */
    public LuckSuccessDialog(Context context ,int type){
        mDialog = new Dialog(context,R.style.dialog);
        LayoutInflater inflater=LayoutInflater.from(context);
        if(type==0){
            view=inflater.inflate(R.layout.dialog_luck_success, null);

        }else if(type==1){
            view=inflater.inflate(R.layout.dialog_luck_err, null);
        }
        message=(TextView)view.findViewById(R.id.message);
        submit=(Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mDialog.dismiss();
            }
        });
        mDialog.setCancelable(false);//不可手动取消
        mDialog.setContentView(view);
        mDialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        mDialog.setOnDismissListener(listener);
    }

    /**
     * Passing true lets the back key close the dialog, as LuckDialog does for the type 1 result.
     */
    public void setCancelable(boolean b){
        mDialog.setCancelable(b);
    }

    public void setMessage(String s) {
        message.setText(s);
    }
    public void setOnClickSubmit(View.OnClickListener l){
        submit.setOnClickListener(l);
    }
    public void show(){
        mDialog.show();
    }

    public  void cancel(){
        mDialog.cancel();
    }


}
