/*
 * Shows and edits the signed-in user's profile: avatar, nickname, ID code, gender, birthday,
 * signature and industry. The User is read from the shared data keeper under "user", and edits
 * change the on-screen view and the first ResultBean, then put the User back in the keeper. Gender
 * and birthday are sent to the update-user endpoint from here, while nickname, signature, ID code
 * and industry come back from child activities and are only stored locally. The avatar takes the
 * longest path: the picked image goes to getFileName, which asks the server for a file name, then
 * upLoad sends the file to OSS in parts on a background thread, and handler message 0 saves that
 * name as headPortraitPath. A failure in naming or uploading posts message 1, whose dialog can
 * restart the flow from getFileName.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.UpdateUserResp;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.BottomListDialog;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.ChangeBirthDialog;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 个人信息
 */

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views injected by ButterKnife from the layout returned by getContentView; they are null
     * until binding has run.
     */
    @Bind(R.id.tv_code)
    TextView tv_code;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_birthday)
    TextView tv_birthday;
    @Bind(R.id.tv_qianming)
    TextView tv_qianming;
    @Bind(R.id.iv_erweima)
    ImageView iv_erweima;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.tv_zhiye)
    TextView tv_zhiye;
    private Calendar date2 = Calendar.getInstance(Locale.CHINA);
    private AlertDialog.Builder avatarBuilder;
    /**
     * Built on the first call to showSexDialog and reused after that, so its two menu entries are
     * added only once.
     */
    private BottomListDialog sexBuilder;
    /**
     * bean is always element 0 of user.getResult(). Edits mutate bean, put it back at index 0 and
     * store user in the keeper again, so other screens read the change.
     */
    User user;
    User.ResultBean bean;
    /**
     * Set from the image picker result before getFileName runs, and read later by the upload
     * thread.
     */
    File avatarFile;
    /**
     * Server-issued name plus ".jpg". The upload uses it as the object key, and handler message 0
     * sends the same value as headPortraitPath.
     */
    private String avatarName;

    /**
     * Receives upload outcomes from the network callback and the upload thread. what 0 means the
     * upload finished, and what 1 means it failed, with the exception message in obj.
     */
    private WeakHandler mHandler = null;

    @Override
    protected int getContentView() {
        // Runs before the layout is inflated, so bean is ready for initPage. It requires the
        // keeper to hold a User with at least one result, otherwise the cast or get(0) throws.
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_myinfo;
    }

    @Override
    protected void initWidget() {
        text_title.setText("个人信息");
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        // The avatar file is already stored, so this only records its name on the
                        // user; the response supplies the viewable URL.
                        updateUserInfo("headPortraitPath", avatarName);
                        break;
                    case 1:
                        // obj can be null when the exception had no message, in which case string
                        // concatenation shows "null" in the dialog.
                        String errMsg = (String) message.obj;
                        // 提示
                        showConfirmDialog("", errMsg + getString(R.string.uploadImageFail_stub), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry starts over from getFileName, so a fresh name is requested
                                // and the same avatarFile is uploaded again.
                                getFileName();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        initPage();
    }


    /**
     * Fills the views from bean. An empty field gets the "未设置" hint instead of text, so its
     * getText stays empty.
     */
    private void initPage() {
        Glide.with(this)
                .load(bean.getHeadPortraitPathUrl())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.BOTTOM))
                .placeholder(R.drawable.morentu)
                .crossFade(1000)
                .centerCrop()
                .into(avatar);
        nickname.setText(bean.getNickName());
        // With no ID code, only the text size changes and no text is set, so the view keeps
        // whatever text the layout gave it.
        if (StringUtil.isEmpty(bean.getIdCode())) {
            tv_code.setTextSize(16);
        } else {
            tv_code.setTextSize(18);
            tv_code.setText(bean.getIdCode());
        }
        // Gender 0 shows "男" and 1 shows "女"; any other value is treated as unset.
        if (bean.getGender() == 0) {
            tv_sex.setText("男");
        } else if (bean.getGender() == 1) {
            tv_sex.setText("女");
        } else {
            tv_sex.setHint("未设置");
        }
        if (StringUtil.isEmpty(bean.getBirthday())) {
            tv_birthday.setHint("未设置");
        } else {
            tv_birthday.setText(bean.getBirthday());
        }
        if (StringUtil.isEmpty(bean.getAutograph())) {
            tv_qianming.setHint("未设置");
        } else {
            tv_qianming.setText(bean.getAutograph());
        }
        if (StringUtil.isEmpty(bean.getIndustryName())) {
            tv_zhiye.setHint("未设置");
        } else {
            tv_zhiye.setText(bean.getIndustryName());
        }

    }

    @OnClick({R.id.button_title_left, R.id.ll_avatar, R.id.ll_nickname, R.id.ll_sex, R.id.ll_qrcode, R.id.ll_qianming, R.id.ll_birthday, R.id.ll_address, R.id.ll_zhiye, R.id.ll_qq})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.ll_avatar:
                // Single-image picker with cropping. The result comes back under request code 1.
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                intent.putExtra("multiMode", false);
                intent.putExtra("isCrop", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_nickname:
                Intent intent2 = new Intent(mContext, NormalEditActivity.class);
                // The request code matches the type extra, and the edited text returns in the same
                // "defaultValue" extra that carries the starting value.
                intent2.putExtra("type", 3);
                intent2.putExtra("defaultValue", bean.getRealNickName());
                startActivityForResult(intent2, 3);
                break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.ll_qrcode:
                Intent intent3 = new Intent(mContext, MineQrCodeActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_birthday:
                final ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(mContext);
                // The dialog opens at 1990-01-01 unless a stored birthday parses. The birthday is
                // split on "-": "1995-07-03" gives 1995, 7, 3. Parsing stops at the first failure
                // and keeps what it already set, so "1995-07" gives year 1995, month 7 and day 1.
                int year = 1990, month = 1, day = 1;
                if (!StringUtil.isEmpty(bean.getBirthday())) {
                    try {
                        String[] param = bean.getBirthday().split("-");
                        year = Integer.valueOf(param[0]);
                        month = Integer.valueOf(param[1]);
                        day = Integer.valueOf(param[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mChangeBirthDialog.setDate(year, month, day);
                mChangeBirthDialog.show();
                // The listener is attached after show and fires when the user confirms a date.
                mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // The trimmed formatted text is used for both the bean and the request, so
                        // the local copy and the server get the same string.
                        tv_birthday.setText(BaseUtil.getFormatDate(year, month, day));
                        bean.setBirthday(tv_birthday.getText().toString().trim());
                        updateUserInfo("birthday", tv_birthday.getText().toString().trim());
                        user.getResult().set(0, bean);
                        getDataKeeper().put("user", user);
                    }
                });
                break;
            case R.id.ll_qianming:
                Intent intent5 = new Intent(mContext, NormalEditActivity.class);
                intent5.putExtra("type", 4);
                intent5.putExtra("defaultValue", bean.getAutograph());
                startActivityForResult(intent5, 4);
                break;
            case R.id.ll_address:
                Intent intent6 = new Intent(mContext, UserAddressListActivity.class);
                startActivity(intent6);
                break;
            case R.id.ll_zhiye:
                Intent intent7 = new Intent(mContext, SelectIndustryActivity.class);
                // The industry picker returns the name in "defaultValue" and the id in
                // "defaultId", with 0 used when the id is missing.
                intent7.putExtra("type", 6);
                startActivityForResult(intent7, 6);
                break;
            default:
                break;
        }
    }

    private void showAvatarDialog() {
        if (avatarBuilder == null) {
            avatarBuilder = new AlertDialog.Builder(mContext);
        }
        avatarBuilder.setItems(R.array.avatar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        avatarBuilder.show().setCanceledOnTouchOutside(true);
    }

    /**
     * Both menu entries send the gender as an int through the int overload of updateUserInfo. The
     * label, bean and keeper change right away, whatever the request's outcome.
     */
    private void showSexDialog() {
        if (sexBuilder == null) {
            sexBuilder = new BottomListDialog(mContext, 1);
            sexBuilder.addMenu("男", 20, R.color.t_1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sexBuilder.dismiss();
                    updateUserInfo("gender", 0);
                    tv_sex.setText("男");
                    bean.setGender(0);
                    user.getResult().set(0, bean);
                    getDataKeeper().put("user", user);
                }
            });
            sexBuilder.addMenu("女", 20, R.color.t_1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sexBuilder.dismiss();
                    updateUserInfo("gender", 1);
                    tv_sex.setText("女");
                    bean.setGender(1);
                    user.getResult().set(0, bean);
                    getDataKeeper().put("user", user);
                }
            });
        }
        sexBuilder.show();
    }

    /**
     * Request codes: 1 avatar, 3 nickname, 4 signature, 5 ID code, 6 industry. A result that is
     * not RESULT_OK returns before super.onActivityResult is reached.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //结果码不是成功时直接返回
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data != null) {
                    boolean isOrig = data.getBooleanExtra("isOrigin", false);
                    // Only the first image is used, because the picker was opened with multiMode
                    // false.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    Logger.e(isOrig ? "发原图" : "不发原图");
                    if (images != null && images.size() > 0) {
                        // The preview loads the local file at once, before any upload, and
                        // avatarFile is set first so the upload thread reads this same file.
                        avatarFile = new File(images.get(0).path);
                        Glide.with(this)
                                .load(avatarFile)
                                .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.BOTTOM))
                                .crossFade(1000)
                                .centerCrop()
                                .into(avatar);
                        getFileName();
                    }
                }

                break;

            case 3:
                // Cases 3 to 6 only update the view, bean and keeper; no request is made here.
                String nicknameValue = data.getStringExtra("defaultValue");
                nickname.setText(nicknameValue);
                bean.setNickName(nicknameValue);
                user.getResult().set(0, bean);
                getDataKeeper().put("user", user);
                break;
            case 4:
                String autographValue = data.getStringExtra("defaultValue");
                tv_qianming.setText(autographValue);
                bean.setAutograph(autographValue);
                user.getResult().set(0, bean);
                getDataKeeper().put("user", user);
                break;
            case 5:
                String idCodehValue = data.getStringExtra("defaultValue");
                tv_code.setText(idCodehValue);
                bean.setIdCode(idCodehValue);
                user.getResult().set(0, bean);
                getDataKeeper().put("user", user);
                break;
            case 6:
                String industryCodehValue = data.getStringExtra("defaultValue");
                int id = data.getIntExtra("defaultId", 0);
                tv_zhiye.setText(industryCodehValue);
                bean.setIndustryName(industryCodehValue);
                bean.setIndustryId(id);
                user.getResult().set(0, bean);
                getDataKeeper().put("user", user);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取上传文件名称
     */
    private void getFileName() {
        // Asks the server for one upload name (num = 1), with code "0" meaning success. A success
        // with an empty result list ends silently. A non-zero code shows the server message only,
        // while a request error also posts message 1 to offer a retry.
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_UPLOAD_FILE_NAMES)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("num", 1)
                .transitionToRequest()
                .builder(FileName.class, new OnIsRequestListener<FileName>() {
                    @Override
                    public void onNext(FileName response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                // For example, a returned name "abc" becomes the object key
                                // "abc.jpg".
                                avatarName = response.getResult().get(0) + ".jpg";
                                upLoad(avatarName);
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取文件名失败");
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = e.getMessage();
                        mHandler.sendMessage(message);
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * 上传图片
     *
     * @param fileName
     */
    private void upLoad(final String fileName) {
        // The OSS calls below block until each step finishes, so they run on a separate thread.
        // Results reach the UI only through mHandler.
        new Thread() {
            @Override
            public void run() {
                InputStream input = null;
                try {
                    OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID",
                            "YOUR_OSS_ACCESS_KEY_SECRET");
                    // 15-second connect and socket timeouts, up to 5 concurrent requests and 2
                    // retries after a failure.
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSSLog.enableLog();
                    OSSClient oss = new OSSClient(MyInfoActivity.this, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
                    long startTime = System.currentTimeMillis();

                    // Multipart protocol: init returns an uploadId, each part is sent with a
                    // number starting at 1, its ETag is collected in order, and complete joins the
                    // parts under fileName.
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest("dhth", fileName);
                    InitiateMultipartUploadResult initResult = oss.initMultipartUpload(init);
                    String uploadId = initResult.getUploadId();
                    // 1 * 1024 * 1024 * 10 = 10,485,760 bytes (10 MiB) per part. A 25 MiB file
                    // goes up as parts 1, 2 and 3 of 10, 10 and 5 MiB, and anything up to 10 MiB
                    // goes as one part. For a zero-length file the loop never runs and complete is
                    // called with an empty list.
                    long partSize = 1 * 1024 * 1024 * 10;
                    int currentIndex = 1;
                    input = new FileInputStream(avatarFile);
                    long fileLength = avatarFile.length();
                    long curPartSize = 0;
                    List<PartETag> partETags = new ArrayList<>();
                    while (curPartSize < fileLength) {
                        // The cast to int cannot overflow, because the value is never larger than
                        // partSize.
                        int realPartSize = (int) Math.min(partSize, (fileLength - curPartSize));
                        byte[] partData = IOUtils.readStreamAsBytesArray(input, realPartSize);

                        UploadPartRequest uploadPart = new UploadPartRequest("dhth", fileName, uploadId, currentIndex);
                        uploadPart.setPartContent(partData);
                        UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);
                        // The part number and ETag must match what the service returned, because
                        // complete uses this list to assemble the object.
                        partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));
                        curPartSize += realPartSize;
                        currentIndex++;
                    }
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest("dhth", fileName, uploadId, partETags);
                    CompleteMultipartUploadResult completeResult = oss.completeMultipartUpload(complete);
                    Logger.e("success Location :" + completeResult.getLocation());
                    Logger.e("spend time " + (System.currentTimeMillis() - startTime));
                    // The handler reads avatarName rather than fileName, and the two are equal
                    // because getFileName sets avatarName before calling upLoad.
                    Message message = mHandler.obtainMessage();
                    message.what = 0;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    // Any exception, whether from the file, the network or the service, is
                    // reported the same way through message 1.
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether the upload succeeded or failed, and any error
                    // from close is ignored.
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Posts the user id plus one key/value pair while a loading dialog is shown. Code "0" means
     * saved. For headPortraitPath, the response's first result must carry a non-empty URL: then
     * the URL and the stored name are copied into bean and the keeper. If the URL is empty, the
     * method returns before the success toast and nothing is stored.
     */
    private void updateUserInfo(String key, String value) {

        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_USER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", bean.getId())
                .addEntityParameter(key, value)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(UpdateUserResp.class, new OnIsRequestListener<UpdateUserResp>() {
                    @Override
                    public void onNext(UpdateUserResp response) {
                        if ("0".equals(response.getCode())) {
                            if ("headPortraitPath".equals(key)) {
                                if (TextUtils.isEmpty(response.getResult().get(0).getHeadPortraitPathUrl())) {
                                    return;
                                }
                                bean.setHeadPortraitPathUrl(response.getResult().get(0).getHeadPortraitPathUrl());
                                bean.setHeadPortraitPath(value);
                                // Clearing and re-adding leaves bean as the only element of the
                                // result list, unlike the set(0, ...) used elsewhere.
                                user.getResult().clear();
                                user.getResult().add(bean);
                                getDataKeeper().put("user", user);
                            }
                            ToastUtil.showToast(getApplicationContext(), "保存成功");
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Overload for int values, used for gender. The reply is parsed only as a BaseResponse and
     * just leads to a toast, because the caller has already updated local state.
     */
    private void updateUserInfo(String key, int value) {
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_USER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", bean.getId())
                .addEntityParameter(key, value)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), "保存成功");
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                })
                .requestRxNoHttp();
    }
}
