/*
 * Runs a company certification form with text fields, a license-image grid and a shop-photo grid,
 * an address picker and a date picker, and submits it either as a new application or as an update
 * to one the server returned. Picked images are compressed on a background thread and come back
 * through mHandler as codes 2 or 3, where they become grid items. On submit, local images first
 * get server-issued names from getFileNameYingYe, filesUpload pairs those names with files by
 * position, and upLoad sends each file to OSS on its own thread, reporting code 0 or 1. The
 * handler records each success in mUpLoadSuccessIndex; once the count matches the local files, it
 * joins the names and calls processMessage, or updateMessage when mDianPuBean is set.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.City;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.QueryDianPuAuth;
import com.dranedor.cg.app.bean.RealNameAuthAdd;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.AddressDialog;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.ChangeBirthDialog;
import com.dranedor.cg.app.widget.MultiImageShowGridView;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements View.OnClickListener so the view binder can route every bound click to onClick. It
 * implements AddressDialog.DialogOnSuccess so the address dialog can hand its choice back through
 * success.
 */
public class Qyrzctivity extends BaseActivity implements View.OnClickListener, AddressDialog.DialogOnSuccess {

    private static final int YINGYE_IMG_ONE = 101;
    private static final int YINGYE_IMG_TWO = 102;
    private static final int YINGYE_IMG_THREE = 103;
    private static final int YINGYE_IMG_ADD = 104;

    private static final int DIANPU_IMG_ADD = 111;

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;

    //店铺
    @Bind(R.id.shop_name)
    EditText shop_name;
    @Bind(R.id.shop_user_name)
    EditText shop_user_name;
    @Bind(R.id.shop_regist_code)
    EditText shop_regist_code;
    @Bind(R.id.shop_range)
    EditText shop_range;
    @Bind(R.id.shop_address)
    TextView shop_address;
    @Bind(R.id.shop_issuing)
    EditText shop_issuing;
    @Bind(R.id.dianpu_create_time)
    View dianpu_create_time;
    @Bind(R.id.dianpu_create_timetxt)
    TextView dianpu_create_timetxt;
    @Bind(R.id.dianpu_type_whole)
    View dianpu_type_whole;
    @Bind(R.id.dianpu_type_txt)
    EditText dianpu_type_txt;
    @Bind(R.id.jyqx)
    EditText jyqx;
    @Bind(R.id.img_gridview_one)
    MultiImageShowGridView img_gridview_one;
    @Bind(R.id.img_yingye_add)
    ImageView img_yingye_add;
    @Bind(R.id.img_gridview_two)
    MultiImageShowGridView img_gridview_two;
    @Bind(R.id.img_dianpu_add)
    ImageView img_dianpu_add;


    /**
     * All twelve date fields are filled with today's date in initData.
     */
    private int mYear, mMonth, mDay;
    private int mQiXianEndY, mQiXianEndM, mQiXianEndD;
    private int mQiXianY, mQiXianM, mQiXianD;
    private int mCurrentY, mCurrentM, mCurrentD;

    private boolean mIsUpdateAuth = false;

    /**
     * When non-null, the form edits an earlier application. The bean comes from the intent extras
     * when state is 2, or from the server query in initData. It makes submitMessage and the upload
     * handler call updateMessage instead of processMessage, and its image file names are kept in
     * the update.
     */
    private QueryDianPuAuth.ResultBean mDianPuBean = null;


    //上传成功的文件名称
    private List<String> mUpLoadSuccessIndex = null;

    //营业执照
    private List<NetGridViewImageAdapter.ImageInnerItem> mImgItems = new ArrayList<>();
    /**
     * This adapter backs img_gridview_one over mImgItems. The mChangeImage field below holds the
     * grid position that the next picked license image will replace, or -1 when the image is
     * appended as a new item.
     */
    private NetGridViewImageAdapter mNetImgAdapter = null;
    //标识
    private int mChangeImage = -1;

    //店铺执照
    private List<NetGridViewImageAdapter.ImageInnerItem> mImgItemsTxt = new ArrayList<>();
    /**
     * This adapter backs img_gridview_two over mImgItemsTxt, with mChangeImageTxt playing the same
     * role as mChangeImage for shop photos.
     */
    private NetGridViewImageAdapter mNetImgAdapterTxt = null;
    //标识
    private int mChangeImageTxt = -1;

    /**
     * These hold the server-issued upload names with .jpg appended. filesUpload splits them into
     * license names and shop-photo names, and the handler joins them once every upload has
     * succeeded. Both stay null until filesUpload first runs.
     */
    private List<String> mGoodNames = null;
    private List<String> mGoodNamesTxt = null;

    //Aliyun OSS上传
    private OSSClient mOSS = null;

    private QUMITipDialog mDialog = null;
    /**
     * Holds the state intent extra, or -1 when it is absent. initData ends the screen through a
     * dialog for 0 and 1, and for 2 it reads a serializable bean from the extras.
     */
    private int mState = -1;

    private WeakHandler mHandler = null;

