/*
 * Publishes a share post made of either a set of chosen images or one video plus a cover frame
 * taken from it. The launch intent supplies the mode and the image paths or video path. Tapping
 * publish first asks the server for one upload name per file. Each file then goes to object
 * storage on its own thread by multipart upload, and finished names come back through a handler.
 * Once every expected file has reported success, the names are serialized to JSON and posted with
 * the text and visibility flag. A success code returns RESULT_OK and closes the screen, while any
 * upload failure offers a retry that restarts from the name request.
 */
package com.dranedor.cg.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AssociationFile;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.VideoBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.live.util.VcloudFileUtils;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布分享
 */
public class SendDirectSeedingActivity extends BaseActivity implements View.OnClickListener{
    private final static String TAG = SendDirectSeedingActivity.class.getSimpleName();
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.et_content)
    EditText et_content;    //内容
    @Bind(R.id.ll_image)
    LinearLayout ll_image;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.ll_video)
    LinearLayout ll_video;
    @Bind(R.id.videoCoverImage)
    ImageView videoCoverImage;
    @Bind(R.id.sb_notifiy)
    SwitchButton sb_notifiy;
    private String videoImageFilePath;  //视频封面路径
    /**
     * A value of 1 selects image mode; any other value, including the default 0 when the intent
     * lacks the extra, selects video mode.
     */
    private int imgsType; //求图/图片
    private ImageAdapter adapter;
    private String videoUrl;
    /**
     * Replaced in initWidget by the intent's list. In image mode its size decides how many names
     * are requested and how many successes are awaited.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();  //多选图片地址
    private ArrayList<String> imageUrls = new ArrayList<>();    //返回的图片地址
    /**
     * Built once in initWidget and then used from every upload thread.
     */
    private OSSClient mOSS = null;                              //oss
    private WeakHandler mHandler = null;
    private User.ResultBean bean;
    private QUMITipDialog mDialog = null;
    /**
     * Names of files reported finished, without duplicates, in completion order. The handler
     * compares its size with the expected file count, and it is cleared before each publish or
     * retry.
     */
    private List<String> mUploadSuccessItems = new ArrayList<>();
    /**
     * Trimmed text captured at publish time and sent with the final post.
     */
    private String content;
    /**
     * After filesUpload in video mode this holds exactly one bean with the video and cover names.
     */
    private List<VideoBean> videoFiles = new ArrayList<>();
    /**
     * Mirrors the switch and starts true, so without a change event the post is sent with isOpen
     * "0".
     */
    private boolean mChecked = true;
    /**
     * JSON list of AssociationFile paths, built once every selected image has uploaded.
     */
    private String mImagesJson;

    @Override
    protected int getContentView() {
        // The logged-in user is loaded before the layout is set. A "user" entry with at least one
        // result must be present, because its id is sent as userId.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_send_album_two;
    }

    @Override
    protected void initWidget() {
        text_title.setText("分享");
        title_right.setTextColor(mContext.getResources().getColor(R.color.t_3));
        title_right.setText("发布");
        // The mode and sources come from the launcher: image mode relies on mSelectPath, video
        // mode on videoUrl.
        imgsType = mIntent.getIntExtra("imgsType",0);
        mSelectPath = mIntent.getStringArrayListExtra("mSelectPath");
        videoUrl = mIntent.getStringExtra("videoUrl");
        // Caps input at 50 characters, the same limit the hint shows.
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter( 50 )});
        et_content.setHint("请输入名称(最多50字)");
        if (imgsType == 1){
            ll_image.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.GONE);
            freshData();
        }else {
            ll_image.setVisibility(View.GONE);
            ll_video.setVisibility(View.VISIBLE);
            // Takes a frame from the video to serve as its cover. The frame is written to disk so
            // it can later be uploaded as the second file.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoUrl);
            Bitmap bitmap = media.getFrameAtTime();
            // release is wrapped because on newer API levels it is declared to throw IOException.
            try {
                media.release();
            } catch (java.io.IOException ignored) {
            }
            saveVideoImage(bitmap);
            // Shows the saved cover file, with a placeholder until the load finishes.
            Glide.with(this).load(new File(videoImageFilePath)).placeholder(R.mipmap.morentu).into(videoCoverImage);
        }
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        // The credentials, timeouts and retry limit set here apply to every upload thread started
        // by upLoad.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        mOSS = new OSSClient(mContext, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        // Upload threads report back here: what 1 carries a finished upload name, and what 2
        // carries an error text.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what){
                    case 1:
                        String success = (String) message.obj;
                        // The duplicate check keeps one name from being counted twice toward the
                        // total.
                        if (!mUploadSuccessItems.contains(success)){
                            mUploadSuccessItems.add(success);
                        }
                        if (imgsType == 1){//求图
                            // Example: three selected images need three distinct successes, and
                            // the JSON then lists them in finishing order, not selection order.
                            if (mUploadSuccessItems.size() == mSelectPath.size()){
                                List<AssociationFile> files = new ArrayList<>();
                                for (String item : mUploadSuccessItems) {
                                    AssociationFile file = new AssociationFile();
                                    file.setPath(item);
                                    files.add(file);
                                }
                                mImagesJson = new Gson().toJson(files);
                                addDirectSpeedingImage();
                            }
                        }else {
                            // Video mode always uploads two files, the video and its cover, so two
                            // successes complete it.
                            if (mUploadSuccessItems.size() == 2){
                                addDirectSpeeding();
                            }
                        }
                        break;
                    case 2:
                        String errMsg = (String) message.obj;
                        getLoadingDialog().dismiss();
                        // Confirming clears earlier successes, shows the wait dialog and restarts
                        // the whole chain with fresh names from the server; cancelling only closes
                        // the prompt.
                        showConfirmDialog(
                                "",
                                errMsg + getString(R.string.uploadImageFail_stub),
                                (dialog, which) -> {
                                    mUploadSuccessItems.clear();
                                    getLoadingDialog().show();
                                    getUploadFileNames();
                                },
                                (dialog, which) -> dialog.dismiss()
                        );
                        break;
                }
                return false;
            }
        });
        sb_notifiy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mChecked = isChecked;
            }
        });
    }

    /**
     * 添加带有图片的意向广告
     */
    private void addDirectSpeedingImage() {
        // Sends imgsType 0, the server's code for images, even though this screen uses 1 for image
        // mode.
        String sourcePath = mImagesJson;
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .setQueue(true)
                .setSign(getNohttpSign())
                .url(HttpConstant.ADD_ASSOCIATION)
                .requestJsonObjectEntity()
                .addEntityParameter("userId",bean.getId())
                .addEntityParameter("content",content)      // 内容
                .addEntityParameter("imgs",sourcePath)  // 上传的是图的话，就传图片，是视频发布，就传视频，在String类型进行拼接
                .addEntityParameter("imgsType",0)           // 0 :图片    1:视频
                .addEntityParameter("isOpen",mChecked?"0":"1")
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The dialog is dismissed on every response, whatever its code.
                        getLoadingDialog().dismiss();
                        // A code of "0" means success; any other code shows the server's message
                        // and leaves the screen open for another attempt.
                        if (!"0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            return;
                        }
                        ToastUtil.showToast(getApplicationContext(),"发布成功");
                        // Finishing is posted through title_right with a 100 ms delay after the
                        // toast. The caller receives RESULT_OK with an empty intent.
                        title_right.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        },100);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors only hide the dialog; no message is shown.
                        getLoadingDialog().dismiss();
                    }
                })
                .requestRxNoHttp();
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.button_title_left,R.id.title_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                //发布
                content = et_content.getText().toString().trim();
                if (StringUtil.isEmpty(content)){
                    ToastUtil.showToast(getApplicationContext(),"请输入内容");
                    return;
                }
                // Earlier successes are dropped so that the handler counts only this run's
                // uploads.
                mUploadSuccessItems.clear();
                QUMITipDialog dialog = getLoadingDialog();
                // The dialog is made non-cancelable so the wait stays up while uploads run; the
                // response and error handlers close it.
                dialog.setCancelable(false);
                dialog.show();
                // 上传数据
                getUploadFileNames();
                break;
        }
    }

    private void freshData() {
        // The first call creates the adapter; later calls hand it the current list and refresh the
        // grid.
        if (adapter==null){
            adapter = new ImageAdapter(mContext, mSelectPath);
            gridview.setAdapter(adapter);
        }else{
            adapter.setList(mSelectPath);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加带有视频的意向广告
     */
    private void addDirectSpeeding() {
        // videoFiles holds a single bean with the video and cover names, so this JSON is a
        // one-element array.
        String s = new Gson().toJson(videoFiles);
        LogHelper.e(TAG,"上传的图片为ims："+s);
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .setQueue(true)
                .setSign(getNohttpSign())
                .url(HttpConstant.ADDASSCIATIONVIDEO)
                .requestJsonObjectEntity()
                .addEntityParameter("userId",bean.getId())
                .addEntityParameter("content",content)      // 内容
                .addEntityParameter("imgs",s)  // 上传的是图的话，就传图片，是视频发布，就传视频，在String类型进行拼接
                .addEntityParameter("imgsType",1)           // 0 :图片    1:视频
                .addEntityParameter("isOpen",mChecked?"0":"1")
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    // The result handling is the same as for the image post.
                    @Override
                    public void onNext(BaseResponse response) {
                        getLoadingDialog().dismiss();
                        if (!"0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            return;
                        }
                        ToastUtil.showToast(getApplicationContext(),"发布成功");
                        title_right.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        },100);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     **上传数据
     */
    private void upLoad(final String fileName,final File upLoadFile) {
        // Each call starts its own thread, so all files of one run upload in parallel, and results
        // return only through mHandler.
        new Thread() {
            @Override
            public void run() {
                InputStream input = null;
                try {
                    long time = System.currentTimeMillis();
                    // 创建InitiateMultipartUploadRequest对象。
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest("dhth", fileName);
                    // 初始化分片。
                    InitiateMultipartUploadResult initResult = mOSS.initMultipartUpload(init);
                    // 返回uploadId，它是分片上传事件的唯一标识。
                    String uploadId = initResult.getUploadId();
                    // 每个分片10MB。
                    long partSize = 10 * 1024 * 1024L;
                    // Part numbers start at 1 and rise by one per part.
                    int currentIndex = 1;
                    File uploadFile = upLoadFile;
                    input = new FileInputStream(uploadFile);
                    long fileLength = uploadFile.length();
                    long offset = 0;
                    // 记录分片。
                    List<PartETag> partETags = new ArrayList<PartETag>();
                    // 开始分片上传。
                    while (offset < fileLength) {
                        // Example: a 25 MB file gives parts of 10, 10 and 5 MB, numbered 1, 2 and
                        // 3. The cast to int holds because a part never exceeds 10 MB.
                        int partLength = (int)Math.min(partSize, fileLength - offset);
                        // Reads exactly partLength bytes from the open stream, so consecutive
                        // parts follow one another without seeking.
                        byte[] partData = IOUtils.readStreamAsBytesArray(input, partLength);
                        UploadPartRequest uploadPart = new UploadPartRequest("dhth", fileName, uploadId, currentIndex);
                        uploadPart.setPartContent(partData);
                        UploadPartResult uploadPartResult = mOSS.uploadPart(uploadPart);
                        // Each part's ETag is kept with its number, because completion needs the
                        // full list.
                        partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));
                        offset += partLength;
                        currentIndex++;
                    }
                    // 创建CompleteMultipartUploadRequest对象。
                    // 在执行完成分片上传操作时，需要提供所有有效的partETags。
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest("dhth", fileName, uploadId, partETags);

                    // 完成分片上传。
                    CompleteMultipartUploadResult completeResult = mOSS.completeMultipartUpload(complete);

                    LogHelper.e(TAG,"success Location V" + uploadFile.getName() + ":" + completeResult.getLocation());
                    LogHelper.e(TAG,"spend time " + (System.currentTimeMillis() - time));
                    // Success reports the upload name, which is the key the handler counts, not
                    // the local file name.
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = fileName;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    // A failure in initiation, any part or completion reports what 2 with the name
                    // and the exception text.
                    Message message = mHandler.obtainMessage();
                    message.what = 2;
                    message.obj = "upload " + fileName + ":" + e.getMessage();
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                } finally {
                    // input is still null when the failure happened before the file was opened.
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

    private QUMITipDialog getLoadingDialog(){
        // One loading dialog is built lazily and shared by every step, so any callback can dismiss
        // the same instance.
        if (mDialog == null){
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }
    /**
     * 获取文件上传名
     */
    private void getUploadFileNames() {
        // Two names are requested for video mode (video and cover), and one per selected image
        // otherwise.
        int num = 2;
        if (imgsType == 1){
            num = mSelectPath.size();
        }
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_UPLOAD_FILE_NAMES)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("num", num)
                .transitionToRequest()
                .builder(FileName.class, new OnIsRequestListener<FileName>() {
                    @Override
                    public void onNext(FileName response) {
                        // With code "0" and a non-empty list the uploads start, and an empty list
                        // shows the server message. Any other code only hides the dialog, without
                        // a message.
                        if ("0".equals(response.getCode())) {
                            //上传阿里云服务器，上传成功后拿到返回路径去修改服务器
                            if (response.getResult()!=null && response.getResult().size() > 0){
                                filesUpload(response.getResult());
                            }else{
                                getLoadingDialog().dismiss();
                                ToastUtil.showToast(getApplicationContext(),response.getMsg());
                            }
                        } else {
                            getLoadingDialog().dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(),"获取文件名失败");
                    }
                }).requestRxNoHttp();

    }

    /**
     * 上传文件
     */
    private void filesUpload(List<String> fileNames) {
        // The server must return exactly as many names as there are files. Example: three images
        // but two names stops here with a toast.
        int check = 2;
        if (imgsType ==1){
            check = mSelectPath.size();
        }
        if (fileNames.size() != check) {
            getLoadingDialog().dismiss();
            ToastUtil.showToast(getApplicationContext(),"上传文件与文件名数量不匹配");
            return;
        }
        if (imgsType ==1){
            //图片
            // 2.上传文件
            for (int i = 0; i < fileNames.size(); i++) {
                imageUrls.add(fileNames.get(i)+".jpg");
                upLoad(fileNames.get(i)+".jpg", new File(mSelectPath.get(i)));
            }
        }else{
            //视频  videoUrl
            VideoBean videoBean = new VideoBean();
            // Name 0 becomes the .mp4 video and name 1 the .jpg cover; the bean keeps both for the
            // final post.
            videoBean.setPath(fileNames.get(0)+".mp4");
            videoBean.setCoverPath(fileNames.get(1)+".jpg");//上传视频,视频封面
            // 重新上传时只保留本次的视频
            videoFiles.clear();
            videoFiles.add(videoBean);
            // Both uploads start at once, and the handler waits for both successes.
            upLoad(videoBean.getPath(),new File(videoUrl));
            upLoad(videoBean.getCoverPath(), new File(videoImageFilePath));
        }
    }

    /**
     * Writes the cover as a PNG to the path from VcloudFileUtils. When that path is null nothing
     * is written, and any write error is swallowed, so the file may be absent afterwards.
     */
    private void saveVideoImage(Bitmap bitmap){//保存视频封面
        videoImageFilePath = VcloudFileUtils.getTeamFilePath();
        try {
            if (videoImageFilePath != null) {
                FileOutputStream outStream = new FileOutputStream(String.format(videoImageFilePath));
                try {
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                } finally {
                    // The stream is closed even when compress or flush throws.
                    outStream.close();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Grid adapter over image file paths. It reads whatever list it holds, so setList has to be
     * followed by notifyDataSetChanged.
     */
    class ImageAdapter extends BaseAdapter{

        Context context;
        List<String> list;
        LayoutInflater inflater;

        public ImageAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            int count;
            count = list.size();
            return count;
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A fresh cell is inflated on every call and convertView is not reused, so no recycled
            // cell can show a stale image.
            view=inflater.inflate(R.layout.item_gridview_image, null);
            ImageView sdv_image = (ImageView) view.findViewById(R.id.sdv_image);
            String uri_temp=getItem(position);
            // Glide loads the path asynchronously and center-crops it into the cell.
            Glide.with(mContext).load(uri_temp).centerCrop().into(sdv_image);
            return view;
        }

    }
}
