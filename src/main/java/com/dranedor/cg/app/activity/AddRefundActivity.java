/*
 * Lets a user file a refund request for an order, or edit an existing one, with a remark and
 * optional photos. initWidget reads the order and the mode from the intent, lists the selected
 * commodities, and sets up the photo grid, storage client and message handler; in edit mode it
 * then loads the stored request. Picked photos are compressed on background threads and reach the
 * grid through handler message 5. On submit, local photos first get names from the server, each is
 * uploaded in parts on its own thread, and handler message 2 counts completions; once every local
 * photo is in, the joined names go to addRefund or updateCommodityOrderRefund. Message 3 reports a
 * failed upload and offers a retry, and all these steps share the grid list mImgItemsTxt.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NetGridViewImageAdapter;
import com.dranedor.cg.app.adapter.SelectGoodsAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.QueryCommodityOrderRefund;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.UserOrder;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.dialog.SuccessDialog;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.MultiImageShowGridView;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddRefundActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.edit_txt)
    EditText edit_txt;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.submit)
    TextView submit;

    @Bind(R.id.img_gridview_txt)
    MultiImageShowGridView img_gridview_txt;//选择器

    /**
     * Read from the intent extra "type", which defaults to 0 when absent; only the value 1 selects
     * edit mode, and any other value is handled as a new request.
     */
    private int type;//1=修改   0 =新增

    /**
     * The order passed in as the serializable extra "orderinfo"; its commodities feed the list,
     * and its id is sent by addRefund and getUpdateData.
     */
    private UserOrder.ResultBean mOrderItem = null;
    private SelectGoodsAdapter adapter;
    /**
     * Only the commodities marked selected, filled once by initRecyclerView; addRefund joins their
     * ids.
     */
    private List<UserOrder.ResultBean.CommodityBean> commodity = new ArrayList<>();

    /**
     * The stored refund record from getUpdateData; it stays null in new mode and until that
     * request succeeds, and updateCommodityOrderRefund reads its id.
     */
    private QueryCommodityOrderRefund.ResultBean updatebean;
    private WeakHandler mHandler = null;
    private User mLoginUser = null;
    /**
     * Names whose upload finished, kept without duplicates; cleared at the start of each
     * filesUpload run and compared with the local photo count in handler message 2.
     */
    private List<String> mUploadSuccessItems = new ArrayList<>();
    /**
     * Grid items are server images, local compressed photos and the add tile. New entries are
     * inserted at index 0, so the tile created in initAll stays at the end, and the click listener
     * treats the last position as "add".
     */
    private List<NetGridViewImageAdapter.ImageInnerItem> mImgItemsTxt = new ArrayList<>();
    private NetGridViewImageAdapter mNetImgAdapterTxt = null;
    /**
     * Grid index to drop when the next picker result arrives; -1 means the pick adds a photo
     * instead of replacing one.
     */
    private int mReplaceIndex = -1;

    /**
     * Upload names with ".jpg" appended, in the same order as the local files; null until
     * filesUpload first runs.
     */
    private List<String> mGoodNamesTxt = null;
    private OSSClient mOSS = null;

    /**
     * Used only as 6 - 1 = 5, the message code that processZipImage posts and handler case 5
     * handles.
     */
    private static final int MESSAGE_TOTAL_IMG_NUMBER = 6;
    /**
     * One request code serves both the add pick and the replace pick, so onActivityResult tells
     * them apart only by mReplaceIndex.
     */
    private static final int MESSAGE_ADD_IMG_TXT = 202;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_refund;
    }

    @Override
    protected void initWidget() {
        text_title.setText("退款申请");
        mLoginUser = (User) getDataKeeper().get("user");

        // Without an intent or extras there is no order to refund, so the screen closes at once.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        mOrderItem = (UserOrder.ResultBean) bundle.getSerializable("orderinfo");
        type = intent.getIntExtra("type", 0);
        //如果是修改，则全部订单选中状态
        if (type == 1) {
            for (UserOrder.ResultBean.CommodityBean bean : mOrderItem.getCommodity()) {
                bean.setSelect(true);
            }
        }

        // The order matters: initAll creates the grid adapter that initMsg notifies when
        // getUpdateData returns, so the request is sent last.
        initRecyclerView();
        initAll();
        if (type == 1) {
            getUpdateData();
        }
    }

    /**
     * Copies the selected commodities into commodity and shows them in a vertical list; commodity
     * is not cleared first, so a second call would list them twice.
     */
    public void initRecyclerView() {
        //选出选中的商品 只显示选中的商品
        for (UserOrder.ResultBean.CommodityBean bean:mOrderItem.getCommodity()){
            if (bean.isSelect()){
                commodity.add(bean);
            }
        }

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // With nested scrolling off, the list does not scroll on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        adapter = new SelectGoodsAdapter(commodity,mContext,false);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData() {

    }

    /**
     * Must run before any pick or submit, because those paths use mOSS, mHandler and
     * mNetImgAdapterTxt, which are created only here.
     */
    public void initAll(){
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        mOSS = new OSSClient(this, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        // The add tile is marked local but has no file, so every count of uploadable photos, which
        // requires a file, leaves it out.
        NetGridViewImageAdapter.ImageInnerItem innerImg = new NetGridViewImageAdapter.ImageInnerItem();
        Bitmap bmpSource = BitmapFactory.decodeResource(getResources(), R.mipmap.order_image);
        innerImg.setNetImage(false);
        innerImg.setInnerBitmap(bmpSource);
        mImgItemsTxt.add(0, innerImg);
        mNetImgAdapterTxt = new NetGridViewImageAdapter(this, mImgItemsTxt);
        img_gridview_txt.setAdapter(mNetImgAdapterTxt);

        img_gridview_txt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The last position is the add tile and opens a multi-select picker; any other
                // position offers delete or replace for that photo.
                if (position == mImgItemsTxt.size() - 1) {
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra("multiMode", true);//false单选 true多选
                    intent.putExtra("isCrop", false);
                    startActivityForResult(intent, MESSAGE_ADD_IMG_TXT);
                } else if (position != mImgItemsTxt.size() - 1) {
                    String[] options = new String[]{"删除图片", "替换图片"};
                    AddRefundActivity.this.showImageOptionTxt(options, position);
                }
            }
        });


        // Worker threads do not touch the list or the views; they post messages here instead: 2
        // for a finished upload, 3 for a failed one, 5 for a compressed photo.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 2:
                        String commitObject = (String) message.obj;
                        // A name that is not in the current batch is ignored, for example one left
                        // over from an earlier run after a retry replaced mGoodNamesTxt.
                        if (!mGoodNamesTxt.contains(commitObject)) {
                            break;
                        }
                        if (!mUploadSuccessItems.contains(commitObject)) {
                            mUploadSuccessItems.add(commitObject);
                        }

                        // The number of local photos is recounted from the grid on every message
                        // rather than stored once.
                        int fileSize = 0;
                        for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
                            if (!inner.isNetImage() && inner.getFile() != null) {  // 从本地加入的图片
                                fileSize++;
                            }
                        }
                        //上传成功--》将图片名称合成集合 返回
                        if (mUploadSuccessItems.size() == fileSize) {
                            // With names a.jpg and b.jpg, the loop builds "a.jpg,b.jpg," and the
                            // trailing comma is then cut, giving "a.jpg,b.jpg"; an empty list
                            // leaves "".
                            String introduceImg = "";
                            for (String name : mGoodNamesTxt) {
                                introduceImg += name + ",";
                            }
                            introduceImg = introduceImg.length() > 0 ? introduceImg.substring(0, introduceImg.length() - 1) : introduceImg;
                            // Edit mode also appends the kept server images to these names, while
                            // new mode sends these names alone.
                            if (type == 1) {
                                updateCommodityOrderRefund(introduceImg);
                            } else {
                                addRefund(introduceImg);
                            }
                        }

                        break;
                    case 3:
                        // The upload error text is shown with a failure note; one button calls
                        // getUploadFileNames, which asks for fresh names and re-uploads every
                        // local photo, not just the one that failed, and the other button only
                        // dismisses.
                        String errMsg = (String) message.obj;
                        AddRefundActivity.this.showConfirmDialog("", errMsg + getString(R.string.uploadImageFail_stub), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AddRefundActivity.this.getUploadFileNames();
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 5:
                        File newFile = null;
                        try {
                            // Decodes the compressed file into a bitmap and inserts it at index 0
                            // together with its file, which marks it as a photo to upload. A read
                            // or decode error is printed, and that photo is not added.
                            newFile = (File) message.obj;
                            if (newFile != null) {
                                NetGridViewImageAdapter.ImageInnerItem innerImg = new NetGridViewImageAdapter.ImageInnerItem();
                                final InputStream is = new FileInputStream(newFile);
                                final Bitmap bmpSource;
                                try {
                                    bmpSource = BitmapFactory.decodeStream(is);
                                } finally {
                                    // The stream is closed even if decoding throws.
                                    is.close();
                                }
                                innerImg.setNetImage(false);
                                innerImg.setInnerBitmap(bmpSource);
                                innerImg.setFile(newFile);
                                mImgItemsTxt.add(0, innerImg);
                                mNetImgAdapterTxt.notifyDataSetChanged();
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        break;


                }
                return false;
            }
        });

    }

    //判断 是否选择了图片
    public boolean updateImage() {
        // Returns true at the first grid item that is local and has a file, that is, a picked
        // photo not yet on the server.
        for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
            //有图片  && 本地图片
            if (!inner.isNetImage() && inner.getFile() != null) {  // 从本地加入的图片
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the edited remark and the full image list for the stored record, so updatebean must
     * already be set by initMsg. imageNames holds the newly uploaded names, and each grid item
     * with a server file name is appended: with "a.jpg" and a kept "x.jpg" the server gets
     * "a.jpg,x.jpg", and with "" it gets only the kept names.
     */
    public void updateCommodityOrderRefund(String imageNames){
        String image = imageNames;
        for(NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
            if (inner.getNetImageFileName() != null) {  // 网络加载获取的图片
                if (image.equals("")) {
                    image = inner.getNetImageFileName();
                }else {
                    image = image + "," + inner.getNetImageFileName();
                }
            }
        }

        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_COMMODITY_ORDER_REFUND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", updatebean.getId())
                .addEntityParameter("remark", edit_txt.getText().toString().trim())
                .addEntityParameter("img", image)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // On code "0" the caller receives RESULT_OK and submit is hidden so the
                        // same request cannot be sent again; the success dialog's button closes
                        // the screen. Any other code shows the server message and leaves submit
                        // usable.
                        if ("0".equals(response.getCode())) {//成功
                            AddRefundActivity.this.setResult(RESULT_OK, new Intent());
                            submit.setVisibility(View.INVISIBLE);
                            SuccessDialog successDialog = new SuccessDialog(mContext, 1);
                            successDialog.setMessage("修改成功");
                            successDialog.setCancelable(false);
                            successDialog.setOnClickSubmit(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        finish();
                                }
                            });

                        } else {
                            ToastUtil.showToast(AddRefundActivity.this, response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(AddRefundActivity.this, "退款申请失败");

                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Creates a refund for the listed commodities; commodity ids 7 and 9 become "7,9". The user id
     * comes from the first entry of the stored login user's result, and image is either the joined
     * upload names or "" when no photo was added.
     */
    public void addRefund(String image){
        String ids = "";
        for (UserOrder.ResultBean.CommodityBean bean:commodity){
            if (ids.equals("")){
                ids = ids + bean.getId();
            }else {
                ids = ids + "," + bean.getId();
            }
        }
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_COMMODITY_ORDER_REFUND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("orderId", mOrderItem.getId())
                .addEntityParameter("orderCommodityId", ids)
                .addEntityParameter("remark", edit_txt.getText().toString().trim())
                .addEntityParameter("img", image)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Handled like the edit request: RESULT_OK is set, submit is hidden, and
                        // the dialog button finishes the screen; any other code shows the server
                        // message.
                        if ("0".equals(response.getCode())) {//成功
                            AddRefundActivity.this.setResult(RESULT_OK, new Intent());
                            submit.setVisibility(View.INVISIBLE);
                            SuccessDialog successDialog = new SuccessDialog(mContext, 1);
                            successDialog.setMessage("申请成功");
                            successDialog.setCancelable(false);
                            successDialog.setOnClickSubmit(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });

                        } else {
                            ToastUtil.showToast(AddRefundActivity.this.getApplicationContext(), response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(AddRefundActivity.this, "退款申请失败");

                    }
                })
                .requestRxNoHttp();
    }


    @Override
    @OnClick({R.id.button_title_left,R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;

            case R.id.submit:

                // Both modes require a remark; an empty or whitespace-only one stops submission
                // with a toast.
                if (TextUtils.isEmpty(edit_txt.getText().toString().trim())){
                    ToastUtil.showToast(getApplicationContext(),"请输入退款原因");
                    return;
                }

                if (type == 1){
                    //修改
                    if (updateImage()){
                        getUploadFileNames();
                    }else {
                        updateCommodityOrderRefund("");
                    }
                }else {
                    /**新增*/
                    if (mImgItemsTxt.size() <= 1){
                        addRefund("");
                    }else {
                        getUploadFileNames();
                    }
                }
                break;
        }
    }

    /**
     * index is a grid position that is never the add tile. Delete removes that item. Replace opens
     * a single-select picker; when a picture comes back through onActivityResult, that item is
     * removed and the new picture is added like any other pick.
     */
    private void showImageOptionTxt(String[] options, final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == 0) {
                    // Removing shifts later items down by one; the add tile is still last because
                    // index is never its position.
                    mImgItemsTxt.remove(index);
                    int num = mImgItemsTxt.size();
                    mNetImgAdapterTxt.notifyDataSetChanged();
                } else {
                    mReplaceIndex = index;
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra("multiMode", false);
                    intent.putExtra("isCrop", false);
                    startActivityForResult(intent, MESSAGE_ADD_IMG_TXT);
                }
            }
        });
        // Tapping outside the option list closes it without any change.
        builder.show().setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mReplaceIndex is read and reset before any check, so a cancelled or failed replace pick
        // cannot turn the next add into a replace.
        int replaceIndex = mReplaceIndex;
        mReplaceIndex = -1;
        if (requestCode == MESSAGE_ADD_IMG_TXT && resultCode == RESULT_OK) {
            //添加图片返回
            if (data != null) {
                boolean isOrigin = data.getBooleanExtra("isOrigin", false);// 原图
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    // The old photo is removed at once, while its replacement arrives later
                    // through message 5 and lands at index 0, not at the old position.
                    if (replaceIndex >= 0) {
                        mImgItemsTxt.remove(replaceIndex);
                        mNetImgAdapterTxt.notifyDataSetChanged();
                    }
                    for (ImageItem imageItem : images) {
                        File imageFileSource = new File(imageItem.path);
                        // Each picked file is compressed on its own thread, so several picks may
                        // reach the grid in any order.
                        try {
                            //图片压缩处理
                            processZipImage(imageFileSource, MESSAGE_TOTAL_IMG_NUMBER - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mHandler.sendEmptyMessage(1);
                }

            }
        }
    }

    /**
     * Runs Luban compression on a new thread and posts the compressed file with what set to
     * whatIndex. A compression error posts nothing, so that photo never reaches the grid.
     */
    private void processZipImage(final File oldFile, final int whatIndex) {
        new Thread() {
            public void run() {
                Luban.with(mContext)
                        .load(oldFile)
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File newFile) {
                                String newFilePath = newFile.getAbsolutePath();
                                Message message = mHandler.obtainMessage();
                                message.obj = newFile;
                                message.what = whatIndex;
                                mHandler.sendMessage(message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                            }
                        }).launch();
            }
        }.start();
    }

    /**
     * 获取文件名称
     */
    private void getUploadFileNames() {
        // Asks the server for as many names as there are local photos. Code "0" with names moves
        // on to filesUpload, code "0" with no names shows the server message, and any other code
        // does nothing further.
        int fileSize = 0;
        for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
            if (!inner.isNetImage() && inner.getFile() != null) {
                fileSize++;
            }
        }
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_UPLOAD_FILE_NAMES)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("num", fileSize)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("上传图片...");
                    }
                })
                .builder(FileName.class, new OnIsRequestListener<FileName>() {
                    @Override
                    public void onNext(FileName response) {
                        if ("0".equals(response.getCode())) {//成功
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                filesUpload(response.getResult());
                            }else {
                                ToastUtil.showToast(AddRefundActivity.this, response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(AddRefundActivity.this, "获取文件名失败");

                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Pairs the server names with the local photos by position, in grid order, and starts one
     * upload thread per pair. If the counts differ, for example because the grid changed after the
     * name request, it stops with a toast and uploads nothing.
     */
    private void filesUpload(List<String> names) {
        int fileSize = 0;
        List<File> goodFilesTxt = new ArrayList<>();
        int goodFileSizeTxt = 0;

        for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
            if (!inner.isNetImage() && inner.getFile() != null) {  // 从本地加入的图片
                fileSize++;
                goodFileSizeTxt++;
                goodFilesTxt.add(inner.getFile());
            }
        }
        if (names.size() != fileSize) {
            ToastUtil.showToast(this,"上传文件与文件名数量不匹配");
            return;
        }

        // A new name list and an emptied success list start the batch, so handler message 2 only
        // counts uploads from this run.
        mGoodNamesTxt = new ArrayList<>();
        mUploadSuccessItems.clear();
        for (int i = 0; i < names.size(); i++) {
            // Each name gets ".jpg", so "abc" is stored as "abc.jpg"; these suffixed names are
            // what the refund request later sends.
            mGoodNamesTxt.add(names.get(i) + ".jpg");
        }

        for (int i = 0; i < mGoodNamesTxt.size(); i++) {
            final String srcCommitObject = mGoodNamesTxt.get(i);
            upLoad(srcCommitObject, goodFilesTxt.get(i));
        }
    }

    /**
     * Uploads one file in parts on a new thread: it starts a multipart upload, sends the parts,
     * then completes with the collected part tags. It posts 2 with the name on success, or 3 with
     * an error text on any exception.
     */
    private void upLoad(final String fileName, final File upLoadFile) {
        new Thread() {

            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();

                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest("dhth", fileName);
                    InitiateMultipartUploadResult initResult = mOSS.initMultipartUpload(init);
                    String uploadId = initResult.getUploadId();
                    // Parts are 10 MiB, so a 25 MiB file is sent as parts 1 to 3 of 10, 10 and 5
                    // MiB.
                    long partSize = 10 * 1024 * 1024;
                    int partNumber = 1;
                    File uploadFile = upLoadFile;
                    InputStream input = new FileInputStream(uploadFile);
                    long fileLength = uploadFile.length();
                    long readLength = 0;
                    List<PartETag> partETags = new ArrayList<PartETag>();
                    try {
                        while (readLength < fileLength) {
                            // min limits the last part to the bytes that remain; the cast to int
                            // cannot overflow, because the value never exceeds partSize.
                            int bufferSize = (int) Math.min(partSize, fileLength - readLength);
                            byte[] buffer = IOUtils.readStreamAsBytesArray(input, bufferSize);
                            UploadPartRequest uploadPart = new UploadPartRequest("dhth", fileName,
                                    uploadId, partNumber);
                            uploadPart.setPartContent(buffer);
                            UploadPartResult uploadPartResult = mOSS.uploadPart(uploadPart);
                            // Part numbers start at 1, and each part's ETag is kept in order for
                            // the completion call.
                            partETags.add(new PartETag(partNumber, uploadPartResult.getETag()));
                            readLength += bufferSize;
                            partNumber += 1;
                        }
                    } finally {
                        // The stream is closed even if a part upload throws; the exception still
                        // reaches the outer catch and becomes message 3.
                        input.close();
                    }
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest("dhth", fileName,
                            uploadId, partETags);
                    CompleteMultipartUploadResult completeResult = mOSS.completeMultipartUpload(complete);
                    Logger.e("success Location V" + uploadFile.getName() + ":" + completeResult.getLocation());
                    Logger.e("spend time " + (System.currentTimeMillis() - startTime));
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


    /**
     * Loads the stored refund request for this order in edit mode; on code "0" initMsg fills the
     * form, otherwise the server message is shown.
     */
    public void getUpdateData(){

        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_COMMODITY_ORDER_REFUND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("orderId", mOrderItem.getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                })
                .builder(QueryCommodityOrderRefund.class, new OnIsRequestListener<QueryCommodityOrderRefund>() {
                    @Override
                    public void onNext(QueryCommodityOrderRefund response) {
                        if ("0".equals(response.getCode())) {//成功
                            initMsg(response);
                        } else {
                            ToastUtil.showToast(AddRefundActivity.this.getApplicationContext(), response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(AddRefundActivity.this, "退款申请失败");

                    }
                })
                .requestRxNoHttp();
    }

    public void initMsg(QueryCommodityOrderRefund data){
        // Takes the first result as the record being edited; updateCommodityOrderRefund reads it
        // later.
        updatebean = data.getResult().get(0);
        edit_txt.setText(updatebean.getRemark());
        // The price is shown with a ¥ prefix, for example 12.5 becomes "¥12.5".
        price.setText("¥" + updatebean.getPrice());
        List<QueryCommodityOrderRefund.ResultBean.ImgBean> imgsTxt = updatebean.getImg();
        if (imgsTxt != null && imgsTxt.size() > 0) {
            // Each stored image becomes a server item at index 0, keeping the add tile last. Its
            // file name is kept so updateCommodityOrderRefund can send it back, and because it has
            // no file it is never counted as an upload.
            for (QueryCommodityOrderRefund.ResultBean.ImgBean ii : imgsTxt) {
                NetGridViewImageAdapter.ImageInnerItem inner = new NetGridViewImageAdapter.ImageInnerItem();
                inner.setNetImage(true);
                inner.setInnerNetImageUrl(ii.getPathUrl());
                inner.setNetImageFileName(ii.getPath());
                mImgItemsTxt.add(0, inner);
            }
            mNetImgAdapterTxt.notifyDataSetChanged();
        }
    }

}
