/*
 * Lets the signed-in user choose one image, upload it to OSS object storage and record the stored
 * file name with the server. upload_add opens ImageGridActivity, and onActivityResult keeps the
 * chosen file and shows it as a preview. upload_dialog_submit calls getFileName to get a name from
 * the server, and upLoad sends the file as a multipart upload on a worker thread. Message 0 on
 * mHandler then calls updateUserInfo. A failure in the name request or the upload posts message 1,
 * which shows a toast and dismisses the dialog. The user record read in init supplies the userId
 * for the final request.
 */
package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.welmevio.highlibs.debug.L;
import com.welmevio.highlibs.dialog.BaseDialog;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.IsHaveAuditActivity;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.VoucherBean;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UPLoadDialog extends BaseDialog {
    RelativeLayout rl_bg;
    private File avatarFile;
    private String avatarName;

    /**
     * Receives the worker thread's outcome: what 0 sends the stored name to the server under the
     * key "img", and what 1 shows a toast and dismisses the dialog. The error text placed in obj
     * is never read here.
     */
    private WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                   updateUserInfo("img",avatarName);
                    break;
                case 1: {
                    Toast.makeText(getActivity().getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    dismiss();
                    break;
                }

                default:
                    break;
            }
            return false;
        }
    });


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the startActivityForResult call in init; a result without data or
        // without items leaves the earlier choice as it was.
        if (requestCode == 1 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                // The picker runs in single mode, so only the first item is kept as the file to
                // upload and shown as the background preview.
                avatarFile = new File(images.get(0).path);
                Bitmap bm = BitmapFactory.decodeFile(avatarFile.getPath());
                rl_bg.setBackground(new BitmapDrawable(bm));
            }
        }
    }

    /**
     * Set in init from the cached user record; updateUserInfo sends its id as userId.
     */
    User.ResultBean bean;

    /**
     * Asks the server for one file name (num 1). Code "0" with at least one name starts the
     * upload. Code "0" with no names does nothing, and any other code only shows the server
     * message, leaving the dialog open.
     */
    private void getFileName() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_UPLOAD_FILE_NAMES).setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("num", 1)
                .transitionToRequest()
                .builder(FileName.class, new OnIsRequestListener<FileName>() {
                    @Override
                    public void onNext(FileName response) {

                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                // The name with ".jpg" added is used both as the storage object
                                // key and, later, as the "img" value sent to the server.
                                avatarName = response.getResult().get(0) + ".jpg";
                                upLoad(avatarName);
                            }
                        } else {
                            ToastUtil.showToast(getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getContext(), "获取文件名失败");
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = e.getMessage();
                        mHandler.sendMessage(message);
                    }
                })
                .requestRxNoHttp();
    }

    private void upLoad(String fileName) {
        // The upload calls block until the network replies, so they run on a separate thread, and
        // the outcome goes back only through mHandler messages.
        new Thread() {
            @Override
            public void run() {


                try {
                    // 明文设置secret的方式建议只在测试时使用
                    OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                    conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

                    OSSLog.enableLog();

                    OSSClient oss = new OSSClient(getContext(), "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
                    long startTime = System.currentTimeMillis();


                    // The uploadId returned here links every part and the final completion request
                    // to this one upload of fileName in the "dhth" bucket.
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest("dhth", fileName);
                    InitiateMultipartUploadResult initResult = oss.initMultipartUpload(init);
                    String uploadId = initResult.getUploadId();

                    // Parts are 10 MiB (10485760 bytes). For example, a 25 MiB file is sent as
                    // parts 1, 2 and 3 of 10, 10 and 5 MiB.
                    final long partSize = 1024 * 1024 * 10; // 10MB .
                    int currentIndex = 1;
                    // If no image was picked, avatarFile is null and this step throws; the outer
                    // catch turns that into message 1.
                    InputStream input = new FileInputStream(avatarFile);
                    long fileLength = avatarFile.length();
                    long uploadedLength = 0;

                    List<PartETag> partETags = new ArrayList<>();
                    try {
                    while (uploadedLength < fileLength) {
                        // Each part is the smaller of 10 MiB and the bytes still left, so the cast
                        // to int can't overflow.
                        int partLength = (int) Math.min(partSize, fileLength - uploadedLength);
                        final byte[] partData = IOUtils.readStreamAsBytesArray(input, partLength);
                        UploadPartRequest uploadPart = new UploadPartRequest("dhth", fileName, uploadId, currentIndex);
                        uploadPart.setPartContent(partData);


                        UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);

                        // Each part's number and ETag are collected in upload order; the
                        // completion request needs this list to join the parts.
                        partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));
                        uploadedLength += partLength;
                        currentIndex++;

                    }
                    } finally {
                        // The stream is closed even when a part fails; the exception still reaches
                        // the outer catch.
                        input.close();
                    }
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest("dhth", fileName, uploadId, partETags);

                    CompleteMultipartUploadResult completeResult = oss.completeMultipartUpload(complete);

                    Logger.e("success Location :" + completeResult.getLocation());
                    Logger.e("spend time " + (System.currentTimeMillis() - startTime));


                    Message message = mHandler.obtainMessage();
                    message.what = 0;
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
     * Posts the user's id together with one key and value. On code "0" it opens
     * IsHaveAuditActivity with 0, dismisses the dialog and finishes the host activity. Any other
     * code shows the server message and dismisses the dialog. A network error only shows a toast
     * and leaves the dialog open.
     */
    private void updateUserInfo(String key,String value) {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPLOADE_VIDENCE).setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter(key, value)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        // This loading tip is what the request library shows while the request is
                        // running.
                        return new QUMITipDialog.Builder(getContext())
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(VoucherBean.class, new OnIsRequestListener<VoucherBean>() {
                    @Override
                    public void onNext(VoucherBean response) {

                        L.e(response.toString());
                        if ("0".equals(response.getCode())) {
                            IsHaveAuditActivity.start((AbsBaseActivity) getActivity(),0);
                            ToastUtil.showToast(getContext(), "上传成功");
                            dismiss();
                            getActivity().finish();
                        } else {
                            ToastUtil.showToast(getContext(), response.getMsg());
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .requestRxNoHttp();
    }

    @Override
    protected boolean cancelable() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.upload_img_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState, View content) {
        // Reads the cached User under the key "user" and takes the first result entry as the
        // current user; init must run before updateUserInfo can send bean's id.
        DataKeeper dataKeeper = new DataKeeper(getContext(), "aiduren", new Base64Cipher());
        User userinfo = (User) dataKeeper.get("user");
        bean = userinfo.getResult().get(0);

        rl_bg = content.findViewById(R.id.rl_bg);

        content.findViewById(R.id.upload_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        content.findViewById(R.id.upload_dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFileName();
            }
        });
        content.findViewById(R.id.upload_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker in single-image mode with cropping on; request code 1 must
                // match the check in onActivityResult.
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                intent.putExtra("multiMode", false);
                intent.putExtra("isCrop", true);
                startActivityForResult(intent, 1);

            }
        });

    }
}
