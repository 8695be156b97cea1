/*
 * Lets the user switch between a shooting panel and an album panel before going on to
 * SendVideoActivity. The layout comes from getContentView, its views are bound to the fields, and
 * clicks on the bound ids all land in onClick, which closes the screen, starts SendVideoActivity,
 * or swaps which panel and tab highlight is shown.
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

public class NewSendVideoSelectActivity extends BaseActivity implements View.OnClickListener {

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
        text_title.setText("相册");
        title_right.setText("下一步");
    }

    /**
     * Nothing to load; both panels keep their layout-defined visibility until a tab is tapped.
     */
    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.button_title_left, R.id.iv_guanbi, R.id.title_right, R.id.bt_paishe, R.id.ll_check_paishe, R.id.ll_check_xiangce})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The back button and the close icon both finish the screen.
            case R.id.button_title_left:
            case R.id.iv_guanbi:
                finish();
                break;
            // The right title text and the shoot button both open SendVideoActivity with no
            // extras.
            case R.id.title_right:
            case R.id.bt_paishe:
                intent = new Intent(mContext, SendVideoActivity.class);
                startActivity(intent);
                break;
            // Album tab: the two tabs exchange text colors and icons, the album panel becomes
            // visible, and the shooting panel is removed from layout.
            case R.id.ll_check_xiangce:
                tv_xiangce.setTextColor(mContext.getResources().getColor(R.color.t_3));
                iv_xiangce.setImageResource(R.mipmap.temp_paizhao);
                tv_paishe.setTextColor(mContext.getResources().getColor(R.color.t_2));
                iv_paishe.setImageResource(R.mipmap.temp_xiangce);
                fl_paishe.setVisibility(View.GONE);
                ll_xiangce.setVisibility(View.VISIBLE);
                break;
            // Shooting tab: the exact mirror of the album case, showing fl_paishe and hiding
            // ll_xiangce.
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
