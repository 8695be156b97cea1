/*
 * Shows the help and feedback screen: it sets the title text and closes when the back button is
 * pressed, while the right-hand title view keeps its layout state.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 帮助与反馈
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;


    @Override
    protected int getContentView() {
        return R.layout.activity_help;
    }

    @Override
    protected void initWidget() {
        text_title.setText("帮助与反馈");
    }

    @Override
    protected void initData() {

    }



    @OnClick(R.id.button_title_left)
    @Override
    public void onClick(View v) {
        // Only the back button is routed here, so any other id leaves the screen unchanged.
        switch (v.getId()){

            case R.id.button_title_left:
                finish();
                break;
        }
    }
}
