/*
 * Builds a white title bar in code as a RelativeLayout, one bar height tall, with fixed ids on the
 * back image, right image and right text. Setters store values in fields and call applyValues,
 * which copies them into the views, and onCreateView calls it once after building them. While
 * there is no view, applyValues does nothing, and onDestroyView drops the view references, so
 * values set meanwhile are kept and shown when the view is built again.
 */
package com.dranedor.cg.app.baseapp.components;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;

/**
 * 标题栏：a back image on the left, the title in the middle and, on the right, an image or a text,
 * each shown once set. The back image (id components_title_titlefragment_imageview_back) acts as
 * the back key unless the screen binds its own click to that id, as screens do with ButterKnife;
 * the right image (components_title_titlefragment_imageview_rightimg) and the right text
 * (components_title_titlefragment_textview_righttext) do nothing until the screen binds them.
 * The setters may be called before the view exists; their values are applied when it is built.
 */
public class TitleFragment extends Fragment {

    /**
     * Shared by the title and as the default colour of the right text.
     */
    private static final int TEXT_COLOR = 0xFF333333;

    private ImageView mBackView;
    private TextView mTitleView;
    private ImageView mRightImageView;
    private TextView mRightTextView;

    /**
     * A resource id of 0 means unset: the back image then falls back to the default back icon and
     * the right image stays hidden.
     */
    private String mTitle;
    private int mLeftImg;
    private int mRightImg;
    private String mRightTitle;
    private int mRightTextColor = TEXT_COLOR;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // At density 2.0 the bar is 96 px tall and each image has 24 px of padding.
        float density = getResources().getDisplayMetrics().density;
        int height = (int) (48 * density);
        int pad = (int) (12 * density);

        RelativeLayout root = new RelativeLayout(inflater.getContext());
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        mBackView = new ImageView(inflater.getContext());
        // Fixed ids let screens find and bind these views by id; a click bound by the screen
        // replaces the back listener set below.
        mBackView.setId(R.id.components_title_titlefragment_imageview_back);
        mBackView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mBackView.setPadding(pad, pad, pad, pad);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so the click is ignored then.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(height, height);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        root.addView(mBackView, backParams);

        mTitleView = new TextView(inflater.getContext());
        mTitleView.setTextColor(TEXT_COLOR);
        mTitleView.setTextSize(18);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Side margins of two bar heights keep the title clear of the corner views: at 48 dp and
        // density 2.0 that is 192 px per side, and longer titles are cut with an ellipsis.
        titleParams.leftMargin = height * 2;
        titleParams.rightMargin = height * 2;
        root.addView(mTitleView, titleParams);

        mRightImageView = new ImageView(inflater.getContext());
        mRightImageView.setId(R.id.components_title_titlefragment_imageview_rightimg);
        mRightImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightImageView.setPadding(pad, pad, pad, pad);
        RelativeLayout.LayoutParams rightImgParams = new RelativeLayout.LayoutParams(height, height);
        rightImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        root.addView(mRightImageView, rightImgParams);

        mRightTextView = new TextView(inflater.getContext());
        mRightTextView.setId(R.id.components_title_titlefragment_textview_righttext);
        mRightTextView.setTextSize(15);
        mRightTextView.setGravity(Gravity.CENTER);
        mRightTextView.setPadding(pad, 0, pad, 0);
        // The right text is as tall as the bar and as wide as its text, so its tap area grows with
        // the text.
        RelativeLayout.LayoutParams rightTextParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, height);
        rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(mRightTextView, rightTextParams);

        // Applies any values a setter stored before this view existed.
        applyValues();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references tells applyValues there is no view, and stops the fragment
        // holding views that are gone.
        mBackView = null;
        mTitleView = null;
        mRightImageView = null;
        mRightTextView = null;
    }

    private void applyValues() {
        // mBackView stands for all four views, since they are created and cleared together.
        if (mBackView == null) {
            return;
        }
        mBackView.setImageResource(mLeftImg != 0 ? mLeftImg : R.mipmap.img_title_back);
        mTitleView.setText(mTitle);
        if (mRightImg != 0) {
            mRightImageView.setImageResource(mRightImg);
            mRightImageView.setVisibility(View.VISIBLE);
        } else {
            mRightImageView.setVisibility(View.GONE);
        }
        // Text, colour and visibility are set on each apply, so a later setRightTitle with text
        // shows the right text again after it was hidden.
        mRightTextView.setText(mRightTitle);
        mRightTextView.setTextColor(mRightTextColor);
        mRightTextView.setVisibility(TextUtils.isEmpty(mRightTitle) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title) {
        mTitle = title;
        applyValues();
    }

    /**
     * Replaces the back image.
     */
    public void setLeftImg(int resId) {
        mLeftImg = resId;
        applyValues();
    }

    /**
     * Shows the right image.
     */
    public void setRightImg(int resId) {
        mRightImg = resId;
        applyValues();
    }

    /**
     * Shows the right text; null or empty hides it.
     */
    public void setRightTitle(String title) {
        mRightTitle = title;
        applyValues();
    }

    /**
     * The colour is kept even while no right text is set, and it is used once one is.
     */
    public void setRightTextColor(int color) {
        mRightTextColor = color;
        applyValues();
    }
}
