/*
 * Customer-centre screen that shows only a title bar: it gives the base activity its layout, sets
 * the title text in initWidget, and closes itself when the left title button is clicked.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

public class KfzxActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;

    @Override
    protected int getContentView() {
        return R.layout.activity_kfzx;
    }

    @Override
    protected void initWidget() {
        text_title.setText("客服中心");
    }

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View view) {
        // Only the left title button is routed here; any other id falls through the switch and
        // does nothing.
        switch (view.getId()) {
            case R.id.button_title_left:
                this.finish();
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
