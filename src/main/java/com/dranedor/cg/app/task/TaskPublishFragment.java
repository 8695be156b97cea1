/*
 * Collects a title, a body and either up to three compressed images or one video with a captured
 * cover frame, then hands a TaskBean.ResultBean to TaskPublishTwoActivity. Media chosen in
 * ImageGridActivity comes back through onActivityResult, is compressed with Luban and held in
 * PublishImagesAdapter. clickNextStep checks the text, gathers the non-"addIcon" adapter paths and
 * asks the server for one object name per file. filesUpload pairs those names with files, and
 * upLoad sends each file on its own thread as an OSS multipart upload. Worker threads report to
 * mHandler, which counts finished names and, once all have arrived, writes them into the bean and
 * opens the next screen.
 */
package com.dranedor.cg.app.task;

import android.app.Activity;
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
import android.widget.EditText;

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
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.uapp.BaseFragment;
import com.dranedor.cg.app.bean.AssociationFile;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.VideoBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.live.util.VcloudFileUtils;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TaskPublishFragment extends BaseFragment {

    @Bind(R.id.title)
    EditText title;
    @Bind(R.id.content)
    EditText content;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the chosen paths; its data may include an "addIcon" entry, which clickNextStep skips
     * and jumpToAddImage allows for.
     */
    private PublishImagesAdapter adapter;
    /**
     * Adapter position remembered by changeImage so the request-10 result replaces the right item.
     */
    private int changePosition;
    private TaskBean.ResultBean resultBean;
    private QUMITipDialog mDialog;
    private String videoUrl;
    private OSSClient mOSS;
    /**
     * 1 means image mode and 0 means video mode. The last picker result sets it, and it decides
     * how many names are requested, how they are used and when uploading counts as done.
     */
    private int imgsType;
    /**
     * Object names whose upload finished, added by mHandler in completion order without
     * duplicates; their joined form becomes the bean's image field.
     */
    private List<String> mUploadSuccessItems = new ArrayList<>();
    /**
     * Local files to upload in image mode, index-aligned with the names returned by the server.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();
    private List<VideoBean> videoFiles = new ArrayList<>();
    /**
     * Cover frame file for the chosen video, or null when saveVideoImage failed; filesUpload
     * refuses to start video uploads while it is null.
     */
    private String videoImageFilePath;


    /**
     * Upload threads post here instead of touching views themselves; what 1 carries a finished
     * object name and what 2 an error text.
     */
    private WeakHandler mHandler = new WeakHandler((new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getLoadingDialog().dismiss();
                    String fileName = (String) msg.obj;
                    // A name is counted once, so a repeated success message for the same object
                    // cannot complete the batch early.
                    if (!mUploadSuccessItems.contains(fileName)) {
                        mUploadSuccessItems.add(fileName);
                    }
                    if (imgsType == 1) {
                        // Completion is judged by count. With three selected images, the third
                        // distinct success message triggers addDirectSpeedingImage, whatever order
                        // the threads finished in.
                        if (mUploadSuccessItems.size() == mSelectPath.size()) {
                            List<AssociationFile> list = new ArrayList<>();
                            for (String url : mUploadSuccessItems) {
                                AssociationFile associationFile = new AssociationFile();
                                associationFile.setPath(url);
                                list.add(associationFile);
                            }
                            addDirectSpeedingImage();
                        }
                    } else {
                        // Video mode always uploads exactly two objects, the video and its cover,
                        // so two successes complete it.
                        if (mUploadSuccessItems.size() == 2) {
                            addDirectSpeeding();
                        }
                    }
                    break;
                case 2:
                    getLoadingDialog().dismiss();
                    String errMsg = (String) msg.obj;
                    // Each failed upload posts its own message, so several failures can open
                    // several dialogs. OK clears every collected result and requests fresh names
                    // for a full retry, while Cancel only closes the dialog and leaves the loading
                    // dialog dismissed.
                    showConfirmDialog("", errMsg + getString(R.string.uploadImageFail_stub), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mUploadSuccessItems.clear();
                            imageUrls.clear();
                            videoFiles.clear();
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
    }));

    private void getUploadFileNames() {
        LogHelper.e(TAG, "有图片");
        // Video mode needs two names, one for the video and one for its cover; image mode needs
        // one per selected path.
        int i = 2;
        if (imgsType == 1) {
            i = mSelectPath.size();
        }
        // Queued JSON POST whose num parameter tells the server how many object names to return.
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_UPLOAD_FILE_NAMES)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("num", i)
                .transitionToRequest()
                .builder(FileName.class, new OnIsRequestListener<FileName>() {

                    @Override
                    public void onNext(FileName data) {
                        // Only code "0" with a non-empty result starts uploads. Every other
                        // outcome, including a network error, dismisses the loading dialog and
                        // shows a toast, so the user can press next again.
                        if ("0".equals(data.getCode())) {
                            if (data.getResult() != null && data.getResult().size() > 0) {
                                filesUpload(data.getResult());
                            } else {
                                getLoadingDialog().dismiss();
                                ToastUtil.showToast(getActivity(), data.getMsg());
                            }
                        } else {
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(getActivity(), data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getActivity(), "获取文件名失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Uses the names in the order the server returned them. It returns early, after dismissing the
     * loading dialog, when the count differs from the expected count computed the same way as in
     * getUploadFileNames.
     */
    private void filesUpload(List<String> list) {
        int length = 2;
        if (imgsType == 1) {
            length = mSelectPath.size();
        }
        if (list.size() != length) {
            getLoadingDialog().dismiss();
            ToastUtil.showToast(getContext(), "上传文件与文件名数量不匹配");
            return;
        }
        // Name i goes with mSelectPath[i] and gets a ".jpg" suffix; for example, names [a, b]
        // become objects a.jpg and b.jpg. imageUrls collects them, but completion is driven by
        // mUploadSuccessItems.
        if (imgsType == 1) {
            for (int i = 0; i < list.size(); i++) {
                imageUrls.add(list.get(i) + ".jpg");
                upLoad(list.get(i) + ".jpg", new File(mSelectPath.get(i)));
            }
        } else {
            // The cover is written earlier by saveVideoImage; without it the video is not uploaded
            // either, so the pair stays consistent.
            if (videoImageFilePath == null) {
                getLoadingDialog().dismiss();
                ToastUtil.showToast(getContext(), "视频封面保存失败");
                return;
            }
            // The first name becomes the ".mp4" video object and the second the ".jpg" cover
            // object, and both uploads start in parallel.
            VideoBean videoBean = new VideoBean();
            videoBean.setPath(list.get(0) + ".mp4");
            videoBean.setCoverPath(list.get(1) + ".jpg");
            videoFiles.add(videoBean);
            upLoad(videoBean.getPath(), new File(videoUrl));
            upLoad(videoBean.getCoverPath(), new File(videoImageFilePath));
        }
    }

    /**
     * Runs one multipart upload on a new thread: it initiates an upload id, sends the file in
     * parts, completes the upload with the collected part ETags, and then posts exactly one
     * message to mHandler, success or failure. Any exception at any step, including one from OSS,
     * turns into a what 2 message carrying the object name and the exception text.
     */
    private void upLoad(String objectName, File uploadFile) {
        new Thread() {
            public void run() {
                InputStream instream = null;
                try {
                    long beginTime = System.currentTimeMillis();
                    InitiateMultipartUploadRequest request
                            = new InitiateMultipartUploadRequest("dhth", objectName);
                    InitiateMultipartUploadResult initResult = mOSS.initMultipartUpload(request);
                    String uploadId = initResult.getUploadId();
                    // 10 MiB per part. A 25 MiB file is sent as parts 1, 2 and 3 of 10, 10 and 5
                    // MiB, and a zero-length file sends no parts before completion is requested.
                    long partSize = 10 * 1024 * 1024;
                    long fileLength = uploadFile.length();
                    int index = 1;
                    long filePosition = 0;
                    instream = new FileInputStream(uploadFile);
                    List<PartETag> partETags = new ArrayList<>();
                    while (filePosition < fileLength) {
                        // Narrowing to int is safe because the chunk never exceeds partSize.
                        int byteSize = (int) Math.min(partSize, fileLength - filePosition);
                        byte[] byteArray = IOUtils.readStreamAsBytesArray(instream, byteSize);
                        UploadPartRequest partRequest = new UploadPartRequest("dhth", objectName, uploadId, index);
                        partRequest.setPartContent(byteArray);
                        UploadPartResult partResult = mOSS.uploadPart(partRequest);
                        // Part numbers start at 1 and stay in upload order; completion needs each
                        // number paired with the ETag the server returned for it.
                        partETags.add(new PartETag(index, partResult.getETag()));
                        filePosition += byteSize;
                        index++;
                    }
                    CompleteMultipartUploadRequest completeMultipartUploadRequest =
                            new CompleteMultipartUploadRequest("dhth", objectName, uploadId, partETags);
                    CompleteMultipartUploadResult completeResult = mOSS.completeMultipartUpload(completeMultipartUploadRequest);
                    LogHelper.e(TAG, "success Location V" + uploadFile.getName() + ":" + completeResult.getLocation());
                    LogHelper.e(TAG, "spend time " + (System.currentTimeMillis() - beginTime));
                    // Posting rather than calling the success path directly keeps the shared list
                    // and the dialogs off this worker thread.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = objectName;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = "upload " + objectName + ":" + e.getMessage();
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    if (instream != null) {
                        try {
                            instream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }.start();

    }

    /**
     * Video-mode finish. It joins the finished object names with commas, for example [x.mp4,
     * y.jpg] becomes "x.mp4,y.jpg", stores them with image type 0 and starts the next screen. The
     * order follows upload completion, so the cover can come first.
     */
    private void addDirectSpeeding() {

        // 添加素材
        String strImage = null;
        if (mUploadSuccessItems != null && mUploadSuccessItems.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mUploadSuccessItems.size(); i++) {
                String s = mUploadSuccessItems.get(i);
                if (i != mUploadSuccessItems.size() - 1) {
                    builder.append(s).append(",");
                } else {
                    builder.append(s);
                }
            }
            strImage = builder.toString();
        }
        // With nothing joined, the bean keeps its image fields unset but the next screen still
        // opens.
        if (!TextUtils.isEmpty(strImage)) {
            resultBean.setImg(strImage);
            resultBean.setImgType(0);
        }
        pushNext(getActivity(), resultBean);
    }

    private static final String TAG = TaskPublishFragment.class.getSimpleName();

    /**
     * Request code for TaskPublishTwoActivity, kept apart from the picker codes 10, 20 and 30
     * handled in onActivityResult.
     */
    public static final int REQUESTCODE_next = 40;

    /**
     * Started from the activity rather than the fragment, so the result for REQUESTCODE_next goes
     * to the activity's onActivityResult.
     */
    private void pushNext(Activity activity, TaskBean.ResultBean resultBean) {
        Intent intent = new Intent(activity, TaskPublishTwoActivity.class);
        intent.putExtra("resultBean", resultBean);
        activity.startActivityForResult(intent, REQUESTCODE_next);
    }

    /**
     * Either listener may be null; the button is still shown and simply closes the dialog.
     */
    public void showConfirmDialog(String title, String msg, DialogInterface.OnClickListener okEvent, DialogInterface.OnClickListener cancelEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.ok, okEvent);
        builder.setNegativeButton(R.string.cancel, cancelEvent);
        builder.show();
    }

    /**
     * Image-mode counterpart of addDirectSpeeding, with the same comma join and the same next
     * step, plus logging of the collected names.
     */
    private void addDirectSpeedingImage() {

        String strImage = null;
        LogHelper.e(TAG, "上传成功的地址为：" + new Gson().toJson(mUploadSuccessItems));
        if (mUploadSuccessItems != null && mUploadSuccessItems.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mUploadSuccessItems.size(); i++) {
                String s = mUploadSuccessItems.get(i);
                if (i != mUploadSuccessItems.size() - 1) {
                    builder.append(s).append(",");
                } else {
                    builder.append(s);
                }
            }
            strImage = builder.toString();
        }
        LogHelper.e(TAG, "设置的图片地址为：" + strImage);
        if (!TextUtils.isEmpty(strImage)) {
            resultBean.setImg(strImage);
            resultBean.setImgType(0);
        }
        pushNext(getActivity(), resultBean);
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        initRecyclerView();
        initOSS();
    }

    /**
     * Must run before any upload, since upLoad uses mOSS without a null check. Connections and
     * sockets time out after 15 s, at most 9 requests run concurrently, and each failed request is
     * retried up to twice.
     */
    private void initOSS() {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(9);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        mOSS = new OSSClient(getActivity(), "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

    }

    /**
     * Two-column grid. The adapter starts empty; its add tile opens the multi-picker, tapping an
     * image replaces it, and delete removes the item locally only.
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new PublishImagesAdapter(getContext(), new ArrayList<>());
        adapter.setClickItemListener(new PublishImagesAdapter.ClickItemListener() {
            @Override
            public void clickadd() {
                jumpToAddImage();
            }

            @Override
            public void clickImage(int position) {
                changeImage(position);
            }

            @Override
            public void clickDelete(int position) {
                adapter.deleteItem(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_task_publish;
    }

    @OnClick(R.id.image)
    public void clickAddImage() {
        jumpToAddImage();
    }

    @OnClick(R.id.video)
    public void clickAddVideo() {
    }

    private void jumpToAddVideo() {
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("multiMode", false);
        intent.putExtra("imageType", 2);
        intent.putExtra("maxCount", 1); // 最大视频选择
        startActivityForResult(intent, 30);
    }

    private void jumpToAddImage() {
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        // Takes one entry to be the add tile and caps the total at three. With 2 items, one image
        // is held and 2 more may be chosen; with an empty list, count is -1, clamped to 0, so 3
        // may be chosen.
        int count = adapter.getData().size() - 1;
        int max = 3 - Math.max(0, count);
        intent.putExtra("maxCount", max); // 最大图片选择
        startActivityForResult(intent, 20);
    }

    /**
     * changePosition must be stored before the picker opens, since the result arrives later
     * through onActivityResult with code 10.
     */
    private void changeImage(int position) {
        this.changePosition = position;
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("maxCount", 1); // 最大图片选择
        startActivityForResult(intent, 10);
    }

    /**
     * Created lazily and reused, so every show and dismiss in this class acts on the same dialog
     * instance.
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

    /**
     * Each call builds a new bean and clears the finished list, so a second press starts a new
     * batch. Without any selected paths, it skips uploading and opens the next screen directly.
     */
    public void clickNextStep() {
        String mTitle = title.getText().toString().trim();
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtil.showToast(getActivity(), "请输入内容");
            return;
        }
        String mContent = content.getText().toString().trim();
        if (TextUtils.isEmpty(mContent)) {
            ToastUtil.showToast(getActivity(), "请输入标题");
            return;
        }
        resultBean = new TaskBean.ResultBean();
        resultBean.setTitle(mTitle);
        resultBean.setContent(mContent);
        mUploadSuccessItems.clear();
        // Made non-cancelable so the user cannot leave the loading state while uploads run; only
        // the handler and error paths dismiss it.
        getLoadingDialog().setCancelable(false);
        getLoadingDialog().show();
        List<String> data = adapter.getData();
        mSelectPath.clear();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                String s = data.get(i);
                // Drops the adapter's add-tile marker so only real file paths are uploaded.
                if (!s.equals("addIcon")) {
                    mSelectPath.add(s);
                }
            }
            if (mSelectPath != null && mSelectPath.size() > 0) {
                getUploadFileNames();
            } else {
                getLoadingDialog().dismiss();
                pushNext(getActivity(), resultBean);
            }
        } else {
            getLoadingDialog().dismiss();
            pushNext(getActivity(), resultBean);
        }
    }


    /**
     * Picker results arrive here: 20 appends images, 10 replaces one image, and 30 picks a video.
     * Codes 20 and 10 set image mode and 30 sets video mode, so the last result decides how
     * clickNextStep uploads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.e(TAG, "onActivityResult收到的请求码是：" + requestCode);
        // A cancelled picker returns no Intent, and then nothing changes, including imgsType.
        if (data == null) {
            return;
        }
        if (requestCode == 20) {
            imgsType = 1;
            LogHelper.e(TAG, "当前为添加图片");
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                ArrayList<String> filepaths = new ArrayList<>(images.size());
                final ArrayList<String> filePathCompression = new ArrayList<>(images.size());
                for (ImageItem imageItem : images) {
                    filepaths.add(imageItem.path);
                }
                Luban.with(getContext())
                        .load(filepaths)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                String newPath = file.getAbsolutePath();
                                filePathCompression.add(newPath);
                                // Compression reports one file at a time, and the batch is
                                // appended only once every remaining source has produced a result,
                                // so the grid gets all new images in one call.
                                if (filePathCompression.size() == filepaths.size()) {
                                    // 图片压缩完成
                                    LogHelper.e(TAG, "压缩完成");
                                    adapter.appendData(filePathCompression);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed image lowers the target by one so the remaining
                                // successes can still complete the batch. For three picks with one
                                // failure, the target becomes 2, and if both successes came first,
                                // this callback appends them.
                                filepaths.remove(filepaths.size() - 1);
                                ToastUtil.showToast(getContext(), "图片压缩失败");
                                if (!filePathCompression.isEmpty() && filePathCompression.size() == filepaths.size()) {
                                    adapter.appendData(filePathCompression);
                                }
                            }
                        })
                        .launch();
            }
        } else if (requestCode == 10) {
            imgsType = 1;
            LogHelper.e(TAG, "当前为修改图片");
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            String path = images.get(0).path;
            // 修改单张图片
            Luban.with(getContext())
                    .load(path)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            String newPath = file.getAbsolutePath();
                            // Replaces the item at the position saved by changeImage with the
                            // compressed copy.
                            adapter.changeItem(changePosition, newPath);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    })
                    .launch();
        } else if (requestCode == 30) {
            imgsType = 0;
            LogHelper.e(TAG, "当前为添加视频");
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                if (images.size() == 1) {
                    ImageItem imageItem = images.get(0);
                    // Only a selection reported as type 2 is handled; any other single item is
                    // ignored without feedback.
                    int pictureType = PictureMimeType.isPictureType(imageItem.mimeType);
                    if (pictureType == 2) {
                        Bitmap bitmap = getBitmapByPath(imageItem.path);
                        BufferedOutputStream bos = null;
                        try {
                            // A frame is written to external storage and passed through Luban, and
                            // only its successful compression triggers the steps that record the
                            // video path, save the cover and update the grid.
                            File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
                            bos = new BufferedOutputStream(new FileOutputStream(file));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bos.close();
                            Luban.with(getContext())
                                    .load(file)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // videoUrl is set only here, so filesUpload can rely
                                            // on it whenever videoImageFilePath was also saved.
                                            videoUrl = imageItem.path;
                                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                                            media.setDataSource(videoUrl);
                                            Bitmap bitmap = media.getFrameAtTime();
                                            saveVideoImage(bitmap);
                                            adapter.setNewData(videoUrl);
                                            LogHelper.e(TAG, "选取视频修改成功");
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    })
                                    .launch();
                        } catch (Exception ex) {
                            LogHelper.e(TAG, "异常为：" + ex.getMessage());
                            com.dranedor.cg.app.util.ToastUtil.show(getContext(), "选取视频失败请重试");
                        } finally {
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
     * Writes the frame as PNG to the path from VcloudFileUtils. On any exception the path is reset
     * to null, so filesUpload will refuse the video upload rather than send a missing cover.
     */
    private void saveVideoImage(Bitmap bitmap) {
        videoImageFilePath = VcloudFileUtils.getTeamFilePath();
        try {
            if (videoImageFilePath != null) {
                FileOutputStream outStream = new FileOutputStream(String.format(videoImageFilePath));
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                } finally {
                    outStream.close();
                }
            }
        } catch (Exception e) {
            LogHelper.e(TAG, "异常为：" + e.getMessage());
            videoImageFilePath = null;
        }
    }

    /**
     * Returns the sync frame closest to 1 µs, which is close to the start of the video, and always
     * releases the retriever, even when setDataSource throws.
     */
    private Bitmap getBitmapByPath(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
