/*
 * Collects the post text, a visibility switch and either images, a video or nothing, then
 * publishes the post. publish works out the actual type and asks QUERY_UPLOAD_FILE_NAMES for one
 * server name per file. upload then sends each file to OSS on a worker thread, and addAssociation
 * posts the entry on the main thread; text-only posts go straight to addAssociation. The
 * publishing flag and the non-cancelable loading dialog cover this whole chain, and fail is where
 * every error path resets them. For images, the grid's add cell opens the picker, and picked files
 * are compressed with Luban before addImage appends them.
 */
package com.dranedor.cg.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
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
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发表动态: publishes a post with ADD_ASSOCIATION. Extras: "imgsType" (-1 text only, 0 images,
 * 1 video), "mSelectPath" (ArrayList&lt;String&gt; of local images, type 0), "videoUrl" (local
 * video path, type 1). Images can be added (up to 9) with the picker. The files are named by
 * QUERY_UPLOAD_FILE_NAMES and uploaded to OSS first; "imgs" is then sent as a JSON array of
 * AssociationFile. Returns RESULT_OK once published.
 */
public class SendAlbumTwoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cap used for the picker's count, by addImage and by the grid's add cell.
     */
    private static final int MAX_IMAGES = 9;
    private static final int REQUEST_PICK = 1;
    /**
     * Bucket name for every OSS request in uploadFile.
     */
    private static final String BUCKET = "dhth";

    private EditText etContent;
    private GridView gridview;
    private SwitchButton sbOpen;
    private TextView titleRight;

    /**
     * First result entry of the stored "user"; its id is sent as userId.
     */
    private User.ResultBean bean;
    /**
     * -1 for text only, 0 for images, 1 for video. A video type without a path is reduced to -1 in
     * initWidget.
     */
    private int imgsType;
    private ArrayList<String> mSelectPath;
    private String videoUrl;
    /**
     * JPEG of the video's first frame, saved in initWidget and uploaded as the cover; null if the
     * frame could not be taken.
     */
    private String videoCoverPath;
    /**
     * Created only for type 0, the only type whose grid is set up and whose add cell opens the
     * picker.
     */
    private ImageAdapter adapter;
    private QUMITipDialog loadingDialog;
    /**
     * True from the start of publish until fail runs or the screen closes, so repeated taps on 发布
     * are ignored in between.
     */
    private boolean publishing;
    /**
     * Carries upload results from the worker thread back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentView() {
        return R.layout.activity_send_album_two;
    }

    @Override
    protected void initWidget() {
        // Needs a stored user with at least one result entry; without one this line throws.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        imgsType = mIntent.getIntExtra("imgsType", -1);
        mSelectPath = mIntent.getStringArrayListExtra("mSelectPath");
        if (mSelectPath == null) mSelectPath = new ArrayList<>();
        videoUrl = mIntent.getStringExtra("videoUrl");
        if (imgsType == 1 && TextUtils.isEmpty(videoUrl)) imgsType = -1;

        ((TextView) findView(R.id.text_title)).setText("发表动态");
        titleRight = findView(R.id.title_right);
        titleRight.setText("发布");
        titleRight.setOnClickListener(this);
        findView(R.id.button_title_left).setOnClickListener(this);

        etContent = findView(R.id.et_content);
        // Limits the post text to 500 characters.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        etContent.setHint("这一刻的想法…");
        sbOpen = findView(R.id.sb_notifiy);
        // Checked means public; addAssociation sends isOpen "0" when checked and "1" otherwise.
        sbOpen.setChecked(true); // 公开

        gridview = findView(R.id.gridview);
        View llImage = findView(R.id.ll_image);
        View llVideo = findView(R.id.ll_video);
        ImageView videoCover = findView(R.id.videoCoverImage);
        if (imgsType == 1) {
            llImage.setVisibility(View.GONE);
            gridview.setVisibility(View.GONE);
            llVideo.setVisibility(View.VISIBLE);
            videoCover.setVisibility(View.VISIBLE);
            // The frame is extracted and written as a JPEG on the main thread, during setup.
            videoCoverPath = saveVideoCover(videoUrl);
            if (videoCoverPath != null) {
                Glide.with(this).load(new File(videoCoverPath)).placeholder(R.mipmap.morentu).into(videoCover);
            } else {
                videoCover.setImageResource(R.mipmap.morentu);
            }
        } else if (imgsType == 0) {
            llImage.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.GONE);
            videoCover.setVisibility(View.GONE);
            gridview.setNumColumns(3);
            adapter = new ImageAdapter();
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions past the last image are the add cell; tapping an image asks
                    // whether to remove it.
                    if (position >= mSelectPath.size()) {
                        pickImages();
                    } else {
                        confirmRemove(position);
                    }
                }
            });
        } else {
            llImage.setVisibility(View.GONE);
            gridview.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
            videoCover.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                publish();
                break;
        }
    }

    private void pickImages() {
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        // The picker may return only the free slots: with 4 images picked, up to 5 more.
        intent.putExtra(ImageGridActivity.EXTRA_MAX_COUNT, MAX_IMAGES - mSelectPath.size());
        startActivityForResult(intent, REQUEST_PICK);
    }

    private void confirmRemove(final int position) {
        new AlertDialog.Builder(mContext)
                .setMessage("删除这张图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The grid position equals the list index because the images come before
                        // the add cell.
                        mSelectPath.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) return;
        // The picker returns its selection under "extra_result_items".
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (images == null) return;
        for (final ImageItem item : images) {
            // Each image is compressed asynchronously, so images may be added in a different order
            // than they were picked; if compression fails, the original file is added.
            Luban.with(mContext).load(new File(item.path)).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    addImage(file.getAbsolutePath());
                }

                @Override
                public void onError(Throwable e) {
                    addImage(item.path);
                }
            }).launch();
        }
    }

    private void addImage(String path) {
        // Drops duplicates and anything past the cap, because several compression callbacks can
        // arrive after the free count was given to the picker.
        if (mSelectPath.size() < MAX_IMAGES && !mSelectPath.contains(path)) {
            mSelectPath.add(path);
            adapter.notifyDataSetChanged();
        }
    }

    private void publish() {
        if (publishing) return;
        final String content = etContent.getText().toString().trim();
        // An image post with every image removed is sent as text only.
        int type = imgsType == 0 && mSelectPath.isEmpty() ? -1 : imgsType;
        // Text is required only without media; image and video posts may have empty text.
        if (type == -1 && TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getApplicationContext(), "请输入内容");
            return;
        }
        publishing = true;
        getLoadingDialog().show();
        if (type == -1) {
            // A text-only post sends an empty JSON array and skips the upload.
            addAssociation(content, -1, "[]");
            return;
        }
        final List<File> files = new ArrayList<>();
        if (type == 0) {
            for (String p : mSelectPath) files.add(new File(p));
        } else {
            files.add(new File(videoUrl));
            // A video post uploads one file, or two when a cover was extracted.
            if (videoCoverPath != null) files.add(new File(videoCoverPath));
        }
        // Asks for num names, one per entry of files, which upload uses in the same order.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_UPLOAD_FILE_NAMES).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("num", files.size())
                .transitionToRequest().builder(FileName.class, new OnIsRequestListener<FileName>() {
            @Override
            public void onNext(FileName response) {
                List<String> names = response.getResult();
                // Fewer names than files counts as failure because upload indexes names by file
                // position; with a non-zero code the server's message is shown.
                if (!"0".equals(response.getCode()) || names == null || names.size() < files.size()) {
                    fail("0".equals(response.getCode()) ? "获取文件名失败" : response.getMsg());
                    return;
                }
                upload(content, type, files, names);
            }

            @Override
            public void onError(Throwable e) {
                fail("获取文件名失败");
            }
        }).requestRxNoHttp();
    }

    /** Uploads the files to OSS one after the other on a worker thread, then adds the post. */
    private void upload(final String content, final int type, final List<File> files, final List<String> names) {
        // Builds the object keys in file order. Image i becomes names[i].jpg. A video becomes
        // names[0].mp4, with cover names[1].jpg on the same AssociationFile, so keys.get(i) always
        // pairs with files.get(i). For example, names a and b for a video with cover give keys
        // a.mp4 and b.jpg in one entry.
        final List<AssociationFile> assocFiles = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        if (type == 0) {
            for (int i = 0; i < files.size(); i++) {
                AssociationFile f = new AssociationFile();
                f.setPath(names.get(i) + ".jpg");
                assocFiles.add(f);
                keys.add(f.getPath());
            }
        } else {
            AssociationFile f = new AssociationFile();
            f.setPath(names.get(0) + ".mp4");
            keys.add(f.getPath());
            if (files.size() > 1) {
                f.setCoverPath(names.get(1) + ".jpg");
                keys.add(f.getCoverPath());
            }
            assocFiles.add(f);
        }
        // The OSS client receives the application context, not the activity.
        final Context appContext = getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                try {
                    OSSClient oss = createOss(appContext);
                    // Files go up one at a time; the first exception stops the rest and is
                    // reported through fail.
                    for (int i = 0; i < files.size(); i++) {
                        uploadFile(oss, keys.get(i), files.get(i));
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The post is added only while the activity is still open, since the
                            // upload can outlast the screen.
                            if (!isFinishing()) addAssociation(content, type, new Gson().toJson(assocFiles));
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) fail("上传失败：" + e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Builds a new client for each publish, with 15 s connect and socket timeouts, up to 5
     * concurrent requests and 2 retries.
     */
    private static OSSClient createOss(Context context) {
        OSSCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        return new OSSClient(context, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
    }

    /** Multipart upload in 10 MB parts, as the other upload screens do. */
    private static void uploadFile(OSSClient oss, String key, File file) throws Exception {
        String uploadId = oss.initMultipartUpload(new InitiateMultipartUploadRequest(BUCKET, key)).getUploadId();
        // Parts of 10 MB: a 25 MB file goes up as parts 1 and 2 of 10 MB each and part 3 of 5 MB.
        long partSize = 10 * 1024 * 1024L;
        long length = file.length();
        long offset = 0;
        int index = 1;
        List<PartETag> partETags = new ArrayList<>();
        // The stream is read in sequence, each part taking the next partLength bytes, so offset
        // only counts bytes already sent.
        InputStream input = new FileInputStream(file);
        try {
            while (offset < length) {
                // The result fits in an int because the minimum is at most 10 MB.
                int partLength = (int) Math.min(partSize, length - offset);
                UploadPartRequest part = new UploadPartRequest(BUCKET, key, uploadId, index);
                part.setPartContent(IOUtils.readStreamAsBytesArray(input, partLength));
                UploadPartResult result = oss.uploadPart(part);
                // Part numbers start at 1, and their ETags are collected in order for the
                // completion request.
                partETags.add(new PartETag(index, result.getETag()));
                offset += partLength;
                index++;
            }
        } finally {
            input.close();
        }
        // For a 0-byte file the loop never runs, and completion is sent with an empty tag list.
        oss.completeMultipartUpload(new CompleteMultipartUploadRequest(BUCKET, key, uploadId, partETags));
    }

    /**
     * Sends the post with imgs as a JSON array string. Only code "0" counts as success, which
     * closes the screen with RESULT_OK; anything else goes through fail.
     */
    private void addAssociation(String content, int type, String imgs) {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_ASSOCIATION).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("content", content)
                .addEntityParameter("imgs", imgs)
                .addEntityParameter("imgsType", type)
                .addEntityParameter("isOpen", sbOpen.isChecked() ? "0" : "1")
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(getApplicationContext(), "发布成功");
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            fail(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        fail("发布失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Every error path ends here, which makes publish usable again.
     */
    private void fail(String msg) {
        publishing = false;
        getLoadingDialog().dismiss();
        ToastUtil.showToast(getApplicationContext(), msg);
    }

    /**
     * Built once on first use and then reused; not cancelable, so the user cannot dismiss it while
     * publishing.
     */
    private QUMITipDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new QUMITipDialog.Builder(mContext).setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
            loadingDialog.setCancelable(false);
        }
        return loadingDialog;
    }

    /** Saves the video's first frame as a JPEG in the cache folder; null when it can't be read. */
    private String saveVideoCover(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            Bitmap frame = media.getFrameAtTime();
            if (frame == null) return null;
            // The timestamp gives each cover its own file name in the cache folder.
            File out = new File(getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                // JPEG quality 85 out of 100.
                frame.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            } finally {
                stream.close();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The retriever is released in every case, and any error from the release is ignored.
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The picked images, then an "add" cell while fewer than 9 are picked. */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // For example, 4 images give 5 cells, and 9 images give 9 cells with no add cell.
            return mSelectPath.size() < MAX_IMAGES ? mSelectPath.size() + 1 : mSelectPath.size();
        }

        @Override
        public Object getItem(int position) {
            return position < mSelectPath.size() ? mSelectPath.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused; new ones are 100 dp tall and fill the column width.
            ImageView view = (ImageView) convertView;
            if (view == null) {
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                        getResources().getDisplayMetrics());
                view = new ImageView(mContext);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (position < mSelectPath.size()) {
                Glide.with(mContext).load(new File(mSelectPath.get(position))).centerCrop().into(view);
            } else {
                // Clearing the Glide request keeps an image load still pending on a recycled view
                // from replacing the add icon.
                Glide.clear(view);
                view.setImageResource(R.mipmap.tianjiatupian);
            }
            return view;
        }
    }
}
