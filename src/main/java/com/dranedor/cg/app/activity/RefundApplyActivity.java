/*
 * Screen for filing a new refund, or editing an existing one, for a single ordered item, with up
 * to six evidence images attached. initData reads the item and an edit flag from the intent and
 * fills in the item summary. In edit mode it also loads the stored refund so the reason, remark
 * and images are prefilled. Submitting validates the form. If there are local images, it asks the
 * server for that many file names and uploads each compressed file to OSS on its own thread. A
 * main-thread handler sends the add or update request once every upload has reported success.
 * mImgItemsTxt is the image list that the grid, the handler and the submit path all share: network
 * items come from the stored refund, and local items come from picker results compressed off the
 * main thread.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.bumptech.glide.Glide;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NetGridViewImageAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.QueryCommodityOrderRefund;
import com.dranedor.cg.app.bean.QueryOrderShopOrCommodityUser;
import com.dranedor.cg.app.bean.RefundGoodBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.MultiImageShowGridView;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * description: 退款界面申请
 */

public class RefundApplyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.com_name)
    TextView com_name;
    @Bind(R.id.com_guige)
    TextView com_guige;
    @Bind(R.id.com_price)
    TextView com_price;
    @Bind(R.id.com_num)
    TextView com_num;
    @Bind(R.id.tk_rename)
    TextView tk_rename;
    @Bind(R.id.tuik_money)
    TextView tuik_money;
    @Bind(R.id.tuik_shuoming)
    TextView tuik_shuoming;
    @Bind(R.id.inner_image)
    ImageView inner_image;
    @Bind(R.id.tuikuan_addimge)
    ImageView message_add_imge_txt;

    @Bind(R.id.img_gridview_txt)
    MultiImageShowGridView img_gridview_txt;

    /**
     * One request code serves both the multi-select add launch and the single-select replace
     * launch. The handler tells them apart by whether mChangeImageTxt is -1.
     */
    private static final int MESSAGE_ADD_IMG_TXT = 202;
    /**
     * When the list reaches this count the add button is hidden. Deleting an item below the count
     * shows it again.
     */
    private static final int MESSAGE_TOTAL_IMG_NUMBER = 6;//图片最多数量

    /**
     * A value of 1 means edit mode: the existing refund is loaded and submitted through
     * updateRefund. Any other value files a new refund through addRefund.
     */
    private int mUpdate = 0;
    private QUMITipDialog mDialog = null;
    private User mLoginUser = null;

    /**
     * Stored refund loaded in edit mode. updateRefund sends its id, so edit-mode submission is
     * blocked until this is set.
     */
    private QueryCommodityOrderRefund.ResultBean mQueryOrderRefund = null;
    private QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean mComItem = null;

    /**
     * Backing list of the grid adapter, so every change must be followed by notifyDataSetChanged.
     * Network items carry a URL and a stored file name. Local items carry a compressed File and
     * its decoded Bitmap.
     */
    private List<NetGridViewImageAdapter.ImageInnerItem> mImgItemsTxt = new ArrayList<>();
    private NetGridViewImageAdapter mNetImgAdapterTxt = null;
    /**
     * A value of -1 means the next picked image is appended. A list index means the next
     * compressed result replaces the item at that index instead.
     */
    private int mChangeImageTxt = -1;
    /**
     * Object names assigned in filesUpload, each a server name plus .jpg, in the same order as the
     * local files they are paired with.
     */
    private List<String> mGoodNamesTxt = new ArrayList<>();
    /**
     * Names of uploads that have finished. The handler compares its size with the count of local
     * files to decide when to submit. processRefund clears it on each attempt.
     */
    private List<String> mUploadSuccessItems = new ArrayList<>();

    private OSSClient mOSS = null;
    /**
     * Receives results from the compression and upload threads so that list, adapter and view
     * changes run on the thread that created the handler.
     */
    private WeakHandler mHandler = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_refund_apply;
    }

    @Override
    protected void initWidget() {
        text_title.setText("退款申请");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The edit flag defaults to 0, so an intent without it files a new refund.
            mUpdate = intent.getIntExtra("update", 0);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mComItem = (QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean) bundle.getSerializable("comitem");
            }
        }
        // Logged-in user. The id of its first result entry is sent as userId in every request made
        // here.
        mLoginUser = (User) getDataKeeper().get("user");

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
        // These settings apply to every multipart call: 15-second connection and socket timeouts,
        // at most 9 concurrent requests, and 2 retries per failed request. Several files can
        // therefore upload in parallel.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // The client is built once here and shared by every upload thread started in upLoad.
        mOSS = new OSSClient(this, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 carries a compressed File, what 2 carries the object name of a finished
                // upload, and what 3 carries an error text from a failed upload.
                switch (msg.what) {
                    case 0://图片压缩完成
                        try {
                            File newFile = (File) msg.obj;
                            if (newFile != null) {
                                // Replace mode turns the item at mChangeImageTxt into a local
                                // image. The size check skips the swap if that index no longer
                                // exists.
                                if (mChangeImageTxt != -1) {//图片替换了
                                    if (mImgItemsTxt.size() > mChangeImageTxt) {
                                        NetGridViewImageAdapter.ImageInnerItem innerImg = mImgItemsTxt.get(mChangeImageTxt);
                                        innerImg.setNetImage(false);
                                        // Clearing the network flag and URL means the replaced
                                        // item is counted as a local file to upload, not resent as
                                        // a stored image.
                                        innerImg.setInnerNetImageUrl(null);
                                        InputStream is = new FileInputStream(newFile);
                                        Bitmap bmpSource = BitmapFactory.decodeStream(is);
                                        is.close();
                                        innerImg.setInnerBitmap(bmpSource);
                                        innerImg.setFile(newFile);
                                        mNetImgAdapterTxt.notifyDataSetChanged();
                                    }
                                    // Reset after one replacement so that later picker results are
                                    // appended again.
                                    mChangeImageTxt = -1;
                                } else {
                                    NetGridViewImageAdapter.ImageInnerItem innerImg = new NetGridViewImageAdapter.ImageInnerItem();
                                    InputStream is = new FileInputStream(newFile);
                                    Bitmap bmpSource = BitmapFactory.decodeStream(is);
                                    is.close();
                                    innerImg.setNetImage(false);
                                    innerImg.setInnerBitmap(bmpSource);
                                    innerImg.setFile(newFile);
                                    mImgItemsTxt.add(innerImg);
                                    mNetImgAdapterTxt.notifyDataSetChanged();
                                }
                            }

                            // The add button is only hidden here. It reappears only through the
                            // delete branch of showImageOptionTxt.
                            if (mImgItemsTxt.size() >= MESSAGE_TOTAL_IMG_NUMBER) {
                                message_add_imge_txt.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //上传成功
                    case 2:
                        String success = (String) msg.obj;
                        // A name is ignored if already present, so a repeated success message for
                        // the same object does not count twice.
                        if (!mUploadSuccessItems.contains(success)) {
                            mUploadSuccessItems.add(success);
                        }
                        // The target count is taken at the moment each message arrives, so adding
                        // or removing local images during an upload changes when the submit fires.
                        int fileSize = 0;
                        for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
                            if (!inner.isNetImage() && inner.getFile() != null) {
                                fileSize++;
                            }
                        }
                        // The submit fires when the last of N uploads reports. For example, two
                        // local files uploaded as a.jpg and b.jpg make introduceImg "a.jpg,b.jpg"
                        // after the trailing comma is cut.
                        if (mUploadSuccessItems.size() == fileSize) {
                            String introduceImg = "";
                            for (String name : mGoodNamesTxt) {
                                introduceImg += name + ",";
                            }
                            introduceImg = introduceImg.length() > 0 ? introduceImg.substring(0, introduceImg.length() - 1) : introduceImg;

                            // Edit mode keeps the stored images by listing their file names ahead
                            // of the new ones. For example, stored p1 plus new a.jpg gives
                            // "p1,a.jpg".
                            if (mUpdate == 1) {
                                String needImgTxt = "";
                                for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
                                    if (inner.isNetImage() && inner.getInnerNetImageUrl() != null && inner.getNetImageFileName() != null) {
                                        needImgTxt += inner.getNetImageFileName() + ",";
                                    }
                                }
                                if (needImgTxt.length() > 0) {
                                    introduceImg = needImgTxt + introduceImg;
                                }
                                // The reason type is read from the tag set by fillWholeMessage or
                                // showOperationDialog. The remark is the current text, which the
                                // request trims.
                                updateRefund((Integer) tk_rename.getTag(), tuik_shuoming.getText().toString(), introduceImg);
                            } else {
                                addRefund((Integer) tk_rename.getTag(), tuik_shuoming.getText().toString(), introduceImg);
                            }
                        }

                        break;
                    //上传失败
                    case 3:
                        String errMsg = (String) msg.obj;
                        // The error text has the form "upload <name>:<message>", built in upLoad.
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(RefundApplyActivity.this, errMsg);
                        break;
                }
                return false;
            }
        });

        // Without the item there is nothing to refund, so the screen closes right after the toast.
        if (mComItem == null) {
            ToastUtil.showToast(getApplicationContext(), "商品信息为空");
            finish();
        } else {
            com_name.setText(mComItem.getCommodity().getName());
            com_guige.setText("规格：" + mComItem.getSpeName());
            com_price.setText("￥" + mComItem.getCommodity().getPrice());
            com_num.setText("X" + mComItem.getNum());

            // The displayed total is freight plus price plus import duty. For example, 10 + 1200 +
            // 24.5 = 1234.5, which becomes "￥1,234.50" after rounding half up to two places and
            // formatting with the grouping pattern.
            float wholeP = mComItem.getTotalFreight() + mComItem.getTotalPrice() + mComItem.getTotalImportDuty();//商品总的价格
            BigDecimal yp = new BigDecimal(wholeP).setScale(2, BigDecimal.ROUND_HALF_UP);
            NumberFormat nfTwo = new DecimalFormat(",##0.00");
            tuik_money.setText("￥" + nfTwo.format(yp));

            Glide.with(mContext).load(mComItem.getCommodity().getImgUrl()).placeholder(R.mipmap.chengtitong).centerCrop().into(inner_image);

            // The adapter is built over the same list the handler and fillWholeMessage modify, so
            // those changes appear after notifyDataSetChanged.
            mNetImgAdapterTxt = new NetGridViewImageAdapter(this, mImgItemsTxt);
            img_gridview_txt.setAdapter(mNetImgAdapterTxt);//描述图片上传，在原有图片上面进行修改
            // Tapping any grid item offers delete (option 0) or replace (option 1) for that
            // position.
            img_gridview_txt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String[] options = {"删除图片", "替换图片"};
                    showImageOptionTxt(options, i);
                }
            });

            // Edit mode fetches the stored refund so the reason, amount, remark and images are
            // prefilled. Until it arrives, processRefund refuses to submit.
            if (mUpdate == 1) {//查询退款信息
                getLoadingDialog();
                cancelBackGoodRelease(mComItem);
            }
        }

    }

    private void cancelBackGoodRelease(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean com) {
        // Queries the stored refund for this item and user. Code "0" with a non-empty result
        // stores the first entry and prefills the form. An empty result or any other code shows a
        // toast and closes the screen. A network error only dismisses the dialog and leaves the
        // screen open without mQueryOrderRefund.
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_COMMODITY_ORDER_REFUND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("orderCommodityId", com.getId())
                .transitionToRequest()
                .builder(QueryCommodityOrderRefund.class, new OnIsRequestListener<QueryCommodityOrderRefund>() {
                    @Override
                    public void onNext(QueryCommodityOrderRefund response) {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode())) {
                            if (response != null && response.getResult() != null && response.getResult().size() > 0 && response.getResult().get(0) != null) {
                                mQueryOrderRefund = response.getResult().get(0);
                                fillWholeMessage(response.getResult().get(0));
                            } else {
                                getLoadingDialog().dismiss();
                                ToastUtil.showToast(getApplicationContext(), "该退款信息不存在");
                                finish();
                            }
                        } else {
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();

    }

    private void fillWholeMessage(QueryCommodityOrderRefund.ResultBean bean) {
        // The tag holds the numeric reason type that submission reads back. Types 0 to 4 map to
        // the same texts as showOperationDialog's choices, and any other type leaves the text
        // empty, which then fails validation.
        tk_rename.setTag(bean.getType());
        String type = "";
        if (bean.getType() == 0) {
            type = "质量不行";
        } else if (bean.getType() == 1) {
            type = "服务不周";
        } else if (bean.getType() == 2) {
            type = "与宣传不符";
        } else if (bean.getType() == 3) {
            type = "存在欺诈行为";
        } else if (bean.getType() == 4) {
            type = "其它";
        }
        tk_rename.setText(type);
        // The computed order total shown by initData is replaced with the stored refund amount.
        tuik_money.setText("￥" + bean.getPrice());

        tuik_shuoming.setText(bean.getRemark());

        // Stored images are appended as network items, so they are shown in the grid and
        // resubmitted by their stored file names.
        List<QueryCommodityOrderRefund.ResultBean.ImgBean> imgsTxt = bean.getImg();
        if (imgsTxt != null && imgsTxt.size() > 0) {
            for (QueryCommodityOrderRefund.ResultBean.ImgBean ii : imgsTxt) {
                NetGridViewImageAdapter.ImageInnerItem inner = new NetGridViewImageAdapter.ImageInnerItem();
                inner.setNetImage(true);
                inner.setInnerNetImageUrl(ii.getPathUrl());
                inner.setNetImageFileName(ii.getPath());
                mImgItemsTxt.add(inner);
            }
            mNetImgAdapterTxt.notifyDataSetChanged();
        }

    }

    private void processRefund() {
        // Validation runs on the visible text, so an unset reason is caught here before its tag is
        // read.
        String t_tk_name = tk_rename.getText().toString();
        if (t_tk_name == null || t_tk_name.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "退款原因不能为空");
            return;
        }
        String shuoming = tuik_shuoming.getText().toString();
        if (shuoming == null || shuoming.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "退款说明不能为空");
            return;
        }
        // The remark must be 1 to 50 characters after trimming. For example, 51 non-blank
        // characters are rejected.
        if (shuoming.trim().length() > 50) {
            ToastUtil.showToast(getApplicationContext(), "退款说明长度1-50");
            return;
        }
        int type = (int) tk_rename.getTag();

        // Edit mode cannot submit until the stored refund has been loaded.
        if (mUpdate == 1 && mQueryOrderRefund == null) {
            ToastUtil.showToast(getApplicationContext(), "退款信息加载失败");
            return;
        }

        // Resets per-attempt state so success counting starts at zero and any pending replace
        // index is dropped.
        mUploadSuccessItems.clear();
        mChangeImageTxt = -1;

        QUMITipDialog dialog = getLoadingDialog();
        // The dialog is non-cancelable so the user cannot act while names are fetched and files
        // upload. The paths that end an attempt dismiss it.
        dialog.setCancelable(false);
        dialog.show();

        if (mUpdate == 1 && mQueryOrderRefund != null) {
            int fileSize = 0;
            for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
                if (!inner.isNetImage() && inner.getFile() != null) {
                    fileSize++;
                }
            }
            // With no new local files in edit mode, only the stored names are sent. For example,
            // stored p1 and p2 give "p1,p2".
            if (fileSize == 0) {//没有新增的本地图片，只提交网络图片
                String introduceImg = "";
                for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
                    if (inner.isNetImage() && inner.getInnerNetImageUrl() != null && inner.getNetImageFileName() != null) {
                        introduceImg += inner.getNetImageFileName() + ",";
                    }
                }

                introduceImg = introduceImg.length() > 0 ? introduceImg.substring(0, introduceImg.length() - 1) : introduceImg;
                updateRefund((Integer) tk_rename.getTag(), tuik_shuoming.getText().toString(), introduceImg);
            } else {
                getUploadFileNames();
            }

        } else {
            // A new refund always goes through getUploadFileNames, which submits with no img when
            // there are no local files.
            getUploadFileNames();//上传服务器，得到返回的图片名字，更新订单
        }
    }

    private void addRefund(int type, String shuoming, String imgs) {
        // Posts a new refund tied to the order item. On code "0" it returns RESULT_OK to the
        // caller and closes. Otherwise it shows the server message and stays open so the user can
        // retry.
        RxRequestJsonObjectEntity re = RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_COMMODITY_ORDER_REFUND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("orderCommodityId", mComItem.getId())
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("type", type)
                .addEntityParameter("remark", shuoming.trim());
        // img is left out of the request entirely when null, which happens when no images were
        // uploaded.
        if (imgs != null) {
            re = re.addEntityParameter("img", imgs);
        }
        re.transitionToRequest().builder(RefundGoodBean.class, new OnIsRequestListener<RefundGoodBean>() {
            @Override
            public void onNext(RefundGoodBean response) {
                getLoadingDialog().dismiss();
                if ("0".equals(response.getCode())) {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                    Intent intent = new Intent();
                    RefundApplyActivity.this.setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getLoadingDialog().dismiss();
                ToastUtil.showToast(getApplicationContext(), e.getMessage());
            }
        }).requestRxNoHttp();
    }

    private void updateRefund(int type, String shuoming, String imgs) {
        // Works like addRefund but identifies the record by the stored refund's id rather than the
        // order item, so mQueryOrderRefund must already be loaded.
        RxRequestJsonObjectEntity re = RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_COMMODITY_ORDER_REFUND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", mQueryOrderRefund.getId())
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("type", type)
                .addEntityParameter("remark", shuoming.trim());


        if (imgs != null) {
            re = re.addEntityParameter("img", imgs);
        }
        re.transitionToRequest().builder(RefundGoodBean.class, new OnIsRequestListener<RefundGoodBean>() {
            @Override
            public void onNext(RefundGoodBean response) {
                getLoadingDialog().dismiss();
                if ("0".equals(response.getCode())) {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                    Intent intent = new Intent();
                    RefundApplyActivity.this.setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getLoadingDialog().dismiss();
                ToastUtil.showToast(getApplicationContext(), e.getMessage());
            }
        }).requestRxNoHttp();
    }

    private void getUploadFileNames() {
        // Counts local images and then requests exactly that many file names from the server.
        // filesUpload later checks the count again against the list.
        int fileSize = 0;
        for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
            if (!inner.isNetImage() && inner.getFile() != null) {
                fileSize++;
            }
        }
        if (fileSize == 0) {
            if (mUpdate == 1) {
                // With no local files the request is submitted directly with img null, skipping
                // the name request and the uploads.
                updateRefund((Integer) tk_rename.getTag(), tuik_shuoming.getText().toString(), null);
            } else {
                addRefund((Integer) tk_rename.getTag(), tuik_shuoming.getText().toString(), null);
            }
        } else {
            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.QUERY_UPLOAD_FILE_NAMES)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("num", fileSize)
                    .transitionToRequest()
                    .builder(FileName.class, new OnIsRequestListener<FileName>() {
                        @Override
                        public void onNext(FileName response) {
                            // Only code "0" with a non-empty name list proceeds to upload. Every
                            // other outcome dismisses the dialog and ends the attempt.
                            if ("0".equals(response.getCode())) {
                                if (response.getResult() != null && response.getResult().size() > 0) {
                                    filesUpload(response.getResult());
                                } else {
                                    getLoadingDialog().dismiss();
                                    ToastUtil.showToast(RefundApplyActivity.this, "获取文件名失败");
                                }
                            } else {
                                getLoadingDialog().dismiss();
                                ToastUtil.showToast(RefundApplyActivity.this, response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(RefundApplyActivity.this, e.getMessage());//获取文件名失败
                        }
                    }).requestRxNoHttp();
        }
    }

    private void filesUpload(List<String> names) {//阿里云上传文件
        // Pairs server names with local files by position: the i-th local item in list order gets
        // the i-th name. For example, names [n1, n2] and files f1, f2 upload f1 as n1.jpg and f2
        // as n2.jpg.
        int fileSize = 0;
        List<File> goodFilesTxt = new ArrayList<>();
        for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
            if (!inner.isNetImage() && inner.getFile() != null) {
                fileSize++;
                goodFilesTxt.add(inner.getFile());
            }
        }
        // The counts are compared again because the list can change while the names are being
        // fetched. On a mismatch the attempt stops instead of pairing files with the wrong names.
        if (names.size() != fileSize) {
            getLoadingDialog().dismiss();
            ToastUtil.showToast(this, "上传文件与文件名数量不匹配");
            return;
        }

        // The list is replaced rather than appended to, so the handler builds img only from this
        // attempt's names.
        mGoodNamesTxt = new ArrayList<>();
        for (int index = 0; index < names.size(); index++) {
            mGoodNamesTxt.add(names.get(index) + ".jpg");
        }
        // Each file starts its own thread, so uploads run concurrently and their success messages
        // reach the handler in any order.
        for (int i = 0; i < mGoodNamesTxt.size(); i++) {
            String name = mGoodNamesTxt.get(i);
            upLoad(name, goodFilesTxt.get(i));
        }
    }

    private void upLoad(final String fileName, final File upLoadFile) {
        // Uploads one file as a multipart object on a background thread. On success it posts what
        // 2 with the object name, and on any exception it posts what 3 with an error text.
        final String BUCKET_NAME = "dhth";//bucketName

        new Thread() {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(BUCKET_NAME, fileName);
                    InitiateMultipartUploadResult initResult = mOSS.initMultipartUpload(init);
                    String uploadId = initResult.getUploadId();

                    // Parts are at most 10 MB. For example, a 25 MB file is sent as parts 1, 2 and
                    // 3 of 10, 10 and 5 MB.
                    long partSize = 10 * 1024 * 1024; // 设置分片大小为10M

                    int currentIndex = 1;

                    File uploadFile = upLoadFile;

                    InputStream input = new FileInputStream(uploadFile);
                    long fileLength = uploadFile.length();
                    long uploadedLength = 0;
                    List<PartETag> partETags = new ArrayList<>();
                    try {
                        while (uploadedLength < fileLength) {
                            // The last part takes the remainder. The int cast cannot overflow
                            // because partLength never exceeds 10 MB.
                            int partLength = (int) Math.min(partSize, (fileLength - uploadedLength));
                            byte[] partData = IOUtils.readStreamAsBytesArray(input, partLength);
                            UploadPartRequest uploadPart = new UploadPartRequest(BUCKET_NAME, fileName, uploadId, currentIndex);
                            uploadPart.setPartContent(partData);
                            UploadPartResult uploadPartResult = mOSS.uploadPart(uploadPart);
                            // Part numbers start at 1 and the ETags are collected in upload order
                            // for the completion request.
                            partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));
                            uploadedLength += partLength;
                            currentIndex++;
                        }
                    } finally {
                        // The stream is closed even if a part upload throws. The exception still
                        // reaches the outer catch and becomes a what 3 message.
                        input.close();
                    }


                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(BUCKET_NAME, fileName, uploadId, partETags);
                    CompleteMultipartUploadResult completeResult = mOSS.completeMultipartUpload(complete);
                    Logger.e("success Location V" + uploadFile.getName() + ":" + completeResult.getLocation());
                    Logger.e("spend time " + (System.currentTimeMillis() - startTime));
                    // The success message is posted only after completeMultipartUpload returns, so
                    // the handler counts only whole objects.
                    Message message = mHandler.obtainMessage();
                    message.what = 2;
                    message.obj = fileName;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    Message message = mHandler.obtainMessage();
                    message.what = 3;
                    message.obj = "upload " + fileName + ":" + e.getMessage();
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }

            }
        }.start();
    }

    @OnClick({R.id.button_title_left, R.id.add, R.id.tuikuan_yuan, R.id.tuikuan_addimge})
    @Override
    public void onClick(View v) {
        // Back closes the screen, tuikuan_yuan opens the reason choices, add submits, and
        // tuikuan_addimge opens the picker in multi-select mode without cropping.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tuikuan_yuan:
                showOperationDialog(R.array.tk_release);
                break;
            case R.id.add:
                processRefund();
                break;
            case R.id.tuikuan_addimge:
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                intent.putExtra("multiMode", true);
                intent.putExtra("isCrop", false);
                startActivityForResult(intent, MESSAGE_ADD_IMG_TXT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picked image is compressed on its own thread and arrives at the handler as what 0.
        // In append mode the grid order therefore follows compression completion, not selection
        // order.
        if (requestCode == MESSAGE_ADD_IMG_TXT && resultCode == RESULT_OK && data != null) {

            boolean isOrigin = data.getBooleanExtra("isOrigin", false);
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                for (ImageItem imageItem : images) {
                    File imageFileSource = new File(imageItem.path);
                    try {
                        processZipImage(imageFileSource, 0); //通知handler中修改界面
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mHandler.sendEmptyMessage(1);
            }
        } else if (requestCode == MESSAGE_ADD_IMG_TXT) {
            mChangeImageTxt = -1;
        }
    }

    /**
     * 图片上传前压缩处理
     */
    private void processZipImage(File oldFile, final int whatIndex) {
        // Compression runs off the main thread. On success the compressed file is posted with
        // whatIndex as the message code, and both callers pass 0. On error nothing is posted, so
        // that image is not added.
        new Thread() {
            @Override
            public void run() {
                Luban.with(mContext)
                        .load(oldFile)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File newFile) {
                                String path = newFile.getAbsolutePath();

                                Message message = mHandler.obtainMessage();
                                message.obj = newFile;
                                message.what = whatIndex;
                                mHandler.sendMessage(message);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }).launch();
            }
        }.start();
    }

    /**
     * 提供图片删除、替换选项
     */
    private void showImageOptionTxt(String[] options, final int index) {
        // Option 0 deletes the item at index and shows or hides the add button based on the new
        // count. Option 1 records the index in mChangeImageTxt and opens a single-select picker,
        // so the result replaces that item.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {//删除图片操作
                    // Deleting a stored network image drops its name from the img list sent on
                    // update, because only items still in the list are joined.
                    mImgItemsTxt.remove(index);
                    if (mImgItemsTxt.size() >= MESSAGE_TOTAL_IMG_NUMBER) {
                        message_add_imge_txt.setVisibility(View.GONE);
                    } else {
                        message_add_imge_txt.setVisibility(View.VISIBLE);
                    }
                    mNetImgAdapterTxt.notifyDataSetChanged();
                } else {
                    mChangeImageTxt = index;
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra("multiMode", false);
                    intent.putExtra("isCrop", false);
                    startActivityForResult(intent, MESSAGE_ADD_IMG_TXT);
                }
            }
        });
        builder.show().setCanceledOnTouchOutside(true);
    }

    private void showOperationDialog(int arrayOpertion) {
        // Choices 0 to 4 map to reason types 0 to 4. The tag carries the type that submission
        // reads back, and the text is what processRefund validates.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(arrayOpertion, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        tk_rename.setTag(0);
                        tk_rename.setText("质量不行");
                        break;
                    case 1:
                        tk_rename.setTag(1);
                        tk_rename.setText("服务不周");
                        break;
                    case 2:
                        tk_rename.setTag(2);
                        tk_rename.setText("与宣传不符");
                        break;
                    case 3:
                        tk_rename.setTag(3);
                        tk_rename.setText("存在欺诈行为");
                        break;
                    case 4:
                        tk_rename.setTag(4);
                        tk_rename.setText("其它");
                        break;

                }
            }
        });
        builder.show().setCanceledOnTouchOutside(true);
    }

    private QUMITipDialog getLoadingDialog() {
        // Creates one loading dialog lazily and reuses it, so show and dismiss calls from any path
        // act on the same instance.
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }
}
