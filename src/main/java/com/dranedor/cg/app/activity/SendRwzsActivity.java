/*
 * Lets the user pick photos or record a photo or video, previews the choice, uploads the files to
 * OSS storage and then hands the resulting object names to SendRwzsTwoActivity. Picked images are
 * compressed with Luban into mSelectPath (imgsType 0); a video sets videoUrl and has one frame
 * saved as a cover image (imgsType 1). Tapping the right title button asks the server for one file
 * name per image, or two for a video and its cover. filesUpload then starts one background
 * multipart upload per file. Each upload reports back through mHandler; once every expected name
 * has arrived, addTask builds a comma-joined list and starts the next screen, whose OK result
 * finishes this one.
 */
package com.dranedor.cg.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.lqr.imagepicker.ui.VideoView;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AssociationFile;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.live.util.VcloudFileUtils;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布图片或视频
 */
public class SendRwzsActivity extends BaseActivity implements View.OnClickListener, VideoView.OnPlayStateListener, MediaPlayer.OnPreparedListener, EasyPermissions.PermissionCallbacks {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;

    @Bind(R.id.et_content)
    EditText et_content;//输入内容

    @Bind(R.id.ll_image)//选中照片布局
            LinearLayout ll_image;
    @Bind(R.id.gridview)
    GridView gridview;

