/*
 * Shows a full-screen page with a fixed title and one image loaded from app resources, under a
 * title bar whose background fades in as the content scrolls. onCreate makes the bar taller by the
 * action bar height, hides the navigation bar, and maps the scroll offset to the background's
 * alpha.
 */
package com.dranedor.cg.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dranedor.cg.app.R;

public class EntrepreneurshipDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrepreneurship_detail);

        TextView titleTv = (TextView) this.findViewById(R.id.text_title);
        titleTv.setText("创业声明");

        View bar = this.findViewById(R.id.bar_l);
        ViewGroup.LayoutParams barLayoutParams = bar.getLayoutParams();
        // getLayoutParams returns the view's own params object, so this added height is what max
        // reads back below.
        barLayoutParams.height += BarUtils.getActionBarHeight();

        View backView = this.findViewById(R.id.button_title_left);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .fullScreen(true)
                .statusBarDarkFont(false)
                .init();

        ImageView contentImageView = (ImageView) this.findViewById(R.id.content_iv);
        final View barBg = this.findViewById(R.id.bar_view_bg);
        // max is the bar's height including the added action bar height; the fade completes after
        // scrolling this far.
        final int max = this.findViewById(R.id.bar_l).getLayoutParams().height;

        Glide.with(this).load(R.mipmap.ic_chuangye_shuoming).into(contentImageView);

        NestedScrollView nestedScrollView = (NestedScrollView) this.findViewById(R.id.nsv);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly up to full opacity at max. With max = 200, a scroll of 50
                // gives 0.25, and 200 or more gives 1. The float cast keeps the division from
                // truncating to 0.
                if (scrollY <= max) {
                    barBg.setAlpha(scrollY / (float)max);
                } else {
                    barBg.setAlpha(1);
                }
            }
        });
    }
}
