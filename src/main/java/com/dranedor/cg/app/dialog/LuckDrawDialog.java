/*
 * Shows a non-cancelable dialog, built by BaseDialog from one layout, that displays the text given
 * to the constructor and closes when its OK button is tapped.
 */
package com.dranedor.cg.app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmevio.highlibs.dialog.BaseDialog;
import com.dranedor.cg.app.R;

public class LuckDrawDialog extends BaseDialog {

    private TextView textcontent;
    String str;

    public LuckDrawDialog(String str){

        this.str=str;
    }

    @Override
    protected boolean cancelable() {
        return false;
    }
    @Override
    protected int getLayoutID() {
        return R.layout.luckdraw_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View content) {
        // The text is stored at construction and applied here, once the inflated layout is passed
        // in.
        textcontent=(TextView) content.findViewById(R.id.luck_text);
        textcontent.setText(str);
        content.findViewById(R.id.luck_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LuckDrawDialog.this.dismiss();
            }
        });

    }
}
