/*
 * Lets the user pick a video source. Two tabs switch between the fl_paishe and ll_xiangce panels
 * by swapping text colours, icons and which container is visible. The title's right-hand action
 * and bt_paishe both open SendVideoActivity, while the back button and iv_guanbi both close the
 * screen.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 发短视频 选择 视频来源
 */
public class SendVideoSelectActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;

    @Bind(R.id.fl_paishe)
    FrameLayout fl_paishe;
    @Bind(R.id.ll_xiangce)
    LinearLayout ll_xiangce;
    @Bind(R.id.tv_xiangce)
    TextView tv_xiangce;
    @Bind(R.id.iv_xiangce)
    ImageView iv_xiangce;
    @Bind(R.id.tv_paishe)
    TextView tv_paishe;
    @Bind(R.id.iv_paishe)
    ImageView iv_paishe;

    @Override
    protected int getContentView() {
        return R.layout.activity_send_video_select;
    }

    @Override
    protected void initWidget() {
        // The title and right-action text are set in code, replacing whatever text the layout
        // gives them.
        text_title.setText("相册");
        title_right.setText("下一步");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left,R.id.iv_guanbi,
            R.id.title_right,R.id.bt_paishe,R.id.ll_check_xiangce,R.id.ll_check_paishe})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
            case R.id.iv_guanbi:
                finish();
                break;
            case R.id.title_right:
            case R.id.bt_paishe:
                // startActivity is called without finish, so this screen stays on the back stack
                // and returning from SendVideoActivity lands here again.
                Intent intent = new Intent(mContext, SendVideoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_check_xiangce:
                // The two tab cases mirror each other. The selected tab gets colour t_3 and the
                // temp_paizhao icon, the other gets t_2 and temp_xiangce, and exactly one panel is
                // visible. A change to one case needs the matching change in the other to keep
                // them consistent.
                tv_xiangce.setTextColor(mContext.getResources().getColor(R.color.t_3));
                iv_xiangce.setImageResource(R.mipmap.temp_paizhao);
                tv_paishe.setTextColor(mContext.getResources().getColor(R.color.t_2));
                iv_paishe.setImageResource(R.mipmap.temp_xiangce);
                fl_paishe.setVisibility(View.GONE);
                ll_xiangce.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_check_paishe:
                tv_xiangce.setTextColor(mContext.getResources().getColor(R.color.t_2));
                iv_xiangce.setImageResource(R.mipmap.temp_xiangce);
                tv_paishe.setTextColor(mContext.getResources().getColor(R.color.t_3));
                iv_paishe.setImageResource(R.mipmap.temp_paizhao);
                fl_paishe.setVisibility(View.VISIBLE);
                ll_xiangce.setVisibility(View.GONE);
                break;
        }
    }

}
