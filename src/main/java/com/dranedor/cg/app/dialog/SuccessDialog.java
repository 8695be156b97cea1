/*
 * Shows a confirmation popup whose layout is chosen by a type number; it is built and shown in the
 * constructor and can't be cancelled with the back button. Both the close icon and the submit view
 * dismiss it, unless the caller replaces the submit listener. The other methods pass listeners,
 * message text and the cancel flag straight to the wrapped Dialog.
 */
package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedor.cg.app.R;

public class SuccessDialog {

    private Dialog mDialog;
    View view;
    ImageView colose;
    TextView message;
    View submit;

    /**
     * The type value that selects dialog_success_qiandao; the other layouts are chosen by the
     * literal values 0, 1 and 2.
     */
    public static final int TYPE_QIANDAO = 3;


    /**
     * The dialog is shown as soon as it is built, so callers need show() only to reopen it after a
     * dismissal.
     */
    public SuccessDialog(Context context, int type) {
        initLayout(context, type);
        mDialog.show();
    }

    private void initLayout(Context context, int type) {
        mDialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only types 0 to 3 set a layout; any other type leaves the resource id at 0 when it is
        // inflated.
        int layout=0;
        switch (type){
            case 0:
                layout = R.layout.dialog_success;
                break;
            case 1:
                layout = R.layout.dialog_success_order;
                break;
            case 2:
                layout = R.layout.dialog_success_join;
                break;
            case TYPE_QIANDAO:
                layout = R.layout.dialog_success_qiandao;
                break;
        }
        view = inflater.inflate(layout, null);
        ImageView colose = view.findViewById(R.id.colose);
        colose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        message = view.findViewById(R.id.message);
        submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Turning off cancellation means only the close icon or the submit view can dismiss it,
        // unless setCancelable is called later.
        mDialog.setCancelable(false);

        mDialog.setContentView(view);

    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public void setCancelable(boolean b) {
        mDialog.setCancelable(b);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }
    /**
     * Replacing the submit listener removes its dismiss action, so the new listener must close the
     * dialog itself if that is wanted.
     */
    public void setOnClickSubmit(View.OnClickListener l) {
        submit.setOnClickListener(l);
    }

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }


}
