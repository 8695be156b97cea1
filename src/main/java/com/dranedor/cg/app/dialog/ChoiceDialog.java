/*
 * Builds and immediately shows a non-cancelable dialog from one of four layouts, chosen by an
 * integer type. It then exposes setters for the message, content, submit and cancel texts and for
 * the click handlers. The constructor looks up the views once, so every setter writes to the views
 * of the layout picked at construction. Types 0 and 3 also wire their cancel view to dismiss the
 * dialog, while types 1 and 2 leave the cancel field null.
 */
package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranedor.cg.app.R;

public class ChoiceDialog {
    private Dialog mDialog;
    TextView message,cancel,content,submit;
    View view;

    /**
     * Type 0 and type 3 each inflate a layout with a cancel view; type 1 and type 2 do not. The
     * dialog is shown before the constructor returns, so setters called afterwards update a dialog
     * that is already visible.
     */
    public ChoiceDialog(Context context, int type){
        mDialog = new Dialog(context,R.style.dialog);
        LayoutInflater inflater=LayoutInflater.from(context);
        if(type==0){
            view=inflater.inflate(R.layout.dialog_choice, null);
            cancel =(TextView)view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }else if(type==1){
            view=inflater.inflate(R.layout.dialog_prompt, null);
        }else if(type==2){
            view=inflater.inflate(R.layout.dialog_red_page, null);
        }else if(type==3){
            view=inflater.inflate(R.layout.dialog_choice1, null);
            cancel =(TextView)view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }

        // These lookups come after the branch, so all four layouts share the ids used for message,
        // content and submit.
        message=(TextView)view.findViewById(R.id.message);
        content = (TextView)view.findViewById(R.id.content);
        submit =(TextView)view.findViewById(R.id.submit);
        mDialog.setCancelable(false);//不可手动取消
        mDialog.setContentView(view);
        mDialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        mDialog.setOnDismissListener(listener);
    }

    public void setCancelable(boolean b){
        mDialog.setCancelable(b);
    }

    public void setMessage(String s) {
        message.setText(s);
    }
    public void setSubmit(String s) {
        submit.setText(s);
    }
    public void setCancel(String s) {
        cancel.setText(s);
    }
    public void setContent(String s){
        content .setText(s);
    }


    public void setSubmitOnClickListener(View.OnClickListener l){
        submit.setOnClickListener(l);
    }
    /**
     * The null check covers types 1 and 2, where no cancel view exists, and there the listener is
     * dropped. A listener set here replaces the default dismiss handler.
     */
    public void setCancelOnClickListener(View.OnClickListener l){
        if(cancel!=null){
            cancel.setOnClickListener(l);
        }
    }


    public void show(){
        mDialog.show();
    }

    public  void cancel(){
        mDialog.cancel();
    }
    public  void dismiss(){
        mDialog.dismiss();
    }
}
