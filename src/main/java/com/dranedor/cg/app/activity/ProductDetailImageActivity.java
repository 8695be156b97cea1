/*
 * Full-screen image viewer. initData takes the image strings in "view_whole" and the start index
 * in "view_index" from the intent. It inflates one page per entry, with Glide loading each image,
 * and hands the pages to a CentPageAdater on viewpage. onPageSelected keeps the "current/total"
 * counter in view_content in step with the page shown, and tapping any image closes the screen. A
 * missing or empty list ends the activity with a toast.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CentPageAdater;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductDetailImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.viewpage)
    ViewPager viewpage;
    @Bind(R.id.view_content)
    TextView view_content;
    private int mIndex = 0;
    private ArrayList<String> mItems = null;
    /**
     * Holds one inflated page per image string, in list order, so a page's position equals its
     * string's index in mItems.
     */
    private List<View> content = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_product_detail_image;
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIndex = intent.getIntExtra("view_index", 0);
            mItems = intent.getStringArrayListExtra("view_whole");
        }
        // The index must be non-negative and the list non-empty; otherwise the screen closes
        // without showing anything.
        if (mIndex >= 0 && mItems != null && mItems.size() > 0) {
            Iterator<String> iterator = mItems.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                // Inflated with no parent, so each page's root gets its layout params only when
                // the adapter adds it to the pager.
                View single = LayoutInflater.from(mContext).inflate(R.layout.product_whole_imge_show, null);
                final ImageView icon = (ImageView) single.findViewById(R.id.good_single_item);
                Glide.with(mContext).load(next).into(icon);
                content.add(single);
                //添加页卡后添加点击事件
                single.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            //数据加载完后在做view的显示
            viewpage.setAdapter(new CentPageAdater(content));
            viewpage.setOnPageChangeListener(this);
            viewpage.setCurrentItem(mIndex); //跳转到定位的图片页面
            // The counter is 1-based, so index 2 of 5 images shows "3/5". It is set directly here
            // so it is correct before any page change.
            view_content.setText((mIndex + 1) + "/" + mItems.size());
        } else {
            ToastUtil.showToast(getApplicationContext(), "图片信息不能为空");
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same formula as initData, turning the 0-based position into a 1-based count
        // over the fixed list size.
        view_content.setText((position + 1) + "/" + mItems.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