    @Bind(R.id.ll_video)
    LinearLayout ll_video;//选中视频布局
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.record_preview)
    VideoView record_preview;

    /**
     * Absolute paths of the compressed images, appended in the order the compression callbacks
     * fire. Index i is uploaded under the i-th name the server returns, so the two lists must keep
     * the same length.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private ImageAdapter adapter;
    private String videoUrl;
    private String videoImageFilePath;
    private User.ResultBean bean;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private OSSClient mOSS = null;
    private WeakHandler mHandler = null;
    /**
     * 0 means the current selection is photos and 1 means a video; set by the last pick or capture
     * and read at every step of the upload path to choose counts, extensions and payloads.
     */
    private int imgsType;
    private QUMITipDialog mDialog = null;
    /**
     * Object names whose upload has finished; duplicates are skipped so the count can be compared
     * with the number of files expected.
     */
    private List<String> mUploadSuccessItems = new ArrayList<>();
    /**
     * JSON form of the uploaded files, each entry with a path key, read by addTask to build the
     * comma list.
     */
    private JSONArray imgs;
    private String content;
    /**
     * Holds the single video entry of the current upload, pairing the .mp4 name with its .jpg
     * cover name.
     */
    private List<AssociationFile> videoFiles = new ArrayList<>();

    /**
     * Besides returning the layout, caches the first result entry of the stored user in bean; it
     * assumes the data keeper holds a User with at least one result.
     */
    @Override
    protected int getContentView() {
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_send_rwzs;
    }

    @Override
    protected void initWidget() {
        text_title.setVisibility(View.GONE);
        title_right.setText("下一步");

        // bPermission is read by the photo and capture buttons and is assigned only here.
        bPermission = checkPublishPermission();
        // LengthFilter caps the entry at 50 characters, matching the hint.
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_content.setHint("请输入名称(最多50字)");
        String cityName = (String) getDataKeeper().get("cityName");

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
        //OSS客户端配置
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // mOSS is built once here and shared by every upload thread that upLoad starts.
        mOSS = new OSSClient(mContext, "http://oss-cn-beijing.aliyuncs.com", credentialProvider,conf);

        // Handles the results posted by upLoad's threads: what 1 carries an uploaded object name,
        // what 2 an error text.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch(message.what)
                {
                    case 1:
                        String objectName = (String)message.obj;//objectName = fileName
                        // A name is counted once, so a repeated success for the same object cannot
                        // push the count past the target.
                        if (!mUploadSuccessItems.contains(objectName))
                        {
                            mUploadSuccessItems.add(objectName);
                        }

                        // For photos the target is one name per selected image; e.g. with three
                        // images this finishes only when the third distinct name arrives, and
                        // files are listed in arrival order, not selection order.
                        if (imgsType == 0) {
                            //照片上传
                            if (mUploadSuccessItems.size() == mSelectPath.size())
                            {
                                List<AssociationFile> files = new ArrayList<>();
                                for (String str : mUploadSuccessItems) {//fileName
                                    AssociationFile file = new AssociationFile();
                                    file.setPath(str);
                                    files.add(file);
                                }
                                imgs = JSONArray.parseArray(JSON.toJSONString(files));
                                addTask();
                            }
                        } else {
                            //视频上传
                            if (mUploadSuccessItems.size() == 2)
                            {
                                imgs = JSONArray.parseArray(JSON.toJSONString(videoFiles));
                                addTask();
                            }
                        }


                        break;
                    case 2:
                        String errMsg = (String)message.obj;
                        // On any single failure the dialog offers a retry that clears the finished
                        // names and asks the server for a whole new set, so every file is uploaded
                        // again under new names.
                        getLoadingDialog().dismiss();
                        showConfirmDialog("", errMsg + getString(R.string.uploadImageFail_stub), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mUploadSuccessItems.clear();
                                getUploadFileNames();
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
    }

    /**
     * Shows the layout for the current imgsType; for a video it also starts the preview and stores
     * one frame as the cover file that filesUpload later uploads.
     */
    private void initPage() {
        if (imgsType == 0) {
            ll_image.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.GONE);
            freshData();
        } else {
            ll_image.setVisibility(View.GONE);
            ll_video.setVisibility(View.VISIBLE);
            record_preview.setOnPreparedListener(this);
            record_preview.setOnPlayStateListener(this);
            record_preview.setVideoPath(videoUrl);

            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoUrl);
            // getFrameAtTime without an argument returns a representative frame chosen by the
            // retriever; this bitmap becomes the cover.
            Bitmap bitmap = media.getFrameAtTime();
            try {
                media.release();
            } catch (java.io.IOException ignored) {
            }
            saveVideoImage(bitmap);
        }
    }

    @Override
    @OnClick({R.id.button_title_left, R.id.title_right, R.id.iv_tp, R.id.iv_sp})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                hintKbTwo();
                finish();
                break;
            case R.id.title_right:
                //下一步
                content = et_content.getText().toString().trim();

                if (StringUtil.isEmpty(content)){
                    ToastUtil.showToast(getApplicationContext(), "请输入内容");
                    return;
                }

                if (videoUrl == null && mSelectPath.size() < 1) {
                    ToastUtil.showToast(getApplicationContext(), "请选择图片或者视频");
                    return;
                }

                //首先获取文件名，用于生成OSS的服务器存储
                mUploadSuccessItems.clear();
                QUMITipDialog dialog = getLoadingDialog();
                // The user cannot cancel the dialog; it is dismissed when the file-name request
                // answers or when an upload fails.
                dialog.setCancelable(false);
                dialog.show();
                getUploadFileNames();

                break;
            case R.id.iv_tp: //选择照片

                // Both pickers stay blocked while bPermission is false; the dialog only offers to
                // open the app's system settings page.
                if (!bPermission)//没有权限申请
                {
                    showToast("请先允许app所需要的权限");
                    AskForPermission();
                    return;
                }

                Intent intent = new Intent(mContext, ImageGridActivity.class);
                // Request code 2 returns picked images to onActivityResult; code 1 below returns a
                // captured photo or video.
                startActivityForResult(intent, 2);

                break;
            case R.id.iv_sp: //拍摄照片或视频
                if (!bPermission)//没有权限申请
                {
                    showToast("请先允许app所需要的权限");
                    AskForPermission();
                    return;
                }

                Intent intent2 = new Intent(mContext, TakePhotoActivity.class);
                startActivityForResult(intent2, 1);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling a picker leaves the current
        // selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2: //相册
                    if (data != null) {
                        data.getBooleanExtra("isOrigin", false);
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null && images.size() > 0) {

                            // The old selection is dropped before compression starts; the page is
                            // redrawn with the new list only after the callbacks have reported.
                            mSelectPath.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // A one-element array lets the anonymous listeners share and increment
                            // one counter. Images whose compression fails are simply absent from
                            // mSelectPath; e.g. 3 picks with one failure leave 2 paths.
                            final int[] done = {0};
                            for (int i = 0; i < images.size(); i++) {

                                String path = images.get(i).path;
                                File imageFileSource = new File(path);

                                Luban.with(mContext).load(imageFileSource).setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        String pathDst = file.getAbsolutePath();
                                        mSelectPath.add(pathDst);

                                        // The page refreshes when every picked image has finished
                                        // compressing, whether it succeeded or failed.
                                        if (++done[0] == images.size()) {
                                            imgsType = 0;
                                            initPage();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.showToast(getApplicationContext(), "图片压缩失败");
                                        if (++done[0] == images.size()) {
                                            imgsType = 0;
                                            initPage();
                                        }
                                    }
                                }).launch();
                            }

                        }
                    }
                    break;

                case 1: //拍摄
                    String path = data.getStringExtra("path");

                    // take_photo defaults to true, so a result without that flag is treated as a
                    // photo.
                    boolean takePhoto = data.getBooleanExtra("take_photo", true);

                    //照相
                    if (takePhoto) {
                        File imageFileSource = new File(path);
                        Luban.with(mContext).load(imageFileSource).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                String pathDst = file.getAbsolutePath();

                                // A captured photo replaces any earlier selection with a single
                                // image; if compression fails, nothing changes.
                                mSelectPath.clear();
                                mSelectPath.add(pathDst);
                                imgsType = 0;
                                initPage();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
                    }
                    //视频
                    else {
                        // Choosing a video switches imgsType to 1 but leaves mSelectPath as it
                        // was; the upload path then counts two files instead.
                        imgsType = 1;
                        videoUrl = path;
                        initPage();
                    }

                    break;

                case 3: //下一步完成
                    // Request 3 is the next step started by addTask; its OK result closes this
                    // screen too.
                    finish();
                    break;
            }
        }
    }

    /*
       刷新显示照片预览图
    */
    private void freshData() {
        // The adapter keeps a reference to mSelectPath itself, so later changes to that list show
        // up after notifyDataSetChanged.
        if (adapter == null) {
            adapter = new ImageAdapter(mContext, mSelectPath);
            gridview.setAdapter(adapter);
        } else {
            adapter.setList(mSelectPath);
            adapter.notifyDataSetChanged();
        }
    }

    /*
            照片预览图适配器
             */
    class ImageAdapter extends BaseAdapter {

        Context context;
        List<String> list;
        LayoutInflater inflater;

        public ImageAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            int count = list.size();
            return count;
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position and convertView is not reused; Glide loads
            // the local path center-cropped into it.
            View view = inflater.inflate(R.layout.item_gridview_image, null);
            ImageView sdv_image = (ImageView) view.findViewById(R.id.sdv_image);

            String uri_temp = getItem(position);

            Glide.with(mContext).load(uri_temp).centerCrop().into(sdv_image);
            return view;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as the player is prepared and loops, giving a continuous
        // preview.
        record_preview.start();
        record_preview.setLooping(true);
    }

    @Override
    public void onStateChanged(boolean isPlaying) {

    }

    /*
    跳转到下一步，传递上传后的文件名
     */
    private void addTask() {
        String imgUrl1;
        String coverPath;
        //照片
        if (imgsType == 0) {
            imgUrl1 = mUploadSuccessItems.get(0);
            coverPath = mUploadSuccessItems.get(0);
        }
        //视频
        else {
            String path = videoFiles.get(0).getPath();
            coverPath = videoFiles.get(0).getCoverPath();
        }

        String strImg = "";
        // Joins every path value with commas; e.g. entries a.jpg and b.jpg give a.jpg,b.jpg, and a
        // video gives just its .mp4 name.
        for (int i=0; i < imgs.size(); i++){

            JSONObject job = imgs.getJSONObject(i);

            if (TextUtils.isEmpty(strImg)){
                strImg  = strImg + job.get("path").toString();
            }else {
                strImg = strImg + "," + job.get("path").toString();
            }
        }

        Intent intent = new Intent(mContext, SendRwzsTwoActivity.class);
        intent.putExtra("content",content);
        intent.putExtra("imgType", imgsType);
        intent.putExtra("imgs", strImg);
        intent.putExtra("coverPath", coverPath);
        // Request code 3 lets onActivityResult finish this screen when the next one returns OK.
        startActivityForResult(intent, 3);
    }

    /**
     * 上传文件（使用分片上传）
     */
    private void upLoad(final String fileName, final File upLoadFilePath) {
        // Runs on its own thread because the OSS calls below block; the result goes back only as a
        // message to mHandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    // 开始时间
                    long start = System.currentTimeMillis();
                    // 调用初始化接口初始化
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest("dhth",
                            fileName);
                    InitiateMultipartUploadResult initResult;

                    // A multipart upload needs the id returned by this init call; every part and
                    // the final complete request must carry it.
                    initResult = mOSS.initMultipartUpload(init);

                    // 获取uploadId
                    String uploadId = initResult.getUploadId();
                    // 每块的大小设置为10M
                    long partSize = 10 * 1024 * 1024;
                    // 分片序号从1开始
                    int chunkCount = 1;
                    File uploadFile = upLoadFilePath;
                    InputStream input = new FileInputStream(uploadFile);
                    // 文件的长度
                    long fileLength = uploadFile.length();
                    // 已上传的长度
                    long curPartOffset = 0;
                    // 存放上传分片的结果
                    List<PartETag> partETags = new ArrayList<PartETag>();
                    try {
                    while (curPartOffset < fileLength) {

                        // Parts are at most 10 MiB; e.g. a 25 MiB file gives parts 1, 2 and 3 of
                        // 10, 10 and 5 MiB, and the loop ends when the offset reaches the file
                        // length. Because a part is never larger than 10 MiB, the int cast cannot
                        // overflow.
                        long curPartSize = Math.min(partSize, (fileLength - curPartOffset));
                        byte[] partData = IOUtils.readStreamAsBytesArray(input, (int) curPartSize);

                        // 上传每块数据
                        UploadPartRequest uploadPartRequest = new UploadPartRequest("dhth",
                                fileName, uploadId, chunkCount);
                        // 设置上传内容
                        uploadPartRequest.setPartContent(partData);
                        // 上传每块的数据
                        UploadPartResult uploadPartResult = mOSS.uploadPart(uploadPartRequest);
                        // The ETag of each part is stored with its number; the complete call needs
                        // the full list to assemble the object in order.
                        partETags.add(new PartETag(chunkCount, uploadPartResult.getETag()));

                        chunkCount++;
                        curPartOffset += curPartSize;
                    }
                    } finally {
                        // The stream is closed whether the part loop ends normally or throws, and
                        // before the complete call runs.
                        input.close();
                    }
                    // 完成上传
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest("dhth", fileName, uploadId, partETags);
                    // 调用完成分块上传方法
                    CompleteMultipartUploadResult completeResult = mOSS.completeMultipartUpload(complete);
                    Logger.e("success Location V" + uploadFile.getName() + ":" + completeResult.getLocation());
                    Logger.e("spend time " + (System.currentTimeMillis() - start));

                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = fileName;
                    mHandler.sendMessage(message);

                } catch (Exception e) {
                    // Any exception from init, a part or the complete call is reported as what 2,
                    // with the object name and the message.
                    Message message = mHandler.obtainMessage();
                    message.what = 2;
                    message.obj = ("upload " + fileName + ":" + e.getMessage());
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /*
    创建进度对话框
     */
    private QUMITipDialog getLoadingDialog() {
        // One dialog is created lazily and reused for every show and dismiss on this screen.
        if (mDialog == null)
            mDialog = new QUMITipDialog.Builder(mContext).setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
        return mDialog;
    }

    /*
    获取上传文件名
    */
    private void getUploadFileNames() {

        int num;

        // The count must match what filesUpload expects: one per image, or two for a video and its
        // cover.
        if (imgsType == 0) {
            //照片
            num = mSelectPath.size();
        } else {
            //视频 包括一张视频封面照片
            num = 2;
        }

        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_UPLOAD_FILE_NAMES)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity().addEntityParameter("num", num)
                .transitionToRequest()
                .builder(FileName.class, new OnIsRequestListener<FileName>() {
                    @Override
                    public void onNext(FileName response) {
                        getLoadingDialog().dismiss();
                        // Only code 0 with a non-empty name list starts the uploads; any other
                        // code ends here after the dialog is dismissed.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                //开始上传
                                filesUpload(response.getResult());
                            } else {
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), "获取文件名失败");
                    }
                }).requestRxNoHttp();
    }

    private void filesUpload(List<String> lists) {

        int num;
        if (imgsType == 0) {
            num = mSelectPath.size();
        } else {
            num = 2;
        }

        // A count mismatch stops before any upload, so names are never paired with the wrong
        // files.
        if (lists.size() != num) {
            getLoadingDialog().dismiss();
            ToastUtil.showToast(getApplicationContext(), "上传文件与文件名数量不匹配");
            return;
        }

        //照片
        if (imgsType == 0) {
            // Name i goes with the image at index i, with .jpg appended; each call starts its own
            // upload thread, so the photos upload concurrently.
            for (int i = 0; i < lists.size(); i++) {
                imageUrls.add(lists.get(i) + ".jpg");
                File file = new File(mSelectPath.get(i));
                upLoad(lists.get(i) + ".jpg", file);
            }
        } else {
            //视频包括封面
            AssociationFile aFile = new AssociationFile();
            // The first server name becomes the .mp4 video and the second the .jpg cover.
            aFile.setPath(lists.get(0) + ".mp4"); //视频content
            aFile.setCoverPath(lists.get(1) + ".jpg"); //照片封面

            //只保留本次上传的文件
            videoFiles.clear();
            videoFiles.add(aFile);

            File videoFile = new File(videoUrl);
            upLoad(aFile.getPath(), videoFile); //上传视频

            // videoImageFilePath was set by saveVideoImage when the video was picked.
            File imageFile = new File(videoImageFilePath);
            upLoad(aFile.getCoverPath(), imageFile); //上传封面

        }

    }

    /*
    创建视频的缩略图
     */
    private void saveVideoImage(Bitmap bitmap) {
        // The cover file path comes from VcloudFileUtils; if it is null, no file is written.
        videoImageFilePath = VcloudFileUtils.getTeamFilePath();

        try {
            if (videoImageFilePath != null) {
                FileOutputStream outStream;
                outStream = new FileOutputStream(String.format(videoImageFilePath));
                //以PNG格式保存，质量100
                try {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                } finally {
                    outStream.close();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only explains the situation and offers the app details settings page; it does not make a
     * runtime permission request.
     */
    private void AskForPermission() {
        //权限未开启，弹出对话框要求用户前往设置界面开启权限
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限设置");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    // region Permission
    private final int WRITE_PERMISSION_REQ_CODE = 100;

    /**
     * true means every listed permission was already held when checkPublishPermission ran.
     */
    private boolean bPermission = false;

    /**
     * Both EasyPermissions callbacks are empty, so a grant or denial made after the request does
     * not change bPermission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * @brief 检查并申请存储、相机、录音、电话状态和定位权限
     */
    private boolean checkPublishPermission() {
        // Below Android 6.0 permissions are granted at install, so the method returns true. From
        // 6.0 on it requests any missing ones with code 100 and returns false; e.g. if only CAMERA
        // is missing, the request holds CAMERA alone.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.CAMERA);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.RECORD_AUDIO);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        WRITE_PERMISSION_REQ_CODE);
                flag = false;
            }
        }
        return flag;
    }
    //endregion Permission

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view has a window
        // token; otherwise it does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
