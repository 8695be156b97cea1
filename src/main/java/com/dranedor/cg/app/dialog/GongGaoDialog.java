/*
 * Wraps a non-cancelable dialog built from one layout that shows a message and closes when its
 * close image is tapped. The window is stretched to full width once the content is set. The dialog
 * is not shown until show is called.
 */
package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedor.cg.app.R;

public class GongGaoDialog {
    private Dialog mDialog;
    TextView message;
    View view;
    ImageView submit;
    ImageView colose;
    public GongGaoDialog(Context context){
        mDialog = new Dialog(context,R.style.dialog);
        LayoutInflater inflater=LayoutInflater.from(context);
        view=inflater.inflate(R.layout.dialog_gonggao, null);
        ImageView colose =(ImageView) view.findViewById(R.id.colose);
        colose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        message=(TextView)view.findViewById(R.id.message);
        mDialog.setCancelable(false);//不可手动取消
        mDialog.setContentView(view);
        // This comes after setContentView so it applies to the window holding the inflated view,
        // giving it full width and a height that fits the content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        mDialog.setOnDismissListener(listener);
    }

    /**
     * Overrides the non-cancelable default from the constructor; passing true lets the back key
     * cancel the dialog.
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
