/*
 * A fragment that shows one task in a form, lets the user edit its text, dates and pictures, and
 * then either saves the task through an update request or deletes it. init reads the stored user,
 * builds the picture grid and the storage client, fills the form from resultBean and applies the
 * edit mode, so setData must run before init. A save validates the fields and splits the grid into
 * kept picture URLs and new local files. It asks the server for one name per new file, uploads
 * each file on its own thread as a multipart upload, and counts the completions through mHandler
 * before it posts the update. isEdit switches the submit button between saving and deleting.
 */
package com.dranedor.cg.app.task;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.google.gson.Gson;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.config.PictureMimeType;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.PublishImagesAdapter;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.uapp.BaseFragment;
import com.dranedor.cg.app.bean.AssociationFile;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.VideoBean;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.ToastUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TaskEditFragmen extends BaseFragment {

    private static final String TAG = TaskEditFragmen.class.getSimpleName();
    /**
     * These fields are package-visible rather than private so that the generated binder in this
     * package can assign them.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.title)
    EditText title;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.location)
    EditText location;
    @Bind(R.id.timeStart)
    TextView timeStart;
    @Bind(R.id.timeEnd)
    TextView timeEnd;
    @Bind(R.id.persion)
    TextView persion;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * Starts false, so the task opens in delete mode with locked fields until setCanEdit(true) is
     * called.
     */
    private boolean isEdit = false;//true=添加或编辑  false=删除
    /**
     * Id of the signed-in user, read in init and sent with the delete request.
     */
    private int userId;
    private PublishImagesAdapter adapter;
    /**
     * Local paths of the pictures to upload in the current save, rebuilt by clickSave. Its size
     * sets both how many names are requested and how many upload reports the handler waits for.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /** The names of the stored pictures (URLs in the list) kept on a save; sent before the new uploads. */
    private List<String> mKeptNames = new ArrayList<>();
    /**
     * Grid index saved by changeImage, so that the replace result (request 10) updates the right
     * item.
     */
    private int changePosition;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private List<VideoBean> videoFiles = new ArrayList<>();
    private String videoUrl;
    /**
     * With 1, the requested name count, the name-count check and the upload loop all follow the
     * size of mSelectPath.
     */
    private int imgsType = 1;//1图片
    private QUMITipDialog mDialog;
    /**
     * Carries upload results from the worker threads: what 1 carries a finished object key and
     * what 2 an error text.
     */
    private WeakHandler mHandler;
    /**
     * Keys that finished uploading in the current round. getUploadFileNames clears it, so a retry
     * starts counting from zero.
     */
    private List<String> mUploadSuccessItems = new ArrayList<>();
    /**
     * The task being edited, set by setData before the view is built; each save writes the form
     * into it and sends it.
     */
    private TaskBean.ResultBean resultBean;
    /**
     * Storage client built once in init and used by every upload thread.
     */
    private OSSClient mOSS;
    /**
     * Set from setData. It gates replacing and deleting grid items, while adding a picture is
     * gated by isEdit.
     */
    private boolean isCanEdit;


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_task_edit;
    }

    /**
     * The order of these calls matters: the adapter must exist before setViewData appends stored
     * pictures, and resultBean must already be set by setData, or setViewData throws a
     * NullPointerException.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        // The user is read through a keeper that uses a Base64 cipher; the first result entry
        // supplies the id.
        User user = (User) new DataKeeper(getContext(), "aiduren", new Base64Cipher()).get("user");
        userId = user.getResult().get(0).getId();
        initHandler();
        initRecyclerView();
        initOss();
        setViewData(resultBean);
        setViewCanEdit(isEdit);
    }

    private void initHandler() {
        // Upload threads report here through messages instead of calling the dialog or the save
        // code themselves.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        String fileName = (String) message.obj;
                        // A repeated report of the same key is ignored, so the size check below
                        // counts distinct keys.
                        if (!mUploadSuccessItems.contains(fileName)) {
                            mUploadSuccessItems.add(fileName);
                        }
                        // Goes on only when every selected file has reported; for example, 3
                        // selected files need 3 distinct keys. A failed upload never reaches this
                        // case, so that round ends in the error case below.
                        if (imgsType == 1 && mUploadSuccessItems.size() == mSelectPath.size()) {
                            List<AssociationFile> associationFiles = new ArrayList<>();
                            for (String url : mUploadSuccessItems) {
                                AssociationFile associationFile = new AssociationFile();
                                associationFile.setPath(url);
                                associationFiles.add(associationFile);
                            }
                            getLoadingDialog().dismiss();
                            uploadImageSuccess();
                        }
                        break;
                    // On an upload failure the dialog is dismissed and a retry is offered. OK
                    // requests fresh names and uploads every selected file again, not just the one
                    // that failed.
                    case 2:
                        getLoadingDialog().dismiss();
                        String errMsg = (String) message.obj;
                        showConfirmDialog("", errMsg + getString(R.string.uploadImageFail_stub),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getUploadFileNames();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Each call builds and shows a new dialog. The positive button runs okEvent and the negative
     * button runs cancelEvent, and the dialog closes itself after either.
     */
    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener okEvent,
                                  DialogInterface.OnClickListener cancelEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, okEvent);
        builder.setNegativeButton(R.string.cancel, cancelEvent);
        builder.show();
    }

    /**
     * Locks the form, then stores the kept names and the keys as one comma-joined string with no
     * trailing comma. For example, kept a.jpg and key b.jpg become "a.jpg,b.jpg". It then posts the
     * task with imgType 0.
     */
    private void uploadImageSuccess() {
        ((TaskEditActivity) getBaseActivity()).isHideRight(false);
        // The mode switches to delete before the update is sent, so it stays switched whether or
        // not the request succeeds; setCanEdit also refreshes the fields and the submit label.
        isEdit=false;
        setCanEdit(false);
        StringBuffer sb = new StringBuffer();
        // Kept names come first, each followed by a comma, so they come before the newly uploaded
        // keys.
        for (String kept : mKeptNames) sb.append(kept).append(",");
        for (int i = 0; i < mUploadSuccessItems.size(); i++) {
            sb.append(mUploadSuccessItems.get(i));
            if (i != (mUploadSuccessItems.size() - 1)) {
                sb.append(",");
            }
        }

        resultBean.setImgType(0);
        resultBean.setImg(sb.toString());
        changeTask(resultBean);
    }

    private void initOss() {
        //鉴权 明文设置AK/SK的方式建议只在测试时使用
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        OSSLog.enableLog(); //开启OSS日志
        // Every upload made in upLoad goes through this endpoint and credential provider; the
        // bucket name is given in each request there.
        mOSS = new OSSClient(getActivity(), "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
    }

    /**
     * Shows the pictures three per row. The adapter starts empty and setViewData fills it.
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        //设置适配器
        adapter = new PublishImagesAdapter(getContext(), new ArrayList<>());
        adapter.setClickItemListener(new PublishImagesAdapter.ClickItemListener() {
            @Override
            public void clickadd() {
                LogHelper.e(TAG, "点击了添加");
                // Adding a picture needs edit mode, while the replace and delete handlers below
                // check isCanEdit.
                if (isEdit) {
                    jumpToAddImage();
                }
            }

            @Override
            public void clickImage(int position) {
                if (isCanEdit) {
                    changeImage(position);
                }
            }

            @Override
            public void clickDelete(int position) {
                if (isCanEdit) {
                    // Only the adapter's list changes here; the server sees the change on the next
                    // save, because clickSave rebuilds the names from adapter.getData().
                    adapter.deleteItem(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Public entry that lets the host switch modes; it keeps the flag and the views in step.
     */
    public void setCanEdit(boolean isCanEdit) {
        isEdit = isCanEdit;
        setViewCanEdit(isEdit);
    }

    /**
     * Text fields are locked by making them unfocusable, not by disabling them, so their text
     * still shows. address, persion and price are not changed here and stay display-only.
     */
    private void setViewCanEdit(boolean isEdit) {
        setEditTextEditable(title,isEdit);
        setEditTextEditable(content,isEdit);
        setEditTextEditable(location,isEdit);
        timeStart.setClickable(isEdit);
        timeEnd.setClickable(isEdit);
        submit.setText(isEdit?"保存":"删除");
    }

    /**
     * Opens a date picker on today's date. The chosen date is written as year-month-day with no
     * zero padding, which matches the yyyy-M-d pattern that clickSave parses.
     */
    @OnClick(R.id.timeStart)
    public void clickStartTime() {
        LogHelper.e(TAG, "点击了开始时间");
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so January arrives as 0 and is written as 1.
                timeStart.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Works like clickStartTime but for the end field; the picker also opens on today, not on the
     * date already shown.
     */
    @OnClick(R.id.timeEnd)
    public void clickEndTime() {
        LogHelper.e(TAG, "点击了结束时间");
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                timeEnd.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * The generated binder attaches this to the submit view. The same button saves in edit mode
     * and deletes otherwise.
     */
    @OnClick(R.id.submit)
    public void clickSubmit() {
        LogHelper.e(TAG, "点击了保存或删除");
        if (isEdit) {
           clickSave();
        } else {
            clickDelete();
        }
    }

    /**
     * Checks the five required fields in order and stops at the first empty one with a toast. Only
     * after that does it write the fields into resultBean and start the save.
     */
    private void clickSave() {
        String titleStr = title.getText().toString().trim();
        if (TextUtils.isEmpty(titleStr)) {
            ToastUtil.show(getActivity(), "标题不能为空");
            return;
        }
        String contentStr = content.getText().toString().trim();
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.show(getActivity(), "任务简介不能为空");
            return;
        }
        String locationStr = location.getText().toString().trim();
        if (TextUtils.isEmpty(locationStr)) {
            ToastUtil.show(getActivity(), "请输入门牌号");
            return;
        }
        String timeStartStr = timeStart.getText().toString().trim();
        if (TextUtils.isEmpty(timeStartStr)) {
            ToastUtil.show(getActivity(), "开始时间错误");
            return;
        }
        String timeEndStr = timeEnd.getText().toString().trim();
        if (TextUtils.isEmpty(timeEndStr)) {
            ToastUtil.show(getActivity(), "结束时间错误");
            return;
        }
        // An end date before the start date stops the save, while equal dates pass. If either text
        // fails to parse, only a log line is written and the save goes on.
        try {
            // M and d parse any number of digits, so both 03 and 3 are read as the same month.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.US);
            if (dateFormat.parse(timeEndStr).before(dateFormat.parse(timeStartStr))) {
                ToastUtil.show(getActivity(), "结束时间不能早于开始时间");
                return;
            }
        } catch (ParseException e) {
            LogHelper.e(TAG, "日期解析失败：" + e.getMessage());
        }
        resultBean.setTitle(titleStr);
        resultBean.setContent(contentStr);
        resultBean.setRoomAddress(locationStr);
        resultBean.setValidityStartDate(timeStartStr);
        resultBean.setValidityEndDate(timeEndStr);
        // The dialog cannot be cancelled, so the user cannot leave the loading state while names
        // are fetched and files upload. The branches below and the upload callbacks dismiss it.
        getLoadingDialog().setCancelable(false);
        getLoadingDialog().show();
        List<String> data = adapter.getData();

        // Both lists are rebuilt from the grid on every save, so deletions and replacements made
        // since the last save are included.
        mSelectPath.clear();
        mKeptNames.clear();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                String s = data.get(i);
                // Entries equal to "addIcon" are skipped and stored pictures (URLs) are kept by
                // their last path segment, as PublishActivity does. The remaining ones are uploaded.
                if (s.startsWith("http")) {
                    mKeptNames.add(s.substring(s.lastIndexOf('/') + 1));
                } else if (!s.equals("addIcon")) {
                    mSelectPath.add(s);
                }
            }
            // With no new local files, the kept names are joined directly and sent without any
            // upload. For example, URLs ending in a.jpg and b.jpg give "a.jpg,b.jpg".
            if (mSelectPath != null && mSelectPath.size() > 0) {
                getUploadFileNames();
            }else {
                resultBean.setImgType(0);
                resultBean.setImg(TextUtils.join(",", mKeptNames));
                getLoadingDialog().dismiss();
                changeTask(resultBean);
            }
        }else {
            // With an empty grid, whatever img the bean already holds is sent unchanged.
            getLoadingDialog().dismiss();
            changeTask(resultBean);
        }
    }

    /**
     * Posts the task's form fields as one JSON object to the update endpoint. Code "0" finishes
     * the host activity with RESULT_OK; any other code only shows the server message.
     */
    private void changeTask(TaskBean.ResultBean taskResultBean) {
        RxRequestJsonObjectEntity rxRequestJsonObjectEntity = RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATEMYTASKINFO).setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("id", taskResultBean.getId())
                .addEntityParameter("roomAddress", taskResultBean.getRoomAddress())
                .addEntityParameter("title", taskResultBean.getTitle())
                .addEntityParameter("content", taskResultBean.getContent())
                .addEntityParameter("industryId", taskResultBean.getIdentityId())
                .addEntityParameter("address", taskResultBean.getAddress())
                .addEntityParameter("validityStartDate", taskResultBean.getValidityStartDate())
                .addEntityParameter("validityEndDate", taskResultBean.getValidityEndDate());

        // img and imgType are sent only when the bean has a non-empty img. A save that keeps and
        // adds no image leaves them out of the request.
        if(!TextUtils.isEmpty(taskResultBean.getImg())){
            rxRequestJsonObjectEntity.addEntityParameter("img", TextUtils.isEmpty(taskResultBean.getImg())?"":taskResultBean.getImg())
            .addEntityParameter("imgType", 0);
        }
        rxRequestJsonObjectEntity.transitionToRequest()
                .builder(TaskBean.class, new OnIsRequestListener<TaskBean>() {

                    @Override
                    public void onNext(TaskBean response) {
                        LogHelper.e(TAG, "成功的结果为：" + new Gson().toJson(response));
                        com.dranedor.cg.app.core.util.ToastUtil.showToast(getActivity(), response.getMsg());
                        // Only code "0" closes the screen; with any other code the screen stays
                        // open after the toast.
                        if (response.getCode().equals("0")) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.dranedor.cg.app.core.util.ToastUtil.showToast(getActivity(), "保存失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Asks the server for num new object names, one per selected file when imgsType is 1. The
     * failure dialog also calls this to retry, which is why it resets the success list first.
     */
    private void getUploadFileNames() {
        LogHelper.e(TAG, "有图片");
        mUploadSuccessItems.clear();
        int num = 2;
        if (imgsType == 1) {
            num = mSelectPath.size();
        }
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_UPLOAD_FILE_NAMES)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("num", num)
                .transitionToRequest()
                .builder(FileName.class, new OnIsRequestListener<FileName>() {

                    @Override
                    public void onNext(FileName response) {
                        // A zero code with an empty result shows the server message. A non-zero
                        // code only dismisses the dialog, with no toast.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                filesUpload(response.getResult());
                            } else {
                                getLoadingDialog().dismiss();
                                com.dranedor.cg.app.core.util.ToastUtil.showToast(getActivity(), response.getMsg());
                            }
                        } else {
                            getLoadingDialog().dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        com.dranedor.cg.app.core.util.ToastUtil.showToast(getActivity(), "获取文件名失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Pairs names with files by index, so name i goes with mSelectPath.get(i). A count mismatch
     * stops the save before any upload starts.
     */
    private void filesUpload(List<String> names) {
        int count = 2;
        if (imgsType == 1) {
            count = mSelectPath.size();
        }
        if (names.size() != count) {
            getLoadingDialog().dismiss();
            com.dranedor.cg.app.core.util.ToastUtil.showToast(getContext(), "上传文件与文件名数量不匹配");
            return;
        }
        if (imgsType == 1) {
            for (int i = 0; i < names.size(); i++) {
                // Each object key is the server name plus .jpg; for example, name n1 becomes
                // n1.jpg. The handler collects this key and the update stores it.
                imageUrls.add(names.get(i) + ".jpg");
                // Starts one thread per file, so three files upload at the same time.
                upLoad(names.get(i) + ".jpg", new File(mSelectPath.get(i)));
            }
        }
    }

    /**
     * Runs a blocking multipart upload on a new thread. It starts the upload, sends the file in
     * numbered parts and completes it with the collected part tags. The result goes to mHandler as
     * what 1 with the key, or as what 2 with an error text.
     */
    private void upLoad(String fileName, File upLoadFile) {

        new Thread() {
            @Override
            public void run() {
                try {
                    // 构造上传请求
                    long startTime = System.currentTimeMillis();
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest("dhth", fileName);
                    InitiateMultipartUploadResult initResult = mOSS.initMultipartUpload(init);
                    String uploadId = initResult.getUploadId();
                    // Parts are at most 10 MiB, so a 25 MiB file goes as parts of 10, 10 and 5
                    // MiB, and a smaller picture goes as one part. An empty file sends no part at
                    // all.
                    long partSize = 10 * 1024 * 1024;
                    // Part numbers start at 1 and rise by one per part, as the multipart requests
                    // expect.
                    int currentIndex = 1;
                    File uploadFile = upLoadFile;
                    InputStream input = new FileInputStream(uploadFile);
                    long fileLength = uploadFile.length();
                    long uploadedLength = 0;
                    List<PartETag> partETags = new ArrayList<PartETag>();
                    try {
                    while (uploadedLength < fileLength) {
                        // The min keeps the value at or below partSize, which fits in an int.
                        int partLength = (int) Math.min(partSize, fileLength - uploadedLength);
                        byte[] partData = IOUtils.readStreamAsBytesArray(input, partLength);
                        UploadPartRequest uploadPart = new UploadPartRequest("dhth", fileName, uploadId, currentIndex);
                        uploadPart.setPartContent(partData);
                        UploadPartResult uploadPartResult = mOSS.uploadPart(uploadPart);
                        // Each part's ETag is stored with its part number; the complete request
                        // needs the whole list.
                        partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));
                        uploadedLength += partLength;
                        currentIndex++;
                    }
                    } finally {
                        input.close();
                    }
                    // 构造合并文件的请求
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest("dhth", fileName, uploadId, partETags);
                    CompleteMultipartUploadResult completeResult = mOSS.completeMultipartUpload(complete);
                    LogHelper.e(TAG, "success Location V" + uploadFile.getName() + ":" + completeResult.getLocation());
                    LogHelper.e(TAG, "spend time " + (System.currentTimeMillis() - startTime));
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = fileName;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    Message message = mHandler.obtainMessage();
                    message.what = 2;
                    message.obj = "upload " + fileName + ":" + e.getMessage();
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Sends the task id and the user id as strings. On code "0" the host gets RESULT_OK with
     * isdelete true, which sets it apart from a successful update, whose result carries no intent.
     */
    private void clickDelete() {
        int id = resultBean.getId();
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETETASK).setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("id", String.valueOf(id))
                .addEntityParameter("userId", String.valueOf(userId))
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        LogHelper.e(TAG, "成功的结果为：：" + new Gson().toJson(response));
                        com.dranedor.cg.app.core.util.ToastUtil.showToast(getContext(), response.getMsg());
                        if (response.getCode().equals("0")) {
                            Intent intent = new Intent();
                            intent.putExtra("isdelete", true);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.dranedor.cg.app.core.util.ToastUtil.showToast(getContext(), "删除失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * A null view is ignored. Without focusability the field takes no typing and raises no
     * keyboard, but its text stays visible.
     */
    private void setEditTextEditable(EditText editText, boolean isCanEdit) {
        if (editText != null) {
            editText.setFocusable(isCanEdit);
            editText.setFocusableInTouchMode(isCanEdit);
        }
    }

    /**
     * maxCount is 3 minus one less than the grid size, with that difference floored at 0: an empty
     * grid or one entry gives 3, and three entries give 1. Request code 20 selects the add branch
     * in onActivityResult.
     */
    private void jumpToAddImage() {
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("maxCount", 3 - Math.max(0, adapter.getData().size() - 1));
        startActivityForResult(intent, 20);
    }

    /**
     * The position is saved before the picker opens, because the result callback receives only the
     * picked image. Request code 10 selects the replace branch.
     */
    private void changeImage(int position) {
        changePosition = position;
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("maxCount", 1);
        startActivityForResult(intent, 10);
    }

    /**
     * Dispatches on request code: 20 appends compressed picks, 10 replaces the item at
     * changePosition, and 30 turns one picked video into a thumbnail picture. A picker that
     * returns no data is ignored, and resultCode is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == 20) {
            LogHelper.e(TAG, "当前为添加图片");
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                ArrayList<String> filepaths = new ArrayList<>(images.size());
                ArrayList<String> filePathCompression = new ArrayList<>(images.size());
                for (ImageItem imageItem : images) {
                    filepaths.add(imageItem.path);
                }
                // Luban reports each compressed file in its own callback, so the results are
                // collected and appended to the grid once their count matches the picks; for
                // example, 3 picks are appended together on the third success.
                Luban.with(getContext())
                        .load(filepaths)
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String newPath = file.getAbsolutePath();
                                filePathCompression.add(newPath);
                                if (filePathCompression.size() == filepaths.size()) {
                                    LogHelper.e(TAG, "压缩完成");
                                    adapter.appendData(filePathCompression);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure lowers the expected count by one, so the remaining
                                // successes can still complete the batch. For example, 3 picks
                                // with one failure are appended after 2 successes, and if the
                                // failure comes last, the check here appends them.
                                filepaths.remove(filepaths.size() - 1);
                                com.dranedor.cg.app.core.util.ToastUtil.showToast(getContext(), "图片压缩失败");
                                if (!filePathCompression.isEmpty() && filePathCompression.size() == filepaths.size()) {
                                    adapter.appendData(filePathCompression);
                                }
                            }
                        }).launch();
            }
        } else if (requestCode == 10) {
            LogHelper.e(TAG, "当前为修改图片");
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Only the first pick is used, since changeImage asked the picker for one image.
            final String path = images.get(0).path;
            Luban.with(getContext())
                    .load(path)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            String newPath = file.getAbsolutePath();
                            // Replaces the item at the position saved before the picker opened.
                            adapter.changeItem(changePosition, newPath);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }


                    }).launch();
        } else if (requestCode == 30) {
            LogHelper.e(TAG, "当前为添加视频");
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                int num = images.size();
                if (num == 1) {
                    ImageItem imageItem = images.get(0);
                    // Only a result of 2 takes the thumbnail path below; other values, and picks
                    // of more than one item, change nothing.
                    if (PictureMimeType.isPictureType(imageItem.mimeType) == 2) {
                        BufferedOutputStream bos = null;
                        // 获取视频的缩略图
                        Bitmap bitmap = getBitmapByPath(imageItem.path);
                        try {
                            // The frame is written as a full-quality JPEG to a file in external
                            // storage named by the current time, then compressed again. setNewData
                            // puts the result into the grid instead of appending it.
                            File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
                            bos = new BufferedOutputStream(new FileOutputStream(file));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bos.close();
                            Luban.with(getContext())
                                    .load(file)
                                    .setCompressListener(new OnCompressListener() { //设置回调
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            String newPath = file.getAbsolutePath();
                                            adapter.setNewData(newPath);
                                            LogHelper.e(TAG, "选取视频修改成功");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }
                                    }).launch();
                        } catch (Exception e) {
                            LogHelper.e(TAG, "异常为：" + e.getMessage());
                            ToastUtil.show(getContext(), "选取视频失败请重试");
                        } finally {
                            // The stream is closed here as well, so it is released even when
                            // compress or the Luban setup throws.
                            if (bos != null) {
                                try {
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取视频文件的bitmap
     *
     * @param filePath 视频的路径
     */
    private Bitmap getBitmapByPath(String filePath) {
        // Takes the sync frame closest to 1 microsecond, which is the first key frame. release
        // runs in finally, so the retriever is freed even if setDataSource throws.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath);
            return media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the grid from the comma-separated imgPathUrl; for example, "u1,u2" adds two URL items,
     * which clickSave later keeps by their names. Joining each value with "" gives setText a
     * string, and a null field shows as the text null.
     */
    private void setViewData(TaskBean.ResultBean resultBean) {
        String imgPathUrl = resultBean.getImgPathUrl();
        if(!TextUtils.isEmpty(imgPathUrl)){
            String[] split = imgPathUrl.split(",");
            adapter.appendData(Arrays.asList(split));
        }
        title.setText(""+resultBean.getTitle());
        content.setText(""+resultBean.getContent());
        address.setText(""+resultBean.getAddress());
        location.setText(""+resultBean.getRoomAddress());
        timeStart.setText(""+resultBean.getValidityStartDate());
        timeEnd.setText(""+resultBean.getValidityEndDate());
        persion.setText("1");
        price.setText(""+resultBean.getPrice());
    }

    /**
     * Must be called before the view is created, because init reads resultBean; b becomes
     * isCanEdit.
     */
    public void setData(TaskBean.ResultBean resultBean,boolean b) {
        this.resultBean = resultBean;
        isCanEdit = b;
        LogHelper.e(TAG, "收到的数据为："+new Gson().toJson(resultBean));
    }

    /**
     * Created on first use and reused afterwards, so show and dismiss calls from different steps
     * all act on the same dialog.
     */
    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(getActivity())
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }
}
