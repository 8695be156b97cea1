/*
 * Screen for starting an invitation: it sets the title text and shows the xinlang and xinniang
 * inputs only when the intent's keytype extra is "1". The left title button closes the screen.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

public class InviteAddTwoActivity extends BaseActivity  implements View.OnClickListener {
    /**
     * Read from the starting intent; it decides whether the two input fields are shown.
     */
    private String keytype;

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_inviteaddtwo;
    }

    @Override
    protected void initWidget() {
        keytype = mIntent.getStringExtra("keytype");
        text_title.setText("发起邀请");
        // For any other value, or when the extra is absent, the inputs keep the visibility set in
        // the layout.
        if("1".equals(keytype)){
            xinlang.setVisibility(View.VISIBLE);
            xinniang.setVisibility(View.VISIBLE);
        }
    }
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.xinlang)
    EditText xinlang;
    @Bind(R.id.xinniang)
    EditText xinniang;
    @Override
    protected void initData() {
    }


}
