/*
 * Shows an award result popup that can't be cancelled with the back button. The constructor
 * inflates dialog_winning, picks the background from the bean's isWinning value, lists the bean's
 * winning log through a WinningAdapter and shows the dialog at once. The close icon dismisses it
 * unless setCancelOnClickListener replaces that handler. The other methods pass straight through
 * to the wrapped Dialog.
 */
package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.WinningAdapter;
import com.dranedor.cg.app.bean.queryCommodityOrderIntegralGenerateAward;

public class WinningDialog {
    private  Dialog mDialog;
    View view;
    ImageView cancel;
    RecyclerView recyclerView;
    LinearLayout content;


    /**
     * The dialog is built and shown here, so callers need show() only to reopen it after it was
     * dismissed.
     */
    public WinningDialog(Context context,queryCommodityOrderIntegralGenerateAward.ResultBean bean ){
        mDialog = new Dialog(context, R.style.dialog);

        view =LayoutInflater.from(context).inflate(R.layout.dialog_winning,null);
        cancel = view.findViewById(R.id.colose);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        content = view.findViewById(R.id.content);
        // isWinning 0 selects the zj_diog background; any other value selects wzj_diog.
        if ( bean.getIsWinning() == 0){
            content.setBackgroundResource(R.mipmap.zj_diog);
        }else {
            content.setBackgroundResource(R.mipmap.wzj_diog);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // The adapter gets the bean's winning log list directly and lists it vertically in
        // recyclerView.
        WinningAdapter adapter = new WinningAdapter(context,bean.getWinningLog());
        recyclerView.setAdapter(adapter);

        // With cancellation off, only the close icon or a call to dismiss or cancel closes the
        // dialog, unless setCancelable(true) is called later.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();

    }



    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }


    public void setCancelable(boolean b){
        mDialog.setCancelable(b);
    }

    /**
     * The new listener replaces the one that dismissed the dialog, so it must close the dialog
     * itself if that is wanted.
     */
    public void setCancelOnClickListener(View.OnClickListener l){
        if (cancel != null) {
            cancel.setOnClickListener(l);
        }

    }

    public void show(){
        mDialog.show();
    }



    public void cancel(){
        mDialog.cancel();
    }

    public void dismiss(){
        mDialog.dismiss();
    }
}
