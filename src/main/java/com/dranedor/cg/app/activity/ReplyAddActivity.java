/*
 * Shows one customer review for the first item of an order and lets the shop post a single reply
 * to it. initData reads the order from the launching intent, queries the review for that order and
 * item, and fills in the reviewer's name, date, avatar, text and image grid. It closes the screen
 * when the order or the review is missing, or when the request fails. Tapping save sends the
 * trimmed reply text for the loaded review's id and, on success, finishes with RESULT_OK. The
 * review loaded in initData is state that the reply request depends on, and both requests share
 * one lazily created loading dialog.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NetGridViewImageAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryPingJiaInOrder;
import com.dranedor.cg.app.bean.ReplyUserPingJiaBean;
import com.dranedor.cg.app.bean.UserOrder;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.widget.MultiImageShowGridView;

import java.util.ArrayList;
import java.util.List;

public class ReplyAddActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.shop_pingjia)
    EditText shop_pingjia;
    @Bind(R.id.seller_innerpingjia_whole)
    LinearLayout seller_innerpingjia_whole;
    @Bind(R.id.seller_innerpingjia_txt)
    TextView seller_innerpingjia_txt;
    @Bind(R.id.img_gridview)
    MultiImageShowGridView img_gridview;
    @Bind(R.id.user_date)
    TextView user_date;
    @Bind(R.id.user_image)
    ImageView user_image;
    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.contents_text_view)
    TextView contents_text_view;

    /**
     * Order passed in under the extra key pingjiacom; only its id and the id of its first
     * commodity are sent to the query.
     */
    private UserOrder.ResultBean mItem = null;
    private LoadingDialog mDialog = null;
    /**
     * Review returned by the query; its id is the target of the reply, so a reply can only be sent
     * after the query has succeeded.
     */
    private QueryPingJiaInOrder.ResultBean mInnerPingJia = null;
    /**
     * mImgItems feeds the grid adapter, and content_url holds the same images' URLs in the same
     * order, so a grid position also indexes the full-screen viewer's list.
     */
    private List<NetGridViewImageAdapter.ImageInnerItem> mImgItems = new ArrayList<>();
    private ArrayList<String> content_url = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_replyadd;
    }

    @Override
    protected void initWidget() {
        text_title.setText("评论回复");
    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mItem = (UserOrder.ResultBean) bundle.getSerializable("pingjiacom");
            }
        }
        // Without an order there is nothing to query, so the screen closes right away.
        if (mItem == null) {
            ToastUtil.showToast(getApplicationContext(), "商品信息为空");
            this.finish();
        } else {
            getLoadingDialog().show();
            // The query is posted with a signed JSON body. Both callbacks dismiss the loading
            // dialog opened just before it as their first step.
            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.QUERY_COMMODITY_EVALUATE_FORORDER)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("orderId", mItem.getId())
                    .addEntityParameter("orderCommodityId", mItem.getCommodity().get(0).getId())
                    .transitionToRequest()
                    .builder(QueryPingJiaInOrder.class, new OnIsRequestListener<QueryPingJiaInOrder>() {
                        @Override
                        public void onNext(QueryPingJiaInOrder response) {
                            getLoadingDialog().dismiss();
                            // A code of "0" marks success. Any other code shows the server's
                            // message and closes the screen. An empty result list or a null first
                            // element also closes it, since there is then no review to reply to.
                            if ("0".equals(response.getCode())) {
                                if ((response.getResult() != null) && (response.getResult().size() > 0) && (response.getResult().get(0) != null)) {
                                    mInnerPingJia = response.getResult().get(0);
                                    user_name.setText(mInnerPingJia.getUserNickName());
                                    user_date.setText(mInnerPingJia.getCreateTime());
                                    Glide.with(mContext)
                                            .load(mInnerPingJia.getUserHeadPortraitPathUrl())
                                            .placeholder(R.mipmap.chengtitong)
                                            .centerCrop()
                                            .into(user_image);
                                    contents_text_view.setText(mInnerPingJia.getContent());
                                    // An existing shop reply locks the form: the reply is
                                    // displayed, and both the input and the save button are
                                    // disabled so a second reply cannot be entered. A reply made
                                    // only of spaces trims to length 0 and leaves the form open.
                                    if ((mInnerPingJia.getShopSeply() != null) && (mInnerPingJia.getShopSeply().trim().length() > 0)) {
                                        seller_innerpingjia_txt.setText("已回复：" + mInnerPingJia.getShopSeply());
                                        shop_pingjia.setHint("您已回复过评价");
                                        shop_pingjia.setEnabled(false);
                                        shop_pingjia.setClickable(false);
                                        shop_pingjia.setFocusable(false);
                                        save.setEnabled(false);
                                        save.setClickable(false);
                                        save.setFocusable(false);
                                    }
                                    // The adapter is handed the mImgItems list itself, so adding
                                    // to that list and calling notifyDataSetChanged is how the
                                    // grid picks up the images.
                                    final NetGridViewImageAdapter mNetImgAdapter = new NetGridViewImageAdapter(ReplyAddActivity.this, mImgItems);
                                    img_gridview.setAdapter(mNetImgAdapter);
                                    List<QueryPingJiaInOrder.ResultBean.ImgBean> imags = mInnerPingJia.getImg();
                                    if ((imags != null) && (imags.size() > 0)) {
                                        // content_url is cleared before it is refilled. Each image
                                        // adds its full URL to content_url, and adds an item to
                                        // the grid marked as a network image that carries that URL
                                        // and its path.
                                        content_url.clear();
                                        for (QueryPingJiaInOrder.ResultBean.ImgBean ii : imags) {
                                            NetGridViewImageAdapter.ImageInnerItem inner = new NetGridViewImageAdapter.ImageInnerItem();
                                            inner.setNetImage(true);
                                            inner.setInnerNetImageUrl(ii.getPathUrl());
                                            inner.setNetImageFileName(ii.getPath());
                                            content_url.add(ii.getPathUrl());
                                            mImgItems.add(inner);
                                        }
                                        mNetImgAdapter.notifyDataSetChanged();
                                    }
                                    img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Falls back to the first image when the tapped
                                            // position has no matching URL. For example, with 3
                                            // URLs, position 1 opens image 1, while position 5
                                            // would open image 0.
                                            int index = 0;
                                            if (content_url.size() > i) {
                                                index = i;
                                            }
                                            Intent intent = new Intent(ReplyAddActivity.this, ProductDetailImageActivity.class);
                                            intent.putExtra("view_index", index);
                                            intent.putStringArrayListExtra("view_whole", content_url);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), "无评价信息返回");
                                    ReplyAddActivity.this.finish();
                                }
                            } else {
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                ReplyAddActivity.this.finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed query shows the error message and closes the screen.
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(getApplicationContext(), e.getMessage());
                            ReplyAddActivity.this.finish();
                        }
                    })
                    .requestRxNoHttp();
        }
    }

    /**
     * Validates the typed reply and submits it for the review held in mInnerPingJia.
     */
    private void processPingJia() {
        String content = shop_pingjia.getText().toString();
        // Blank or whitespace-only text is rejected with a toast before any dialog is shown or
        // request is sent.
        if ((content == null) || (content.trim().length() <= 0)) {
            ToastUtil.showToast(getApplicationContext(), "评价内容不能为空");
            return;
        }

        getLoadingDialog().show();

        // The reply is keyed by the review id from mInnerPingJia and sends the text trimmed of
        // leading and trailing spaces.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.REPLY_COMMODITY_EVALUATE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", mInnerPingJia.getId())
                .addEntityParameter("content", content.trim())
                .transitionToRequest()
                .builder(ReplyUserPingJiaBean.class, new OnIsRequestListener<ReplyUserPingJiaBean>() {
                    @Override
                    public void onNext(ReplyUserPingJiaBean response) {
                        getLoadingDialog().dismiss();
                        // On success the launching screen receives RESULT_OK with an empty intent.
                        // On a non-zero code the screen stays open with the typed text, so the
                        // reply can be sent again.
                        if ("0".equals(response.getCode())) {
                            Intent resultIntent = new Intent();
                            setResult(Activity.RESULT_OK, resultIntent);
                            ReplyAddActivity.this.finish();
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show the message and keep the screen open, with the typed text
                        // left intact.
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    @OnClick({R.id.button_title_left, R.id.save})
    @Override
    public void onClick(View v) {
        // Back closes the screen without setting a result; save runs validation and then the reply
        // request.
        switch (v.getId()) {
            case R.id.button_title_left:
                this.finish();
                break;
            case R.id.save:
                processPingJia();
                break;
        }
    }


    /**
     * Creates the loading dialog on first use and reuses it afterwards, so show and dismiss from
     * both requests act on the same instance.
     */
    private LoadingDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }
}
