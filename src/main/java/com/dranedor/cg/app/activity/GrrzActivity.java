/*
 * Collects a user's identity details (name, phone, ID number, SMS code and three ID photos),
 * uploads newly chosen photos to OSS object storage, then posts the submission as a new record or
 * an update to an existing one. A tapped image opens the picker, onActivityResult compresses the
 * pick on a worker thread, and mHandler (what 2, 3 or 4) stores the file in the matching SFZBean
 * and shows it. Save runs submitMessage, then getFileName asks the server for one name per local
 * photo, filesUpload pairs the names with slots, and upLoad sends each file on its own thread.
 * Each upload result returns to mHandler (what 0 or 1), which submits once every local photo has
 * succeeded. mRealNameBean, taken from the intent or a status query, chooses update over add and
 * pre-fills the form.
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
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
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
import com.bumptech.glide.Glide;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.QueryRealNameAuth;
import com.dranedor.cg.app.bean.RealNameAuthAdd;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class GrrzActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.et_realname)
    EditText et_realname;
    @Bind(R.id.et_phonenumber)
    EditText et_phonenumber;
    @Bind(R.id.et_idNum)
    EditText et_idNum;
    @Bind(R.id.iv_1)
    ImageView iv_1;
    @Bind(R.id.iv_2)
    ImageView iv_2;
    @Bind(R.id.iv_3)
    ImageView iv_3;
    @Bind(R.id.tv_code)
    TextView tv_code;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.save)
    Button save;

    public static final int REQUEST_IMAGE_PICKER = 1000;
    public static final int REQUEST_TAKE_PHOTO = 1001;
    private AlertDialog.Builder builder;
    /**
     * First entry of the cached user's result list; its id is sent as userId when querying the
     * existing verification record.
     */
    User.ResultBean bean;
    private QUMITipDialog mDialog = null;
    private OSSClient mOssClient = null;
    private WeakHandler mHandler = null;
    /**
     * Names of uploads that reported success in the current submission round; cleared before each
     * round so its size can be compared against the number of local photos awaiting upload.
     */
    private List<String> mUpLoadSuccessIndex = null;
    private String code;
    /**
     * Phone number captured when a code is requested; validCode sends this stored value rather
     * than re-reading the field.
     */
    private String telNum;
    /**
     * Comes from the intent extra "state", defaulting to -1 when absent; only read when no
     * tsnum_13 extra is given.
     */
    private int mState = -1;
    User user;
    // 0--已实名 1--审核中 2--审核失败  -1--未实名
    private boolean mIsUpdateAuth = false;
    /**
     * Existing verification record, from the intent in state 2 or from the status query; when
     * non-null, submissions go to the update endpoint with its id instead of the add endpoint.
     */
    private QueryRealNameAuth.ResultBean mRealNameBean = null;
    /**
     * Apply state from the queried record, or -1 when the query succeeds with no record.
     */
    private int mRealNameAuthState = 0;

    /**
     * Also caches the logged-in user from the shared data keeper; user.getResult() must hold at
     * least one entry, or get(0) throws before the layout is returned.
     */
    @Override
    protected int getContentView() {
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_grrz;
    }

    @Override
    protected void initWidget() {
        text_title.setText("实名认证");
    }


    /**
     * One slot per photo: v1 is fed by iv_1 and handler what 2, v2 by iv_2 and what 3, v3 by iv_3
     * and what 4. The fixed v1, v2, v3 order is also the order in which server file names are
     * handed out in filesUpload.
     */
    private SFZBean v1SFZ = new SFZBean();
    private SFZBean v2SFZ = new SFZBean();
    private SFZBean v3SFZ = new SFZBean();

    /**
     * From intent extra "tsnum_13": "0" shows the already-verified dialog, any other non-blank
     * value triggers a status query, and "1" additionally shows the rejection reason and pre-fills
     * the form.
     */
    private String tsNum = null;

    @Override
    protected void initData() {

        iv_1.setLayoutParams(iv_1.getLayoutParams());
        iv_2.setLayoutParams(iv_2.getLayoutParams());
        iv_3.setLayoutParams(iv_3.getLayoutParams());


        if (mIntent != null) {
            mState = mIntent.getIntExtra("state", -1);
            tsNum = mIntent.getStringExtra("tsnum_13");

            // The serialized record is read only in state 2, so in other states mRealNameBean
            // stays null here and a later save adds a new record.
            if (mState == 2) {
                Bundle bundle = mIntent.getExtras();
                if (bundle != null) {
                    mRealNameBean = (QueryRealNameAuth.ResultBean) bundle.getSerializable("associationBean");
                }
            }
        }

        mUpLoadSuccessIndex = new ArrayList<>();

        // Every UI change requested by worker threads arrives here on the main thread: what 0
        // carries an uploaded file name, what 1 an upload error message, and what 2, 3 and 4 a
        // compressed image for slot v1, v2 or v3.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {

                    case 0:
                        String fileName = (String) message.obj;
                        // A name already counted is ignored, so a repeated success message for the
                        // same file cannot push the count past the number of expected uploads.
                        if (!mUpLoadSuccessIndex.contains(fileName)) {

                            mUpLoadSuccessIndex.add(fileName);

                            // 相等时提交到服务器
                            int fileSize = 0;
                            // Recount with the same rule getFileName and filesUpload use: not a
                            // network image and holding a local file. Example: v1 newly picked
                            // while v2 and v3 came from the server record gives 1, so the first
                            // success message triggers the submit.
                            if (!v1SFZ.isNetImg() && v1SFZ.getLocalFile() != null) {
                                fileSize++;
                            }
                            if (!v2SFZ.isNetImg() && v2SFZ.getLocalFile() != null) {
                                fileSize++;
                            }
                            if (!v3SFZ.isNetImg() && v3SFZ.getLocalFile() != null) {
                                fileSize++;
                            }
                            // By this point filesUpload has written each uploaded slot's
                            // netFileName, so all three name arguments are filled, whether from
                            // the server record or from the new upload.
                            if (mUpLoadSuccessIndex.size() == fileSize) {

                                // No existing record means a new submission; otherwise the
                                // record's id is updated with the same field set.
                                if (mRealNameBean == null) {
                                    processMessage(et_phonenumber.getText().toString(), et_idNum.getText().toString(),
                                            v1SFZ.getNetFileName(), v2SFZ.getNetFileName(), v3SFZ.getNetFileName(),
                                            et_realname.getText().toString().trim(), et_code.getText().toString().trim());
                                } else {
                                    updateRealNameRuth(et_phonenumber.getText().toString(), et_idNum.getText().toString(),
                                            v1SFZ.getNetFileName(), v2SFZ.getNetFileName(), v3SFZ.getNetFileName(),
                                            et_realname.getText().toString().trim(), et_code.getText().toString());
                                }
                            }

                        }
                        break;
                    case 1:
                        String errMsg = (String) message.obj;

                        getLoadingDialog().dismiss();

                        // Confirming clears the success list and restarts from getFileName, so
                        // every local photo gets a fresh name and is uploaded again, including
                        // ones that had already succeeded.
                        showConfirmDialog("", errMsg + getString(R.string.uploadImageFail_stub),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mUpLoadSuccessIndex.clear();
                                        getFileName();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        break;
                    case 2:
                        // Decodes the compressed file for the preview, then marks v1 as a local
                        // pick with no server name, which makes it count as needing upload on the
                        // next save.
                        try {
                            File newFile = (File) message.obj;
                            if (newFile != null) {
                                InputStream is = new FileInputStream(newFile);
                                Bitmap bmpSource = BitmapFactory.decodeStream(is);
                                // The stream is closed only when decoding returns normally; an
                                // exception skips both the close and the slot update, leaving v1
                                // as it was.
                                is.close();

                                // Clearing netFileName and the URL drops any name inherited from a
                                // pre-filled record, so filesUpload must assign a new one before
                                // submit.
                                v1SFZ.setNetImg(false);
                                v1SFZ.setHadChouse(true);
                                v1SFZ.setNetPathUrl(null);
                                v1SFZ.setNetFileName(null);
                                v1SFZ.setLocalFile(newFile);

                                iv_1.setImageBitmap(bmpSource);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            // Same handling as case 2, for slot v2 and preview iv_2.
                            File newFile = (File) message.obj;
                            if (newFile != null) {
                                InputStream is = new FileInputStream(newFile);
                                Bitmap bmpSource = BitmapFactory.decodeStream(is);
                                is.close();

                                v2SFZ.setNetImg(false);
                                v2SFZ.setHadChouse(true);
                                v2SFZ.setNetPathUrl(null);
                                v2SFZ.setNetFileName(null);
                                v2SFZ.setLocalFile(newFile);

                                iv_2.setImageBitmap(bmpSource);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:

                        try {
                            // Same handling as case 2, for slot v3 and preview iv_3.
                            File newFile = (File) message.obj;
                            if (newFile != null) {
                                InputStream is = new FileInputStream(newFile);
                                Bitmap bmpSource = BitmapFactory.decodeStream(is);
                                is.close();
                                v3SFZ.setNetImg(false);
                                v3SFZ.setHadChouse(true);
                                v3SFZ.setNetPathUrl(null);
                                v3SFZ.setNetFileName(null);
                                v3SFZ.setLocalFile(newFile);

                                iv_3.setImageBitmap(bmpSource);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }
                // Under Handler.Callback rules, returning false lets the WeakHandler's own
                // handleMessage run as well after this callback.
                return false;
            }
        });

        // An explicit tsnum_13 value takes priority; the intent "state" path below is used only
        // when it is null or blank.
        if (tsNum != null && tsNum.trim().length() > 0) {

            if (tsNum.equals("0")) {
                showResultDialog("实名认证", "已认证！");
            } else {

                // Queries the user's existing record by userId so a rejected application can be
                // shown and edited.
                RxNoHttpUtils.rxNoHttpRequest()
                        .post()
                        .url(HttpConstant.QUERY_REAL_NAME_AUTH)
                        .setQueue(true)
                        .setSign(getNohttpSign())
                        .requestJsonObjectEntity()
                        .addEntityParameter("userId", bean.getId())
                        .transitionToRequest()
                        .builder(QueryRealNameAuth.class, new OnIsRequestListener<QueryRealNameAuth>() {
                            @Override
                            public void onNext(QueryRealNameAuth response) {
                                // Only a "0" response code updates state; any other code is
                                // silently ignored, leaving the form empty.
                                if ("0".equals(response.getCode())) {

                                    if (response.getResult() != null
                                            && response.getResult().size() > 0 && response.getResult().get(0) != null) {

                                        // The first result is treated as the user's record; its
                                        // apply state and the record itself are both kept.
                                        mRealNameAuthState = response.getResult().get(0).getApplyState();
                                        mRealNameBean = response.getResult().get(0);
                                    } else {
                                        mRealNameAuthState = -1;
                                    }

                                    // With tsNum "1" the rejection reason is shown in a
                                    // dismiss-only dialog and the old values are loaded for
                                    // correction; other non-"0" values only store the query
                                    // result.
                                    if (tsNum.equals("1") && mRealNameBean != null) {
                                        showResultDialogEdit("实名认证已拒绝", mRealNameBean.getReason());
                                        filleWholeMessage();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(GrrzActivity.this, "查询实名认证信息失败");
                            }
                        }).requestRxNoHttp();

            }
        } else {
            // Per the state legend above, states 0 and 1 show a blocking dialog that closes the
            // screen when confirmed, while state 2 stays open for editing.
            switch (mState) {
                case 0:
                    showResultDialog("实名认证", "已认证！");
                    break;
                case 1:
                    showResultDialog("实名认证", "审核中！");
                    break;
                case 2:
                    mIsUpdateAuth = true;      // 更新界面
                    break;
                default:
                    break;
            }

            // Set only when state 2 supplied a record; its reason, if any, is shown as a toast
            // before the form is filled.
            if (mRealNameBean != null) {

                if (mRealNameBean.getReason() != null) {
                    ToastUtil.showToast(getApplicationContext(), "拒绝理由：" + mRealNameBean.getReason());
                }

                filleWholeMessage();
            }
        }
    }

    /**
     * Requires mRealNameBean to be non-null. It fills the three text fields, loads the three
     * stored image URLs with Glide using a placeholder, and marks every slot as a chosen network
     * image holding the server's file name. A save without new picks then sends those names back
     * unchanged and uploads nothing.
     */
    private void filleWholeMessage() {

        et_realname.setText(mRealNameBean.getRealName());
        et_phonenumber.setText(mRealNameBean.getContactNumber());
        et_idNum.setText(mRealNameBean.getIdNum());

        Glide.with(mContext)
                .load(mRealNameBean.getIdNumImgPositiveUrl())
                .placeholder(R.mipmap.chengtitong)
                .fitCenter()
                .into(iv_1);

        Glide.with(mContext)
                .load(mRealNameBean.getIdNumImgSideUrl())
                .placeholder(R.mipmap.chengtitong)
                .fitCenter()
                .into(iv_2);

        Glide.with(mContext)
                .load(mRealNameBean.getIdNumImgUpPartUrl())
                .placeholder(R.mipmap.chengtitong)
                .fitCenter()
                .into(iv_3);

        // hadChouse satisfies the three-photo check in submitMessage, and netImg keeps these slots
        // out of the upload count; localFile is left untouched.
        v1SFZ.setHadChouse(true);
        v1SFZ.setNetImg(true);
        v1SFZ.setNetFileName(mRealNameBean.getIdNumImgPositive());
        v1SFZ.setNetPathUrl(mRealNameBean.getIdNumImgPositiveUrl());
        v2SFZ.setHadChouse(true);
        v2SFZ.setNetImg(true);
        v2SFZ.setNetFileName(mRealNameBean.getIdNumImgSide());
        v2SFZ.setNetPathUrl(mRealNameBean.getIdNumImgSideUrl());
        v3SFZ.setHadChouse(true);
        v3SFZ.setNetImg(true);
        v3SFZ.setNetFileName(mRealNameBean.getIdNumImgUpPart());
        v3SFZ.setNetPathUrl(mRealNameBean.getIdNumImgUpPartUrl());
    }


    /**
     * State of one photo. hadChouse is true once a picture is present, picked or pre-filled.
     * netImg is true while the picture is still the server's. netFileName is what gets submitted.
     * A slot needs uploading exactly when netImg is false and localFile is non-null.
     */
    public class SFZBean {

        private boolean hadChouse;

        private boolean netImg;

        private String netFileName;

        private String netPathUrl;

        private File localFile;

        public boolean isHadChouse() {
            return hadChouse;
        }

        public void setHadChouse(boolean hadChouse) {
            this.hadChouse = hadChouse;
        }

        public boolean isNetImg() {
            return netImg;
        }

        public void setNetImg(boolean netImg) {
            this.netImg = netImg;
        }

        public String getNetFileName() {
            return netFileName;
        }

        public void setNetFileName(String netFileName) {
            this.netFileName = netFileName;
        }

        public String getNetPathUrl() {
            return netPathUrl;
        }

        public void setNetPathUrl(String netPathUrl) {
            this.netPathUrl = netPathUrl;
        }

        public File getLocalFile() {
            return localFile;
        }

        public void setLocalFile(File localFile) {
            this.localFile = localFile;
        }
    }

    @Override
    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener okEvent,
                                  DialogInterface.OnClickListener cancelEvent) {
        super.showConfirmDialog(title, message, okEvent, cancelEvent);
    }


    /**
     * Handles the back button, save, the three photo slots and the code button; each photo tap
     * opens the picker in single-select mode with a request code that selects the slot in
     * onActivityResult.
     */
    @OnClick({R.id.button_title_left, R.id.save, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.tv_code})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.save:
                submitMessage();
                break;
            case R.id.iv_1:
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                intent.putExtra("multiMode", false);
                // IMG_SFZ_FACE routes the result to slot v1 through handler what 2.
                startActivityForResult(intent, IMG_SFZ_FACE);
                break;
            case R.id.iv_2:
                Intent intent2 = new Intent(mContext, ImageGridActivity.class);
                intent2.putExtra("multiMode", false);
                startActivityForResult(intent2, IMG_SFZ_BACK);
                break;
            case R.id.iv_3:
                Intent intent3 = new Intent(mContext, ImageGridActivity.class);
                intent3.putExtra("multiMode", false);
                startActivityForResult(intent3, IMG_SFZ_HARFBODY);
                break;
            case R.id.tv_code:
                getCode();
                break;
        }
    }

    /**
     * Checks run in order and each failure shows a toast and returns. The name must be 2 to 20
     * characters after trimming, the phone exactly 11 characters untrimmed, the code exactly 6
     * characters after trimming, and the ID number non-blank. Example: a name of " A " trims to 1
     * character and is rejected. Uploading starts only when all three photo slots are filled.
     */
    private void submitMessage() {
        String et_realname = this.et_realname.getText().toString();
        if (et_realname == null || et_realname.trim().length() <= 0) {
            ToastUtil.showToast(this, "名称不能为空");
            return;
        }

        if (et_realname.trim().length() < 2 || et_realname.trim().length() > 20) {
            ToastUtil.showToast(getApplicationContext(), "姓名长度2-20");
            return;
        }

        String et_phonenumber = this.et_phonenumber.getText().toString();
        if (et_phonenumber == null || et_phonenumber.trim().length() <= 0) {
            ToastUtil.showToast(this, "手机号不能为空");
            return;
        }

        // Length is checked on the untrimmed text, so spaces count toward the 11, unlike getCode,
        // which trims and requires 11 digits.
        if (et_phonenumber.length() != 11) {
            ToastUtil.showToast(this, "手机号不合法");
            return;
        }

        String et_code = this.et_code.getText().toString();
        if (et_code == null || et_code.trim().length() <= 0 || et_code.trim().length() != 6) {
            ToastUtil.showToast(this, "请输入6位验证码 ");
            return;
        }

        String et_idNum = this.et_idNum.getText().toString();
        if (et_idNum == null || et_idNum.trim().length() <= 0) {
            ToastUtil.showToast(this, "身份证号码不能为空");
            return;
        }
        // The success list is cleared here so results from an earlier round cannot complete this
        // one.
        if (v1SFZ.isHadChouse() && v2SFZ.isHadChouse() && v3SFZ.isHadChouse()) {
            mUpLoadSuccessIndex.clear();
            // 只为需要上传的文件向后台申请文件名
            getFileName();
        } else {
            ToastUtil.showToast(this, "请选择证件文件");
        }
    }


    /**
     * Re-reads the cached user for the userId and posts every field to the add endpoint. A "0"
     * response shows the server message in a blocking dialog whose OK closes the screen; other
     * codes only toast the message.
     */
    private void processMessage(String contactNumber, String idNum, String v1Path, String v2Path, String v3Path, String realName, String effectiveCode) {
        User user = (User) getDataKeeper().get("user");
        User.ResultBean bean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_REAL_NAME_AUTH_)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("realName", realName)
                .addEntityParameter("contactNumber", contactNumber)
                .addEntityParameter("effectiveCode", effectiveCode)
                .addEntityParameter("idNum", idNum)
                .addEntityParameter("idNumImgPositive", v1Path)
                .addEntityParameter("idNumImgSide", v2Path)
                .addEntityParameter("idNumImgUpPart", v3Path)
                .transitionToRequest()
                .builder(RealNameAuthAdd.class, new OnIsRequestListener<RealNameAuthAdd>() {
                    @Override
                    public void onNext(RealNameAuthAdd response) {
                        if ("0".equals(response.getCode())) {
                            showResultDialog("操作结果", response.getMsg());
                        } else {
                            ToastUtil.showToast(GrrzActivity.this, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(GrrzActivity.this, "实名认证操作失败");
                    }
                }).requestRxNoHttp();
    }


    /**
     * Counts the slots needing upload. With none, an existing record is updated at once using the
     * stored names; with no record the user is asked to pick files. Otherwise the server is asked
     * for fileSize new names, and a "0" response with names continues in filesUpload.
     */
    private void getFileName() {
        int fileSize = 0;
        if (!v1SFZ.isNetImg() && v1SFZ.getLocalFile() != null) {
            fileSize++;
        }
        if (!v2SFZ.isNetImg() && v2SFZ.getLocalFile() != null) {
            fileSize++;
        }
        if (!v3SFZ.isNetImg() && v3SFZ.getLocalFile() != null) {
            fileSize++;
        }

        if (fileSize == 0) {
            if (mRealNameBean != null) {
                // 更新
                updateRealNameRuth(et_phonenumber.getText().toString(), et_idNum.getText().toString(),
                        v1SFZ.getNetFileName(), v2SFZ.getNetFileName(), v3SFZ.getNetFileName(),
                        et_realname.getText().toString().trim(), et_code.getText().toString());
            } else {
                ToastUtil.showToast(getApplicationContext(), "请选择证件文件");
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
                            if ("0".equals(response.getCode())) {
                                // A "0" code with an empty name list toasts the server message; a
                                // non-"0" code does nothing at all.
                                if (response.getResult() != null && response.getResult().size() > 0) {
                                    filesUpload(response.getResult());
                                } else {
                                    ToastUtil.showToast(GrrzActivity.this, response.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(GrrzActivity.this, "获取文件名失败");

                        }
                    }).requestRxNoHttp();
        }
    }

    /**
     * Requires mRealNameBean to be non-null, because its id identifies the record to update; the
     * response is handled the same way as in processMessage.
     */
    private void updateRealNameRuth(String contactNumber, String idNum, String v1Path, String v2Path, String v3Path, String realName, String effectiveCode) {

        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_REAL_NAME_AUTH)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", mRealNameBean.getId())
                .addEntityParameter("realName", realName)
                .addEntityParameter("contactNumber", contactNumber)
                .addEntityParameter("effectiveCode", effectiveCode)
                .addEntityParameter("idNum", idNum)
                .addEntityParameter("idNumImgPositive", v1Path)
                .addEntityParameter("idNumImgSide", v2Path)
                .addEntityParameter("idNumImgUpPart", v3Path)
                .transitionToRequest()
                .builder(RealNameAuthAdd.class, new OnIsRequestListener<RealNameAuthAdd>() {
                    @Override
                    public void onNext(RealNameAuthAdd response) {
                        if ("0".equals(response.getCode())) {
                            showResultDialog("操作结果", response.getMsg());
                        } else {
                            ToastUtil.showToast(GrrzActivity.this, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(GrrzActivity.this, "实名认证操作失败");
                    }
                }).requestRxNoHttp();
    }


    /**
     * Rebuilds the needing-upload list in v1, v2, v3 order and pairs it with the server names by
     * index, appending ".jpg". Example: names ["a", "b"] with v1 a network image and v2, v3 local
     * gives v2 "a.jpg" and v3 "b.jpg". When the counts differ nothing is uploaded and only a toast
     * is shown.
     */
    private void filesUpload(List<String> names) {
        List<SFZBean> needImgs = new ArrayList<>();
        if (!v1SFZ.isNetImg() && v1SFZ.getLocalFile() != null) {
            needImgs.add(v1SFZ);
        }
        if (!v2SFZ.isNetImg() && v2SFZ.getLocalFile() != null) {
            needImgs.add(v2SFZ);
        }
        if (!v3SFZ.isNetImg() && v3SFZ.getLocalFile() != null) {
            needImgs.add(v3SFZ);
        }

        if (needImgs.size() != names.size()) {
            ToastUtil.showToast(getApplicationContext(), "需上传文件数量与文件名数量不相符");
            return;
        }

        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);

            name += ".jpg";
            // The name is stored on the slot before uploading, so mHandler's final submit can read
            // it from netFileName.
            needImgs.get(i).setNetFileName(name);

            // Each file gets its own upload thread, so results can arrive in any order; mHandler
            // counts them rather than relying on order.
            upLoad(name, needImgs.get(i).getLocalFile());
        }
    }


    /**
     * Runs on a new thread and performs an OSS multipart upload of newFile under key fileName.
     * Success posts what 0 with the name, and any exception posts what 1 with its message, so
     * mHandler hears back exactly once per call.
     */
    private void upLoad(final String fileName, final File newFile) {

        new Thread() {
            @Override
            public void run() {

                try {
                    OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15000); // 连接超时15秒
                    conf.setSocketTimeout(15000); // socket超时15秒
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSSLog.enableLog();
                    // A fresh client is built for each upload, configured with the timeouts and
                    // retry limit set above.
                    final OSSClient oss = new OSSClient(GrrzActivity.this, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

                    long startTime = System.currentTimeMillis();

                    /**
                     * 获取可以用于分片上传的uploadId，并初始化分片上传
                     */
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest("dhth", fileName);
                    // The uploadId returned here ties every part and the final completion call to
                    // this one multipart upload.
                    InitiateMultipartUploadResult initResult = oss.initMultipartUpload(init);
                    String uploadId = initResult.getUploadId();

                    // 文件分片大小
                    long partSize = 1024 * 1024 * 10;

                    // Multipart part numbers start at 1 and must match the numbers recorded in
                    // partETags.
                    int currentIndex = 1;
                    File uploadFile = newFile;
                    InputStream input = new FileInputStream(uploadFile);
                    long fileLength = uploadFile.length();
                    long uploadedLength = 0;
                    List<PartETag> partETags = new ArrayList<PartETag>();
                    // 分别上传每个分片
                    try {
                        while (uploadedLength < fileLength) {
                            // The part is at most partSize (10,485,760 bytes), so the int cast
                            // cannot overflow. Example: a 25 MiB file becomes parts 1, 2 and 3 of
                            // 10, 10 and 5 MiB; an empty file sends no parts before completing.
                            int partLength = (int) Math.min(partSize, fileLength - uploadedLength);
                            byte[] partData = IOUtils.readStreamAsBytesArray(input, partLength);
                            UploadPartRequest uploadPart = new UploadPartRequest("dhth", fileName, uploadId, currentIndex);
                            uploadPart.setPartContent(partData);
                            UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);
                            // Each part's ETag is kept with its number; the completion request
                            // needs the full ordered list.
                            partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));
                            uploadedLength += partLength;
                            currentIndex++;
                        }
                    } finally {
                        // The stream is closed even when a part fails; the exception then reaches
                        // the outer catch and is reported as what 1.
                        input.close();
                    }

                    // 完成分片上传
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest("dhth", fileName, uploadId, partETags);
                    CompleteMultipartUploadResult completeResult = oss.completeMultipartUpload(complete);
                    Logger.e("success Location :" + completeResult.getLocation());
                    Logger.e("spend time " + (System.currentTimeMillis() - startTime));

                    // The message goes to the main-thread handler, because this worker thread must
                    // not touch the views or the shared success list.
                    Message message = mHandler.obtainMessage();
                    message.what = 0;
                    message.obj = fileName;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);

                    e.printStackTrace();
                }
            }

        }.start();

    }


    /**
     * The trimmed phone must be non-empty and exactly 11 digits before a code is requested. When
     * the server accepts, a 60-second countdown thread takes over the code button.
     */
    private void getCode() {
        telNum = et_phonenumber.getText().toString().trim();
        if (StringUtils.isEmpty(telNum)) {
            ToastUtil.showToast(getApplicationContext(), "请输入手机号");
            return;
        }
        final String mobile = "\\d{11}";
        if (!telNum.matches(mobile)) {
            ToastUtil.showToast(getApplicationContext(), "您输入的手机号不正确");
            return;
        }

        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.SEND_CODE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("telNum", telNum)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            timeThread = new TimeThread(new TimeHandler(GrrzActivity.this));
                            timeThread.start();

                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取验证码失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Created lazily once and reused, so every caller dismisses the same dialog instance.
     */
    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext).setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
        }
        return mDialog;
    }


    private void validCode() {
        code = et_code.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtil.showToast(getApplicationContext(), "请输入验证码");
            return;
        }
        if (code.length() != 6) {
            ToastUtil.showToast(getApplicationContext(), "请输入六位验证码");
            return;
        }
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.VAILD_CODE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("telNum", telNum)
                .addEntityParameter("code", code)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (!"0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "验证码验证失败");
                    }
                }).requestRxNoHttp();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * The request codes for the three photo slots; onActivityResult maps them to handler codes 2,
     * 3 and 4.
     */
    public static final int IMG_SFZ_FACE = 101;  // 代表身份证正面
    public static final int IMG_SFZ_BACK = 102;
    public static final int IMG_SFZ_HARFBODY = 103;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IMG_SFZ_FACE:
            case IMG_SFZ_BACK:
            case IMG_SFZ_HARFBODY:
                // 本次打开不要原图
                if (resultCode == RESULT_OK && data != null) {
                    boolean isOrigin = data.getBooleanExtra("isOrigin", false);
                    // The picker returns its selection under "extra_result_items"; only the first
                    // item is used because the picker was opened in single-select mode.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                    if (images != null && images.size() > 0) {
                        ImageItem imageItem = images.get(0);

                        File imageFileSource = new File(imageItem.path);
                        try {
                            if (requestCode == IMG_SFZ_FACE) {
                                // The second argument becomes the handler's what, choosing which
                                // slot and preview receive the compressed file.
                                processZipImage(imageFileSource, 2);


                            } else if (requestCode == IMG_SFZ_BACK) {
                                processZipImage(imageFileSource, 3);
                            } else if (requestCode == IMG_SFZ_HARFBODY) {
                                processZipImage(imageFileSource, 4);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 继续执行拍照结果的处理

            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("path");
                    boolean take_photo = data.getBooleanExtra("take_photo", true);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 压缩图
    private void processZipImage(final File oldFile, final int whatIndex) {

        // Compression runs on a separate thread. On success the compressed file is posted to
        // mHandler with whatIndex; errors are ignored, so the slot keeps its previous picture.
        new Thread() {
            @Override
            public void run() {
                Luban.with(mContext).load(oldFile)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File newFile) {
                                String absPath = newFile.getAbsolutePath();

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


    private void showAulthDialog(final int type) {

        if (builder == null) {
            builder = new AlertDialog.Builder(mContext);
        }

        builder.setItems(R.array.album, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        Toast.makeText(GrrzActivity.this, "暂不支持拍照，请选择相册", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                        startActivityForResult(intent1, type);
                        break;
                }
            }
        });

        builder.show().setCanceledOnTouchOutside(true);
    }


    /**
     * Cannot be dismissed by back or outside taps; its only button closes the activity, which ends
     * the screen after a terminal status or a successful submit.
     */
    private void showResultDialog(String title, String message) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialog.show();

    }


    /**
     * Cancelable and dismiss-only, so the user stays on the screen to correct a rejected
     * application.
     */
    private void showResultDialogEdit(String title, String message) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();

    }

    /**
     * Holds the most recent countdown so onDestroy can stop it.
     */
    private TimeThread timeThread;

    /**
     * Setting curr to 0 ends the loop, interrupting cuts the current sleep short, and clearing the
     * handler's activity makes any message still queued return early instead of touching released
     * views.
     */
    @Override
    protected void onDestroy() {
        if (timeThread != null) {
            timeThread.cancel();
            timeThread.interrupt();
            timeThread.timeHandler.activity = null;
        }
        super.onDestroy();
    }

    /**
     * 计时器线程
     */
    private class TimeThread extends Thread {
        private TimeHandler timeHandler;
        /**
         * Seconds left; written by run and by cancel, and the loop ends once it reaches 0.
         */
        private int curr;

        public TimeThread(TimeHandler timeHandler) {
            this.timeHandler = timeHandler;
        }

        void cancel() {
            curr = 0;
        }

        /**
         * Sends 60, 59, … 1 about a second apart, then the -1 sentinel; a cancel mid-count ends
         * the loop early but still sends -1.
         */
        @Override
        public void run() {
            curr = 60;
            while (curr > 0) {
                timeHandler.sendEmptyMessage(curr);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                curr--;
            }
            timeHandler.sendEmptyMessage(-1);
        }
    }

    /**
     * Static, so it holds the activity only through the field that onDestroy clears, not through
     * an implicit outer reference.
     */
    private static class TimeHandler extends Handler {
        GrrzActivity activity;

        public TimeHandler(GrrzActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            // Any what other than -1 is a seconds count that keeps the button disabled; -1
            // re-enables it for resending.
            if (msg.what != -1) {
                activity.tv_code.setEnabled(false);
                activity.tv_code.setText(Html.fromHtml(msg.what + "<font>秒"));
            } else {
                activity.tv_code.setEnabled(true);
                activity.tv_code.setText("重新发送");
            }
        }
    }

}