    /**
     * These are the request codes for the image picker. onActivityResult maps them to handler
     * codes 2 and 3, so each compressed file lands in the right grid.
     */
    private final static int MESSAGE_ADD_IMG = 301;
    private final static int MESSAGE_ADD_IMG_TXT = 302;
    /**
     * Holds the tsnum_14 extra. When it is non-blank, initData uses it instead of mState: "0" ends
     * in a dialog, any other value triggers a server query, and "1" also shows the rejection
     * reason and refills the form.
     */
    private String tsNum = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_qyrz;
    }

    @Override
    protected void initWidget() {
        text_title.setText("企业认证");
    }

    @Override
    protected void initData() {
        // The extras are read first because the branch at the end of initData depends on mState,
        // tsNum and mDianPuBean.
        if (mIntent != null) {
            mState = mIntent.getIntExtra("state", -1);
            tsNum = mIntent.getStringExtra("tsnum_14");
            if (mState == 2) {
                Bundle bundle = mIntent.getExtras();
                if (bundle != null) {
                    mDianPuBean = (QueryDianPuAuth.ResultBean) bundle.getSerializable("associationBean");
                }
            }
        }
        // The chained assignment gives each group of four fields the same value. Calendar.MONTH is
        // zero-based, so in March the month fields hold 2.
        final Calendar cal = Calendar.getInstance();
        mYear = mQiXianEndY = mQiXianY = mCurrentY = cal.get(Calendar.YEAR);
        mMonth = mQiXianEndM = mQiXianM = mCurrentM = cal.get(Calendar.MONTH);
        mDay = mQiXianEndD = mQiXianD = mCurrentD = cal.get(Calendar.DAY_OF_MONTH);

        mUpLoadSuccessIndex = new ArrayList<>();

        // Collects what the background threads post. Codes 0 and 1 come from upLoad, and codes 2
        // and 3 come from processZipImage with the compressed file.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0://文件上传成功
                        try {
                            String success = (String) message.obj;
                            // The contains check counts a name once even if the same success is
                            // reported twice, so the size comparison below cannot run past the
                            // file count.
                            if (!mUpLoadSuccessIndex.contains(success)) {
                                mUpLoadSuccessIndex.add(success);
                            }
                            // Local files are recounted the same way getFileNameYingYe counted
                            // them: items that are not net images and have a file. Each such file
                            // received exactly one name and sends one result message.
                            int fileSize = 0;
                            for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItems) {
                                if (!inner.isNetImage()) {
                                    if (inner.getFile() != null) {
                                        fileSize++;
                                    }
                                }
                            }
                            for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
                                if (!inner.isNetImage()) {
                                    if (inner.getFile() != null) {
                                        fileSize++;
                                    }
                                }
                            }
                            // Only the last success triggers submission. For example, two license
                            // files and one shop photo give fileSize 3; the first two messages
                            // only record names, and the third passes this check.
                            if (mUpLoadSuccessIndex.size() == fileSize) {
                                // The names are joined with commas and the final comma is trimmed,
                                // so [a.jpg, b.jpg] becomes "a.jpg,b.jpg". An empty list stays "".
                                String carouselImg = "";
                                for (String index : mGoodNames) {
                                    carouselImg = carouselImg + index + ",";
                                }
                                if (carouselImg.length() > 0) {
                                    carouselImg = carouselImg.substring(0, carouselImg.length() - 1);
                                }
                                String introduceImg = "";
                                for (String index : mGoodNamesTxt) {
                                    introduceImg = introduceImg + index + ",";
                                }
                                if (introduceImg.length() > 0) {
                                    introduceImg = introduceImg.substring(0, introduceImg.length() - 1);
                                }

                                String typeName = dianpu_type_txt.getText().toString();

                                // carouselImg fills the yyzzImg parameter (license grid) and
                                // introduceImg fills authImg (shop grid), following the argument
                                // order of processMessage and updateMessage.
                                if (mDianPuBean == null) {
                                    processMessage(shop_user_name.getText().toString(), shop_regist_code.getText().toString(), shop_range.getText().toString(), shop_address.getText().toString(), shop_issuing.getText().toString(), carouselImg, introduceImg, shop_name.getText().toString(), dianpu_create_timetxt.getText().toString(), jyqx.getText().toString(), typeName);
                                } else {
                                    // On the update path, existing server images are kept by
                                    // placing their stored file names ahead of the new ones. For
                                    // example, one net image x.jpg plus the upload a.jpg gives
                                    // head "x.jpg," and carouselImg "x.jpg,a.jpg".
                                    String head = "";//头
                                    String appendix = "";
                                    for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItems) {
                                        if (inner.isNetImage()) {//是网络图片,拼接
                                            if (inner.getInnerNetImageUrl() != null && inner.getNetImageFileName() != null) {
                                                head = head + inner.getNetImageFileName() + ",";
                                            }
                                        }
                                    }
                                    if (head.length() > 0) {
                                        carouselImg = head + carouselImg;
                                    }
                                    for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
                                        if (inner.isNetImage()) {//是网络图片,拼接
                                            if (inner.getInnerNetImageUrl() != null && inner.getNetImageFileName() != null) {
                                                appendix = appendix + inner.getNetImageFileName() + ",";
                                            }
                                        }
                                    }
                                    if (appendix.length() > 0) {
                                        introduceImg = appendix + introduceImg;
                                    }
                                    updateMessage(shop_user_name.getText().toString(), shop_regist_code.getText().toString(), shop_range.getText().toString(), shop_address.getText().toString(), shop_issuing.getText().toString(), carouselImg, introduceImg, shop_name.getText().toString(), dianpu_create_timetxt.getText().toString(), jyqx.getText().toString(), typeName);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // message.obj holds the text built in upLoad's catch, which names the file and
                    // the exception message.
                    case 1:
                        String errMsg = (String) message.obj;
                        //文件上传失败
                        ToastUtil.showToast(Qyrzctivity.this, errMsg);
                        // The first button retries the whole round. It clears the success record
                        // and asks the server for a fresh set of names, so every local file is
                        // uploaded again, not only the one that failed. The second button only
                        // dismisses the dialog.
                        showConfirmDialog("", errMsg + getString(R.string.uploadImageFail_stub), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mUpLoadSuccessIndex.clear();
                                getFileNameYingYe();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    // A compressed license image from processZipImage arrives here. mChangeImage
                    // decides whether it replaces the tapped item or is appended as a new one.
                    case 2://营业执照压缩完成
                        try {
                            File newFile = (File) message.obj;
                            if (newFile != null) {
                                //如果是选择图片
                                if (mChangeImage != -1) {//替换图片
                                    // The bounds check skips the replacement if the list has
                                    // shrunk since the index was recorded. The index is reset
                                    // either way, so the next pick appends.
                                    if (mImgItems.size() > mChangeImage) {
                                        NetGridViewImageAdapter.ImageInnerItem innerImg = mImgItems.get(mChangeImage);
                                        // Clearing the net flag and URL turns the item into a
                                        // local file. The upload counters then include it, and the
                                        // update path stops listing its old server name.
                                        innerImg.setNetImage(false);
                                        innerImg.setInnerNetImageUrl(null);
                                        InputStream is = new FileInputStream(newFile);
                                        Bitmap bmpSource = BitmapFactory.decodeStream(is);
                                        is.close();
                                        innerImg.setInnerBitmap(bmpSource);
                                        innerImg.setFile(newFile);
                                        mNetImgAdapter.notifyDataSetChanged();
                                    }
                                    mChangeImage = -1;
                                } else {//添加图片
                                    NetGridViewImageAdapter.ImageInnerItem innerImg = new NetGridViewImageAdapter.ImageInnerItem();
                                    InputStream is = new FileInputStream(newFile);
                                    Bitmap bmpSource = BitmapFactory.decodeStream(is);
                                    is.close();
                                    innerImg.setNetImage(false);
                                    innerImg.setInnerBitmap(bmpSource);
                                    innerImg.setFile(newFile);
                                    mImgItems.add(innerImg);
                                    mNetImgAdapter.notifyDataSetChanged();
                                }
                            }
                            // The add button is hidden once there are three license images. Only
                            // fillWholeMessage or a deletion in showImageOption shows it again.
                            if (mImgItems.size() >= 3) {
                                img_yingye_add.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Works like case 2, but for the shop-photo grid, using mChangeImageTxt,
                    // mNetImgAdapterTxt and a limit of five.
                    case 3://店铺照片压缩完成
                        try {
                            File newFile = (File) message.obj;
                            if (newFile != null) {
                                //如果是选择图片
                                if (mChangeImageTxt != -1) {//替换图片
                                    if (mImgItemsTxt.size() > mChangeImageTxt) {
                                        NetGridViewImageAdapter.ImageInnerItem innerImg = mImgItemsTxt.get(mChangeImageTxt);
                                        innerImg.setNetImage(false);
                                        innerImg.setInnerNetImageUrl(null);
                                        InputStream is = new FileInputStream(newFile);
                                        Bitmap bmpSource = BitmapFactory.decodeStream(is);
                                        is.close();
                                        innerImg.setInnerBitmap(bmpSource);
                                        innerImg.setFile(newFile);
                                        mNetImgAdapterTxt.notifyDataSetChanged();
                                    }
                                    mChangeImageTxt = -1;
                                } else {//添加图片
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
                            if (mImgItemsTxt.size() >= 5) {
                                img_dianpu_add.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return false;
            }
        });

        //初始化OSS连接
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
        // mOSS is built from this configuration and shared by every thread that upLoad starts.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        //开启OSS调试日志
        mOSS = new OSSClient(this, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

        //营业执照
        mNetImgAdapter = new NetGridViewImageAdapter(this, mImgItems);
        img_gridview_one.setAdapter(mNetImgAdapter);
        // Tapping a license image offers delete (item 0) or replace (item 1), and showImageOption
        // receives the tapped position.
        img_gridview_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String[] options = {
                        "删除图片", "替换图片"};
                showImageOption(options, position);
            }
        });

        //店铺照片
        mNetImgAdapterTxt = new NetGridViewImageAdapter(this, mImgItemsTxt);
        img_gridview_two.setAdapter(mNetImgAdapterTxt);
        img_gridview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String[] options = {
                        "删除图片", "替换图片"};
                showImageOptionTxt(options, position);
            }
        });

        // Blank means whitespace only, so a tsNum of "  " falls through to the mState switch.
        if (tsNum != null && tsNum.trim().length() > 0) {
            if (tsNum.equals("0")) {
                showResultDialog("实名认证", "已认证！");
            } else {
                // This expects a logged-in user cached under "user" with at least one result
                // entry, and the query sends that entry's id.
                User user = (User) getDataKeeper().get("user");
                User.ResultBean bean = user.getResult().get(0);

                RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_SHOP_ENTERPRISE_AUTH).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                        .addEntityParameter("userId", bean.getId()).transitionToRequest().builder(QueryDianPuAuth.class, new OnIsRequestListener<QueryDianPuAuth>() {
                    @Override
                    public void onNext(QueryDianPuAuth response) {
                        // Only a "0" code with a non-null first result sets mDianPuBean; from then
                        // on, submitMessage takes the update path. Other codes and onError leave
                        // the form unchanged.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0 && response.getResult().get(0) != null) {
                                String msg = response.getResult().get(0).getApplyState() + "";
                                mDianPuBean = response.getResult().get(0);
                            }
                            // The rejection dialog uses showResultDialogEdit, which does not
                            // finish the screen, so the refilled form stays editable.
                            if (tsNum.equals("1")) {
                                if (mDianPuBean != null) {
                                    showResultDialogEdit("实名认证已拒绝", mDianPuBean.getReason());
                                    fillWholeMessage();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).requestRxNoHttp();
            }
        } else {
            // States 0 and 1 show a dialog whose only button calls finish. State 2 keeps the form
            // open so it can be resubmitted.
            switch (mState) {
                case 0:
                    showResultDialog("已认证！");
                    break;
                case 1:
                    showResultDialog("审核中！");
                    break;
                case 2://拒绝
                    mIsUpdateAuth = true;
                    break;
            }
            // A bean taken from the extras (state 2) is copied into the form, and its reason, if
            // any, is shown as a toast.
            if (mDianPuBean != null) {
                if (mDianPuBean.getReason() != null) {
                    ToastUtil.showToast(getApplicationContext(), "拒绝理由：" + mDianPuBean.getReason());
                }
                fillWholeMessage();
            }
        }


    }

    /**
     * Copies mDianPuBean into the form and rebuilds both grids as net items, each holding a
     * display URL and a stored file name; that file name is what an update sends back. mDianPuBean
     * must be non-null. If the bean's image list for a grid is absent or empty, that grid's list
     * stays empty and its add button keeps its current visibility.
     */
    private void fillWholeMessage() {
        mImgItems.clear();
        mImgItemsTxt.clear();
        shop_name.setText(mDianPuBean.getCompanyName());
        shop_user_name.setText(mDianPuBean.getLegalPerson());
        shop_regist_code.setText(mDianPuBean.getZch());
        shop_range.setText(mDianPuBean.getJyfw());
        List<QueryDianPuAuth.ResultBean.AuthImgBean> authImgs = mDianPuBean.getBusLicense();
        if (authImgs != null && authImgs.size() > 0) {
            for (QueryDianPuAuth.ResultBean.AuthImgBean ii : authImgs) {
                NetGridViewImageAdapter.ImageInnerItem inner = new NetGridViewImageAdapter.ImageInnerItem();
                inner.setNetImage(true);
                inner.setInnerNetImageUrl(ii.getPathUrl());
                inner.setNetImageFileName(ii.getPath());
                mImgItems.add(inner);
            }
            // Applies the same three-image limit as the picker path, so a bean carrying three
            // license images hides the add button.
            if (mImgItems.size() >= 3) {
                img_yingye_add.setVisibility(View.GONE);
            } else {
                img_yingye_add.setVisibility(View.VISIBLE);
            }
            mNetImgAdapter.notifyDataSetChanged();
        }
        // The shop-photo grid is filled from getAuthImg, capped for adding at five images.
        List<QueryDianPuAuth.ResultBean.AuthImgBean> busImgs = mDianPuBean.getAuthImg();
        if (busImgs != null && busImgs.size() > 0) {
            for (QueryDianPuAuth.ResultBean.AuthImgBean ii : busImgs) {
                NetGridViewImageAdapter.ImageInnerItem inner = new NetGridViewImageAdapter.ImageInnerItem();
                inner.setNetImage(true);
                inner.setInnerNetImageUrl(ii.getPathUrl());
                inner.setNetImageFileName(ii.getPath());
                mImgItemsTxt.add(inner);
            }
            if (mImgItemsTxt.size() >= 5) {
                img_dianpu_add.setVisibility(View.GONE);
            } else {
                img_dianpu_add.setVisibility(View.VISIBLE);
            }
            mNetImgAdapterTxt.notifyDataSetChanged();
        }
        shop_address.setText(mDianPuBean.getBusAddress());
        dianpu_create_timetxt.setText(mDianPuBean.getExtTime());
        dianpu_type_txt.setText(mDianPuBean.getTypeName());
        jyqx.setText(mDianPuBean.getJyqx());
        shop_issuing.setText(mDianPuBean.getFzjg());
    }


    /**
     * Posts a new application with the current user's id and the form values; the two image
     * parameters are comma-joined stored names. A "0" code shows the server message in a dialog
     * that finishes the screen. Any other code, or a request error, only shows a toast.
     */
    private void processMessage(String legalPerson, String zch, String jyfw,
                                String busAddress, String fzjg, String yyzzImg, String authImg, String companyName, String createTime, String jyqx, String companyType) {
        User user = (User) getDataKeeper().get("user");
        User.ResultBean bean = user.getResult().get(0);

        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_SHOP_ENTERPRISE_AUTH).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId()).addEntityParameter("legalPerson", legalPerson).addEntityParameter("zch", zch)
                .addEntityParameter("jyfw", jyfw).addEntityParameter("busAddress", busAddress)
                .addEntityParameter("extTime", createTime)
                .addEntityParameter("typeName", companyType)
                .addEntityParameter("jyqx", jyqx)
                .addEntityParameter("fzjg", fzjg)
                .addEntityParameter("yyzzImg", yyzzImg)
                .addEntityParameter("authImg", authImg)
                .addEntityParameter("companyName", companyName)
                .transitionToRequest().builder(RealNameAuthAdd.class, new OnIsRequestListener<RealNameAuthAdd>() {
            @Override
            public void onNext(RealNameAuthAdd response) {
                if ("0".equals(response.getCode())) {
                    showResultDialog("操作结果", response.getMsg());
                } else {
                    ToastUtil.showToast(Qyrzctivity.this, response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(Qyrzctivity.this, e.getMessage());
            }
        }).requestRxNoHttp();
    }


    /**
     * Takes the same parameters and handles results the same way as processMessage, but posts to
     * the update endpoint. Its image strings hold kept server names as well as new uploads.
     */
    private void updateMessage(String legalPerson, String zch, String jyfw,
                               String busAddress, String fzjg, String yyzzImg, String authImg, String companyName, String createTime, String jyqx, String companyType) {
        User user = (User) getDataKeeper().get("user");
        User.ResultBean bean = user.getResult().get(0);

        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_SHOP_ENTERPRISE_AUTH).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId()).addEntityParameter("legalPerson", legalPerson).addEntityParameter("zch", zch)
                .addEntityParameter("jyfw", jyfw).addEntityParameter("busAddress", busAddress)
                .addEntityParameter("extTime", createTime)
                .addEntityParameter("typeName", companyType)
                .addEntityParameter("jyqx", jyqx)
                .addEntityParameter("fzjg", fzjg)
                .addEntityParameter("yyzzImg", yyzzImg)
                .addEntityParameter("authImg", authImg)
                .addEntityParameter("companyName", companyName)
                .transitionToRequest().builder(RealNameAuthAdd.class, new OnIsRequestListener<RealNameAuthAdd>() {
            @Override
            public void onNext(RealNameAuthAdd response) {
                if ("0".equals(response.getCode())) {
                    showResultDialog("操作结果", response.getMsg());
                } else {
                    ToastUtil.showToast(Qyrzctivity.this, response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(Qyrzctivity.this, e.getMessage());
            }
        }).requestRxNoHttp();
    }

    /**
     * Handles the seven ids that the view binder attaches. The two add buttons reset their change
     * index first, so the picked image is appended rather than substituted.
     */
    @OnClick({R.id.button_title_left, R.id.save, R.id.img_yingye_add, R.id.img_dianpu_add, R.id.shop_address, R.id.dianpu_create_time, R.id.dianpu_type_whole})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            //提交
            case R.id.save:
                submitMessage();
                break;
            //营业执照
            case R.id.img_yingye_add:
                mChangeImage = -1;
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                intent.putExtra("multiMode", false);
                intent.putExtra("isCrop", false);
                startActivityForResult(intent, MESSAGE_ADD_IMG);

                break;
            //认证信息
            case R.id.img_dianpu_add:
                mChangeImageTxt = -1;
                Intent intentTxt = new Intent(mContext, ImageGridActivity.class);
                intentTxt.putExtra("multiMode", false);
                intentTxt.putExtra("isCrop", false);
                startActivityForResult(intentTxt, MESSAGE_ADD_IMG_TXT);

                break;
            // Opens the region picker with the city data cached under "city". The choice comes
            // back through success.
            case R.id.shop_address:
                //地址选择
                City tCity = (City) getDataKeeper().get("city");
                AddressDialog ad = new AddressDialog(Qyrzctivity.this, tCity, Qyrzctivity.this);
                ad.show();
                break;
            case R.id.dianpu_create_time:
                ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(mContext);
                // When the field is empty, the picker starts at 1990-1-1. Otherwise the text is
                // split on '-' as year, month and day, and parsing stops at the first bad part
                // while keeping the values already read. For example, "2015-07" sets year 2015 and
                // month 7, then values[2] is out of range, so day stays 1.
                int year = 1990, month = 1, day = 1;
                if (!StringUtil.isEmpty(dianpu_create_timetxt.getText().toString())) {
                    try {
                        String[] values = dianpu_create_timetxt.getText().toString().split("-");
                        year = Integer.valueOf(values[0]).intValue();
                        month = Integer.valueOf(values[1]).intValue();
                        day = Integer.valueOf(values[2]).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mChangeBirthDialog.setDate(year, month, day);
                mChangeBirthDialog.show();
                mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {

                    @Override
                    public void onClick(String year, String month, String day) {
                        dianpu_create_timetxt.setText(BaseUtil.getFormatDate(year, month, day));
                    }
                });
                break;
        }
    }


    /**
     * Validates the form, resets the upload bookkeeping, then picks a route. A new application
     * always uploads first. An update with no new local files is sent at once; otherwise it
     * uploads first and the handler sends it when all uploads are done.
     */
    private void submitMessage() {
        String name = shop_name.getText().toString();
        // Length checks use the trimmed text, so " A " trims to "A" of length 1 and fails the 2-50
        // rule.
        if (name == null || name.trim().length() <= 0) {
            ToastUtil.showToast(this, "公司名称不能为空");
            return;
        }
        if (name.trim().length() < 2 || name.trim().length() > 50) {
            ToastUtil.showToast(this, "公司名长度2-50");
            return;
        }
        // At least one license image, local or net, is required; the shop-photo grid may be empty.
        if (mImgItems.size() <= 0) {
            ToastUtil.showToast(this, "请选择营业执照文件");
            return;
        }
        String address = shop_address.getText().toString();
        if (address == null || address.trim().length() <= 0) {
            ToastUtil.showToast(this, "经营地址不能为空");
            return;
        }
        if (address.trim().length() < 3 || address.trim().length() > 100) {
            ToastUtil.showToast(getApplicationContext(), "经营地址长度3-100");
            return;
        }
        // Clearing the success record makes the handler count only this round's uploads. Resetting
        // both change indices makes any compression result still pending append instead of
        // replace.
        mUpLoadSuccessIndex.clear();
        mChangeImage = -1;
        mChangeImageTxt = -1;
        if (mDianPuBean == null) {
            getFileNameYingYe();
        } else {
            //进行更新
            int fileSize = 0;
            for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItems) {
                if (!inner.isNetImage()) {
                    if (inner.getFile() != null) {
                        fileSize++;
                    }
                }
            }
            for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
                if (!inner.isNetImage()) {
                    if (inner.getFile() != null) {
                        fileSize++;
                    }
                }
            }
            // With nothing to upload, the payload is just the kept server names, joined as in the
            // handler, so net items x.jpg and y.jpg give "x.jpg,y.jpg".
            if (fileSize == 0) {
                //没有文件上传
                String carouselImg = "";
                for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItems) {
                    if (inner.isNetImage()) {//是网络图片,拼接
                        if (inner.getInnerNetImageUrl() != null && inner.getNetImageFileName() != null) {
                            carouselImg = carouselImg + inner.getNetImageFileName() + ",";
                        }
                    }
                }
                if (carouselImg.length() > 0) {
                    carouselImg = carouselImg.substring(0, carouselImg.length() - 1);
                }
                String introduceImg = "";
                for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
                    if (inner.isNetImage()) {//是网络图片,拼接
                        if (inner.getInnerNetImageUrl() != null && inner.getNetImageFileName() != null) {
                            introduceImg = introduceImg + inner.getNetImageFileName() + ",";
                        }
                    }
                }
                if (introduceImg.length() > 0) {
                    introduceImg = introduceImg.substring(0, introduceImg.length() - 1);
                }
                String companyType = dianpu_type_txt.getText().toString();
                updateMessage(shop_user_name.getText().toString(), shop_regist_code.getText().toString(), shop_range.getText().toString(), shop_address.getText().toString(), shop_issuing.getText().toString(), carouselImg, introduceImg, shop_name.getText().toString(), dianpu_create_timetxt.getText().toString(), jyqx.getText().toString(), companyType);
            } else {
                getFileNameYingYe();
            }
        }
    }

    /**
     * Asks the server for as many upload names as there are local files in both grids (the num
     * parameter), then passes them to filesUpload. A non-"0" code produces no message. A "0" code
     * with no names shows the server message, and a request error shows a fixed toast.
     */
    private void getFileNameYingYe() {
        int fileSize = 0;
        for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItems) {
            if (!inner.isNetImage()) {
                if (inner.getFile() != null) {
                    fileSize++;
                }
            }
        }
        for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
            if (!inner.isNetImage()) {
                if (inner.getFile() != null) {
                    fileSize++;
                }
            }
        }
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_UPLOAD_FILE_NAMES).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("num", fileSize).transitionToRequest().builder(FileName.class, new OnIsRequestListener<FileName>() {
            @Override
            public void onNext(FileName response) {
                if ("0".equals(response.getCode())) {
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        //文件名ok,开始上传
                        filesUpload(response.getResult());
                    } else {
                        ToastUtil.showToast(Qyrzctivity.this, response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(Qyrzctivity.this, "获取文件名失败");
            }
        }).requestRxNoHttp();
    }

    /**
     * Pairs each server name with a local file by position: license files first, in grid order,
     * then shop photos.
     */
    private void filesUpload(List<String> names) {
        int fileSize = 0;
        int goodFileSize = 0;
        int goodFileSizeTxt = 0;
        List<File> goodFiles = new ArrayList<>();
        List<File> goodFilesTxt = new ArrayList<>();
        for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItems) {
            if (!inner.isNetImage()) {
                if (inner.getFile() != null) {
                    fileSize++;
                    goodFileSize++;
                    goodFiles.add(inner.getFile());
                }
            }
        }
        for (NetGridViewImageAdapter.ImageInnerItem inner : mImgItemsTxt) {
            if (!inner.isNetImage()) {
                if (inner.getFile() != null) {
                    fileSize++;
                    goodFileSizeTxt++;
                    goodFilesTxt.add(inner.getFile());
                }
            }
        }
        // The pairing depends on the two counts agreeing, so a mismatch stops before any upload
        // starts.
        if (names.size() != fileSize) {
            ToastUtil.showToast(Qyrzctivity.this, "上传文件与文件名数量不匹配");
            return;
        }
        mGoodNames = new ArrayList<>();
        mGoodNamesTxt = new ArrayList<>();
        // For example, two license files and one shop photo with names [n0, n1, n2] give
        // mGoodNames [n0.jpg, n1.jpg] and mGoodNamesTxt [n2.jpg].
        for (int index = 0; index < names.size(); index++) {
            if (index < goodFileSize) {
                mGoodNames.add(names.get(index) + ".jpg");
            } else {
                mGoodNamesTxt.add(names.get(index) + ".jpg");
            }
        }
        // Each upLoad call starts its own thread. All uploads therefore run at once and report to
        // the handler in whatever order they finish.
        for (int index = 0; index < mGoodNames.size(); index++) {
            String name = mGoodNames.get(index);
            upLoad(name, goodFiles.get(index));
        }
        for (int index = 0; index < mGoodNamesTxt.size(); index++) {
            String name = mGoodNamesTxt.get(index);
            upLoad(name, goodFilesTxt.get(index));
        }
    }

    /**
     * Uploads one file under fileName on a new thread using the OSS multipart API: initiate, send
     * the parts, then complete with the collected ETags. Success posts code 0 with the name. Any
     * exception at any step posts code 1 with a message that names the file.
     */
    private void upLoad(final String fileName, final File upLoadFile) {
        final Thread thread = new Thread() {
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest("dhth", fileName);
                    InitiateMultipartUploadResult initResult = mOSS.initMultipartUpload(init);
                    String uploadId = initResult.getUploadId();

                    // Parts are 10485760 bytes (10 MiB). A 25 MiB file goes up as parts 1 to 3 of
                    // 10, 10 and 5 MiB, while a file under 10 MiB fits in part 1.
                    long partSize = 10485760L; // 设置片大小为10MB
                    int snum = 1;
                    File uploadFile = upLoadFile;
                    InputStream input = new FileInputStream(uploadFile);
                    long fileLength = uploadFile.length();
                    long alreadyUploadLength = 0;
                    List<PartETag> partETags = new ArrayList<>();
                    try {
                        while (alreadyUploadLength < fileLength) {
                            // The min keeps each read within partSize, so the cast to int holds
                            // the exact value.
                            int readLength = (int) Math.min(partSize, fileLength - alreadyUploadLength);
                            byte[] partBytes = IOUtils.readStreamAsBytesArray(input, readLength);
                            UploadPartRequest uploadPart = new UploadPartRequest("dhth", fileName, uploadId, snum);
                            uploadPart.setPartContent(partBytes);
                            UploadPartResult uploadPartResult = mOSS.uploadPart(uploadPart);
                            // Part numbers start at 1 and the ETags are kept in upload order,
                            // which the complete request uses to assemble the object.
                            partETags.add(new PartETag(snum, uploadPartResult.getETag()));
                            alreadyUploadLength += readLength;
                            snum++;
                        }
                    } finally {
                        // The finally block closes the stream even when a part fails, and the
                        // exception still reaches the outer catch.
                        input.close();
                    }
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest("dhth", fileName, uploadId, partETags);
                    CompleteMultipartUploadResult completeResult = mOSS.completeMultipartUpload(complete);

                    Logger.e("success Location V" + uploadFile.getName() + ":" + completeResult.getLocation());
                    Logger.e("spend time " + (System.currentTimeMillis() - startTime));
                    // Results are posted to mHandler instead of being handled here on the upload
                    // thread.
                    Message message = mHandler.obtainMessage();
                    message.what = 0;
                    message.obj = fileName;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = "upload " + fileName + ":" + e.getMessage();
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * showAulthDialog reuses this cached builder, and each call resets its items before showing.
     */
    private AlertDialog.Builder builder;

    /**
     * Offers the two items of R.array.album. Item 0 shows only a toast. Item 1 opens the picker
     * with type as the request code, so the result reaches onActivityResult under that code.
     */
    private void showAulthDialog(final int type) {
        if (builder == null) {
            builder = new AlertDialog.Builder(mContext);
        }
        builder.setItems(R.array.album,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                Toast.makeText(Qyrzctivity.this, "暂不支持拍照，请选择相册", Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                startActivityForResult(intent, type);
                                break;
                        }
                    }
                });
        builder.show().setCanceledOnTouchOutside(true);
    }


    /**
     * Clears both image lists and the success record before closing. An upload success that
     * arrives afterwards counts against zero files and submits nothing.
     */
    @Override
    public void finish() {
        mImgItems.clear();
        mImgItemsTxt.clear();
        mUpLoadSuccessIndex.clear();
        super.finish();
    }

    /**
     * Only the first entry of extra_result_items is used. A cancelled pick or an empty result
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("TAG", "返回的code:" + requestCode);
        switch (requestCode) {
            case MESSAGE_ADD_IMG:
            case MESSAGE_ADD_IMG_TXT:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        boolean isOrigin = data.getBooleanExtra("isOrigin", false);
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null && images.size() > 0) {
                            ImageItem imageItem = images.get(0);
                            // The request code picks the handler code: license picks go to 2 and
                            // shop photos to 3.
                            File imageFileSource = new File(imageItem.path);
                            try {
                                //对选择的图片进行压缩
                                if (requestCode == MESSAGE_ADD_IMG) {
                                    processZipImage(imageFileSource, 2);
                                } else if (requestCode == MESSAGE_ADD_IMG_TXT) {
                                    processZipImage(imageFileSource, 3);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compresses the picked file with Luban on a new thread and posts the output file with
     * whatIndex as the message code. A compression error posts nothing, so no item is added or
     * replaced.
     */
    private void processZipImage(final File oldFile, final int whatIndex) {
        Thread thread = new Thread() {
            public void run() {
                Luban.with(mContext).load(oldFile).setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File newFile) {
                        String newName = newFile.getAbsolutePath();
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
        };
        thread.start();
    }

    /**
     * Creates the loading tip dialog on the first call and returns the same instance after that.
     */
    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext).setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
        }
        return mDialog;
    }

    /**
     * A non-cancelable notice titled with the screen name; its only button closes the screen.
     */
    private void showResultDialog(String message) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("企业认证");
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * A cancelable notice whose button only dismisses it, so the form stays open for editing after
     * a rejection.
     */
    private void showResultDialogEdit(String title, String message) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Works like showResultDialog(String) but takes a title from the caller; processMessage and
     * updateMessage use it to report a "0" result.
     */
    private void showResultDialog(String title, String message) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Delete removes the item at once and shows the add button again when fewer than three images
     * remain. Replace records the index in mChangeImage and opens the picker, and handler case 2
     * later swaps in the new file.
     */
    private void showImageOption(String[] options, final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    mImgItems.remove(index);
                    if (mImgItems.size() >= 3) {
                        img_yingye_add.setVisibility(View.GONE);
                    } else {
                        img_yingye_add.setVisibility(View.VISIBLE);
                    }
                    mNetImgAdapter.notifyDataSetChanged();
                } else {
                    mChangeImage = index;
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra("multiMode", false);
                    intent.putExtra("isCrop", false);
                    startActivityForResult(intent, MESSAGE_ADD_IMG);
                }
            }
        });
        builder.show().setCanceledOnTouchOutside(true);
    }

    /**
     * The shop-photo version of showImageOption, with a limit of five, mChangeImageTxt and handler
     * case 3.
     */
    private void showImageOptionTxt(String[] options, final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    mImgItemsTxt.remove(index);
                    if (mImgItemsTxt.size() >= 5) {
                        img_dianpu_add.setVisibility(View.GONE);
                    } else {
                        img_dianpu_add.setVisibility(View.VISIBLE);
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

    /**
     * Fills the address field with the province, city and region names, each separated by a single
     * space; submitMessage then checks this text for a length of 3 to 100.
     */
    @Override
    public void success(City.ResultBean.DataBean Province,
                        City.ResultBean.DataBean City,
                        City.ResultBean.DataBean region) {
        shop_address.setText(Province.getName() + " " + City.getName() + " " + region.getName());

    }
}
