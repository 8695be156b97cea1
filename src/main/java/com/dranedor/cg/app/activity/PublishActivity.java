/*
 * Lets the user publish a new activity, or edit one passed in the launch intent, with title,
 * description, start and end time, head count, place and up to three images. Publishing uploads
 * images before sending the form. prepareSubmitnew collects local image paths, getFileName asks
 * the server for that many file names, and filesUpload starts one background multipart OSS upload
 * per file. Each upload reports to mHandler, and once every name has succeeded updata validates
 * the form and posts it. In edit mode with no new local images, editData posts at once using the
 * existing file names.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.PublishImagesAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.CirclerActivityBean;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.publish.publishactivites.UpLoadBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.WeakHandler;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = PublishActivity.class.getSimpleName();
    /**
     * A single picker serves both time fields; the view passed to show comes back in onTimeSelect
     * and decides which field receives the chosen time.
     */
    private TimePickerView pvTime;
    @Bind(R.id.activityInitiationStartTime)
    TextView mActivityInitiationStartTime;
    @Bind(R.id.activityInitiationEndTime)
    TextView mActivityInitiationEndTime;
    @Bind(R.id.button_title_backs)
    TextView mButton_Title_Backs;
    private AlertDialog alertDialog;
    private View mInputDialog;
    private EditText mInputDetail;
    private View ok;

    @Bind(R.id.publishActivityInformationTitle)
    EditText mPublishActivityInformationTitle;

    @Bind(R.id.publishActivityInformationDetail)
    TextView mPublishActivityInformationDetail;

    String pattern = "yyyy-MM-dd HH:mm";
    /**
     * Used both to write picked times into the text views and to parse them back in getDate, so
     * the two must stay the same pattern.
     */
    private SimpleDateFormat format = new SimpleDateFormat(pattern);
    @Bind(R.id.peopleNumber)
    TextView mPeopleCount;
    @Bind(R.id.activityPlace)
    TextView mActivityPlace;
    @Bind(R.id.publish)
    Button mPublish;
    @Bind(R.id.imageRecyclerView)
    RecyclerView imageRecyclerView;
    private PublishImagesAdapter adapter;

    /**
     * Request code for the place picker; its result is accepted only when resultCode is 1.
     */
    public static final int REQUEST_publlish = 50;
    private double activityLng;
    private double activityLat;
    private Intent intent;
    private static final int REQUEST_IMAGE = 2;
    /**
     * Adapter position of the image being replaced, set in clickImage and read when compression
     * for request code 10 finishes.
     */
    private int changePosition;
    private OSSClient mOSS = null;

    /**
     * Set only in edit mode from the passed bean; for a new activity it stays null when sent.
     */
    private String applyPeopleNumber;//已经报名的人数

    /**
     * Stays 0 for a new activity; it is sent as the id parameter in both modes.
     */
    private int activityId;

    /**
     * Upload names, with the .png suffix, that finished successfully; duplicates are ignored, and
     * its size is compared with imageResult to detect that all uploads are done.
     */
    private List<String> mUpLoadSuccess = new ArrayList<>();
    private WeakHandler mHandler;

    /**
     * Local image paths in adapter order; index i is uploaded under the server name
     * imageResult.get(i).
     */
    private List<String> mLocalImagePath = new ArrayList<>();
    private boolean isEdit = false;
    /**
     * The place view's initial text, kept so validation can tell that no place was ever picked.
     */
    private String mActivityPlaceHint;
    /**
     * Names issued by the server without a suffix, one per local image, in the order of
     * mLocalImagePath.
     */
    private List<String> imageResult;

    @Override
    protected int getContentView() {
        return R.layout.activity_publish;
    }


    @Override
    protected void initWidget() {
        // Read before anything sets the place, so this captures the layout's placeholder text.
        mActivityPlaceHint = mActivityPlace.getText().toString();
        initImageRecyclerView();
        initPicker();
        initOSS();
        initHandle();
    }

    private void initHandle() {
        // Upload threads post here: what 0 carries a finished file name, what 1 carries an error
        // text.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        String success = (String) message.obj;
                        if (!mUpLoadSuccess.contains(success)) {
                            mUpLoadSuccess.add(success);
                        }
                        // The last distinct success triggers the form submission. For example,
                        // with three server names the third distinct name starts updata.
                        if (mUpLoadSuccess.size() == imageResult.size()) {
                            //全部上传成功
                            Log.e(TAG, "图片上传成功");
                            updata();
                        }
                        break;
                    case 1:
                        // A failure only logs and toasts. That upload never adds its name, so the
                        // success count can no longer reach the total and updata does not run for
                        // this attempt.
                        Log.e(TAG, String.valueOf(message.obj));
                        ToastUtil.showToast(getApplicationContext(), "图片上传失败");
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Builds the comma-separated image name list, validates the form and posts it, using the edit
     * or the add URL depending on mode.
     */
    private void updata() {
        StringBuffer sb = new StringBuffer();
        if (isEdit) {
            List<String> data = adapter.getData();
            // Drops the add-button placeholder entry so only real images produce names.
            data.remove("addIcon");
            //图片要按数据的顺序上传
            int uploadSuccessIndex = 0;
            // Walks the images in display order so names keep that order. A remote entry
            // contributes its last path segment, and a local entry takes the next server name in
            // sequence, matching how filesUpload paired them. For example, a remote entry ending
            // in /a.png, then a local path, with server names [n1], gives "a.png,n1.png".
            for (int i = 0; i < data.size(); i++) {
                String s = data.get(i);
                //如果路径是以http 开头的，则为网络图片
                if (s.startsWith("http")) {
                    String[] split = s.split("/");
                    sb.append(split[split.length - 1]);
                } else {
                    sb.append(imageResult.get(uploadSuccessIndex) + ".png");
                    uploadSuccessIndex++;
                }
                if (i != data.size() - 1) {
                    sb.append(",");
                }
                LogHelper.e(TAG, "图片地址为：" + sb.toString());
            }
        } else {
            // New mode has only local images, so it joins the issued names with .png: [n1, n2]
            // becomes "n1.png,n2.png".
            for (int i = 0; i < mUpLoadSuccess.size(); i++) {
                String s = imageResult.get(i) + ".png";
                sb.append(s);
                if (i != mUpLoadSuccess.size() - 1) {
                    sb.append(",");
                }
            }
        }
        /**
         *标题
         */
        String title = mPublishActivityInformationTitle.getText().toString();
        // The form is checked only after all images are uploaded, so a failed check returns here
        // and a later tap on publish repeats the whole upload.
        if (TextUtils.isEmpty(title) || title.length() < 2) {
            ToastUtil.showToast(this, "标题不能少于两个字");
            return;
        }
        /**
         * 详细信息
         */
        String detail = mPublishActivityInformationDetail.getText().toString();
        if (TextUtils.isEmpty(detail) || detail.length() < 10) {
            ToastUtil.showToast(this, "描述不能少于10个字");
            return;
        }
        String startTime = mActivityInitiationStartTime.getText().toString();
        String endTime = mActivityInitiationEndTime.getText().toString();
        // getDate gives -1 for text it cannot parse, which rejects an unparsable start. An
        // unparsable end also gives -1, so a parsed start is never below it and is rejected too.
        // Otherwise the start must be strictly earlier than the end.
        if (getDate(startTime) < 0 || getDate(startTime) >= getDate(endTime)) {
            ToastUtil.showToast(this, "请重新选择活动日期");
            return;
        }
        /**
         * 人数不能为空
         */
        String joinPeopleCount = mPeopleCount.getText().toString();
        // isDigitsOnly rejects signs, spaces and decimals, so the text reaching valueOf is plain
        // digits.
        if (TextUtils.isEmpty(joinPeopleCount) || !TextUtils.isDigitsOnly(joinPeopleCount)) {
            ToastUtil.showToast(this, "请输入正确的人数");
            return;
        }
        int count = Integer.valueOf(joinPeopleCount);
        // A digit string such as "0" or "00" passes the check above but is rejected here.
        if (count <= 0) {
            ToastUtil.showToast(this, "请重新选择人数");
            return;
        }
        /**
         * 地点不能为空
         */
        String place = mActivityPlace.getText().toString();
        // Text still equal to the captured placeholder means no place was chosen.
        if (TextUtils.isEmpty(place) || place.equals(mActivityPlaceHint)) {
            ToastUtil.showToast(this, "请选择出行地点");
            return;
        }
        // The logged-in user is read from the data keeper; the id of its first result entry is
        // sent as userId.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean resultBean = user.getResult().get(0);
        int id = resultBean.getId();
        String url = isEdit ? HttpConstant.EDITACTIVITY : HttpConstant.ADDACTIVITY;

        RxNoHttpUtils.rxNoHttpRequest().post().url(url).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("id", activityId)
                .addEntityParameter("userId", String.valueOf(id))
                .addEntityParameter("imgurl", sb.toString())
                .addEntityParameter("title", title)
                .addEntityParameter("content", detail)
                .addEntityParameter("startTime", startTime)
                .addEntityParameter("endTime", endTime)
                .addEntityParameter("overallPeopleNumber", joinPeopleCount)
                .addEntityParameter("applyPeopleNumber", applyPeopleNumber)
                .addEntityParameter("site", place)
                .addEntityParameter("lng", String.valueOf(activityLng))
                .addEntityParameter("lat", String.valueOf(activityLat))
                .transitionToRequest().builder(UpLoadBean.class, new OnIsRequestListener<UpLoadBean>() {
            @Override
            public void onNext(UpLoadBean response) {
                // Code "0" is treated as success and closes the screen; any other code shows a
                // failure toast and logs the server message.
                if (response.getCode().equals("0")) {
                    ToastUtil.showToast(getApplicationContext(), "发布成功");
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "发布失败");
                    LogHelper.e(TAG, response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(getApplicationContext(), "发布失败");
            }
        }).requestRxNoHttp();

    }

    /**
     * Builds the one OSS client shared by every upload thread: 15-second connection and socket
     * timeouts, at most 9 concurrent requests and 2 retries after a failure.
     */
    private void initOSS() {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        mOSS = new OSSClient(this, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
    }

    private void initImageRecyclerView() {
        imageRecyclerView.setHasFixedSize(true);
        // Images are shown in a three-column grid.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PublishImagesAdapter(this, new ArrayList<>());
        adapter.setClickItemListener(new PublishImagesAdapter.ClickItemListener() {
            @Override
            public void clickadd() {
                intent = new Intent(mContext, ImageGridActivity.class);
                // The adapter list is taken to hold one add-button placeholder besides the images,
                // so the picker may return 3 minus the image count. For example, two images plus
                // the placeholder give size 3 and maxCount 1. An empty list gives max(0, -1) = 0
                // and maxCount 3.
                intent.putExtra("maxCount", 3 - Math.max(0, adapter.getData().size() - 1));
                startActivityForResult(intent, 20);
            }

            @Override
            public void clickImage(int position) {
                // Replacing an image picks one new image under request code 10 and writes it back
                // at this position.
                changePosition = position;
                intent = new Intent(mContext, ImageGridActivity.class);
                intent.putExtra("maxCount", 1);
                startActivityForResult(intent, 10);
            }

            @Override
            public void clickDelete(int position) {
                LogHelper.e(TAG, "点击删除" + position);
                adapter.deleteItem(position);
            }
        });
        imageRecyclerView.setAdapter(adapter);
    }

    private void initPicker() {
        mButton_Title_Backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Compares with the view passed to pvTime.show to know which field opened the
                // picker.
                if (v == mActivityInitiationStartTime) {
                    mActivityInitiationStartTime.setText(getTime(date));
                } else if (v == mActivityInitiationEndTime) {
                    mActivityInitiationEndTime.setText(getTime(date));
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setCancelColor(Color.RED)
                .setSubmitColor(Color.RED)
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setDividerColor(Color.BLACK)
                .build();
        // getDialog is non-null only in dialog mode. The container is then set to full width at
        // the bottom, and the window slides in from the bottom with a light dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        return format.format(date);
    }

    /**
     * Returns epoch milliseconds, or -1 when the text does not match the pattern, for example an
     * empty field.
     */
    private long getDate(String time) {
        Date parse = null;
        try {
            parse = format.parse(time);
            return parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    protected void initData() {
        // A ResultBean under "data" switches the screen to edit mode. Its id, coordinates and
        // sign-up count are kept so they are sent back unchanged unless a new place is picked.
        CirclerActivityBean.ResultBean activityBean = (CirclerActivityBean.ResultBean) getIntent().getSerializableExtra("data");
        if (activityBean != null) {//为编辑活动
            isEdit = true;
            activityId = activityBean.getId();
            activityLat = Double.parseDouble(activityBean.getLat());
            activityLng = Double.parseDouble(activityBean.getLng());
            applyPeopleNumber = activityBean.getApplyPeopleNumber();
            setviewData(activityBean);
        }
    }

    private void setviewData(CirclerActivityBean.ResultBean data) {
        //图片地址
        String imgPathUrl = data.getImgPathUrl();//imgurl
        if (!TextUtils.isEmpty(imgPathUrl)) {
            // The stored image URLs are comma-separated and go into the adapter in that order.
            String[] split = imgPathUrl.split(",");
            adapter.appendData(Arrays.asList(split));
        }
        //标题
        mPublishActivityInformationTitle.setText(data.getTitle() + "");
        //详细内容
        mPublishActivityInformationDetail.setText(data.getContent() + "");
        //开始时间
        mActivityInitiationStartTime.setText(data.getStartTime() + "");
        // 结束时间
        mActivityInitiationEndTime.setText(data.getEndTime() + "");
        //人数

        mPeopleCount.setText(data.getOverallPeopleNumber() + "");
        //地点
        mActivityPlace.setText(data.getSite() + "");
    }

    /**
     * Handles the five bound views and also the cancel and ok buttons of the description dialog,
     * which register this activity as their listener.
     */
    @Override
    @OnClick({R.id.publishActivityInformationDetail, R.id.activityInitiationStartTime,
            R.id.activityInitiationEndTime, R.id.activityPlace, R.id.publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publishActivityInformationDetail://输入内容
                // The input dialog is inflated once and reused on later taps.
                if (mInputDialog == null) {
                    mInputDialog = LayoutInflater.from(this).inflate(R.layout.dialog_input_detail, null);
                    alertDialog = new AlertDialog.Builder(this).setView(mInputDialog).create();
                    mInputDetail = (EditText) mInputDialog.findViewById(R.id.inputDetail);
                    View cancel = mInputDialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(this);
                    ok = mInputDialog.findViewById(R.id.ok);
                    ok.setOnClickListener(this);
                }
                alertDialog.show();
                break;
            case R.id.activityInitiationStartTime://开始时间
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
            case R.id.activityInitiationEndTime://结束时间
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
            case R.id.cancel://取消按钮
            case R.id.ok://确认按钮
                // Both buttons close the dialog; only ok copies the trimmed text, and only when it
                // is non-empty, so the description never turns blank this way.
                if (view.getId() == R.id.ok) {
                    if (mInputDetail != null) {
                        String inputInformation = mInputDetail.getText().toString().trim();
                        if (!TextUtils.isEmpty(inputInformation)) {
                            mPublishActivityInformationDetail.setText(inputInformation);
                        }
                    }
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                break;
            case R.id.activityPlace:
                String cityName = String.valueOf(getDataKeeper().get("cityName"));
                // The picked address and coordinates come back in onActivityResult under
                // REQUEST_publlish.
                intent = new Intent(this, SelectLatLngActivity.class);
                intent.putExtra("query_district", "");
                intent.putExtra("city", cityName);
                startActivityForResult(intent, REQUEST_publlish);
                break;
            case R.id.publish://发布活动
                // 先上传图片，然后再上传资料

                prepareSubmitnew();
                break;
        }
    }

    /**
     * Requires at least one real image, then decides between uploading and a direct edit
     * submission.
     */
    private void prepareSubmitnew() {
        List<String> data = adapter.getData();
        if (data == null || data.size() == 0) {
            ToastUtil.showToast(this, "请选择一张图片");
            return;
        }
        // A list holding only the placeholder entry has size 1 but an image count of 0, so it is
        // rejected here.
        int size = adapter.getImageCount();

        if (size == 0) {
            ToastUtil.showToast(this, "请选择一张图片");
            return;
        }
        // Removes the placeholder so the loop below sees only images.
        data.remove("addIcon");

        mLocalImagePath.clear();
        //找出需要上传给服务器的图片
        for (int i = 0; i < data.size(); i++) {
            String s = data.get(i);
            //如果路径是以http 开头的，则为网络图片
            if (!s.startsWith("http")) {
                //用于缓存本地需要上传的图片
                mLocalImagePath.add(s);
            }
        }
        //如果是编辑模式
        if (isEdit) {
            //如果从本地选择了图片
            if (mLocalImagePath.size() != 0) {
                getFileName(mLocalImagePath.size());
                //获取文件名称，完成之后上传文件

            } else {
                // Nothing to upload, so the existing remote names go straight to editData.
                List<String> fileNamesByPath = getFileNamesByPath(data);
                editData(fileNamesByPath);
            }
        } else {
            // In new mode every image is local, so one server name is requested per image.
            getFileName(size);

        }

    }

    /**
     * Keeps the part after the last slash of each entry, e.g. ".../abc.png" becomes "abc.png".
     */
    private List<String> getFileNamesByPath(List<String> data) {
        List<String> names = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                String s = data.get(i);
                String[] split = s.split("/");
                names.add(split[split.length - 1]);
            }
        }
        return names;
    }

    /**
     * Posts an edit using names that are already on the server; it checks the form the same way as
     * updata and always uses the edit URL.
     */
    private void editData(List<String> imageNames) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < imageNames.size(); i++) {
            String s = imageNames.get(i);
            sb.append(s);
            if (i != imageNames.size() - 1) {
                sb.append(",");
            }
        }
        User user = (User) getDataKeeper().get("user");
        User.ResultBean resultBean = user.getResult().get(0);
        String title = mPublishActivityInformationTitle.getText().toString();
        if (TextUtils.isEmpty(title) || title.length() < 2) {
            ToastUtil.showToast(this, "标题不能少于两个字");
            return;
        }
        String detail = mPublishActivityInformationDetail.getText().toString();
        if (TextUtils.isEmpty(detail) || detail.length() < 10) {
            ToastUtil.showToast(this, "描述不能少于10个字");
            return;
        }
        String startTime = mActivityInitiationStartTime.getText().toString();
        String endTime = mActivityInitiationEndTime.getText().toString();
        if (getDate(startTime) < 0 || getDate(startTime) >= getDate(endTime)) {
            ToastUtil.showToast(this, "请重新选择出行日期");
            return;
        }
        String joinPeopleCount = mPeopleCount.getText().toString();
        if (TextUtils.isEmpty(joinPeopleCount) || !TextUtils.isDigitsOnly(joinPeopleCount) || Integer.parseInt(joinPeopleCount) <= 0) {
            ToastUtil.showToast(this, "请输入正确的人数");
            return;
        }
        String place = mActivityPlace.getText().toString();
        if (TextUtils.isEmpty(place) || place.equals(mActivityPlaceHint)) {
            ToastUtil.showToast(this, "请选择出行地点");
            return;
        }
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.EDITACTIVITY).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("id", activityId)
                .addEntityParameter("userId", String.valueOf(resultBean.getId()))
                .addEntityParameter("imgurl", sb.toString())
                .addEntityParameter("title", title)
                .addEntityParameter("content", detail)
                .addEntityParameter("startTime", startTime)
                .addEntityParameter("endTime", endTime)
                .addEntityParameter("overallPeopleNumber", joinPeopleCount)
                .addEntityParameter("applyPeopleNumber", applyPeopleNumber)
                .addEntityParameter("site", place)
                .addEntityParameter("lng", String.valueOf(activityLng))
                .addEntityParameter("lat", String.valueOf(activityLat))
                .transitionToRequest().builder(UpLoadBean.class, new OnIsRequestListener<UpLoadBean>() {
            @Override
            public void onNext(UpLoadBean response) {
                String code = response.getCode();
                switch (code) {
                    case "0":
                        LogHelper.e("----", "onNext: " + response.toString());
                        // On success the server's own message is shown before the screen closes.
                        ToastUtil.showToast(PublishActivity.this, response.getMsg() + "");
                        finish();
                        break;

                    default:
                        ToastUtil.showToast(PublishActivity.this, "上传失败，请重试");
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(PublishActivity.this, e.getMessage() + "");
            }
        }).requestRxNoHttp();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && data != null) {
            String city = data.getStringExtra("city");
            activityLng = data.getDoubleExtra("lng", 0);
            activityLat = data.getDoubleExtra("lat", 0);
            mActivityPlace.setText(city);
        } else if (requestCode == 20) {
            if (data != null) {
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                ArrayList<String> filepaths = new ArrayList<>(imageItems.size());
                ArrayList<String> filePathCompression = new ArrayList<>(imageItems.size());
                if (imageItems != null && imageItems.size() > 0) {
                    for (ImageItem bean : imageItems) {
                        filepaths.add(bean.path);
                    }
                    Luban.with(mContext)
                            .load(filepaths)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    String absolutePath = file.getAbsolutePath();
                                    filePathCompression.add(absolutePath);
                                    // Paths are appended in the order compression finishes, not
                                    // the order they were picked.
                                    if (filePathCompression.size() == filepaths.size()) {
                                        adapter.appendData(filePathCompression);
                                        Log.e(TAG, "压缩完成");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    filepaths.remove(filepaths.size() - 1);
                                    ToastUtil.showToast(getApplicationContext(), "图片压缩失败");
                                    if (!filePathCompression.isEmpty() && filePathCompression.size() == filepaths.size()) {
                                        adapter.appendData(filePathCompression);
                                    }
                                }
                            }).launch();//启动压缩
                }
            }
        } else if (requestCode == 10) {
            if (data != null) {
                ArrayList<ImageItem> resultItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first item is used, since this picker was opened with maxCount 1.
                String path = resultItems.get(0).path;
                Luban.with(mContext)
                        .load(path)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                String absolutePath = file.getAbsolutePath();
                                adapter.changeItem(changePosition, absolutePath);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                            }
                        }).launch();//启动压缩
            }
        } else if (requestCode == REQUEST_publlish && data != null && resultCode == 1) {
            String address = data.getStringExtra("address");
            activityLng = data.getDoubleExtra("lng", 0);
            activityLat = data.getDoubleExtra("lat", 0);
            LogHelper.e(TAG, "选中的位置 lat= " + activityLat + " , lng =" + activityLng + " , " + address);
            mActivityPlace.setText(address);
        }
    }

    /**
     * Asks the server for size file names. A non-empty result starts the uploads; an empty one
     * does nothing, with no message.
     */
    private void getFileName(int size) {
        Log.e(TAG, "图片有" + size);
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_UPLOAD_FILE_NAMES).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("num", size)
                .transitionToRequest().builder(FileName.class, new OnIsRequestListener<FileName>() {
            @Override
            public void onNext(FileName response) {
                if ("0".equals(response.getCode())) {
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        imageResult = response.getResult();
                        //得到了文件名称，开始上传文件
                        filesUpload(imageResult);
                        Log.e(TAG, "文件名为：" + imageResult.size() + "--" + imageResult.toString());
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(getApplicationContext(), "获取文件名失败");
            }
        }).requestRxNoHttp();
    }

    /**
     * 上传的文件名称一一对应
     *
     * @param imageResult
     */
    private void filesUpload(List<String> imageResult) {
        // Pairs server names with local paths by index; a count mismatch is only logged.
        Log.e(TAG, "上传的文件名与文件为" + imageResult.toString() + "--" + mLocalImagePath.toString());
        if (imageResult.size() != mLocalImagePath.size()) {
            Log.e(TAG, "上传的文件名与文件数量不一致" + imageResult.size() + "=" + mLocalImagePath.size());
        }
        // Clears earlier successes so an earlier attempt's names do not count toward this one.
        mUpLoadSuccess.clear();
        //将文件上传到服务器
        for (int i = 0; i < imageResult.size(); i++) {
            String s = imageResult.get(i);
            String path = mLocalImagePath.get(i);
            upLoad(s + ".png", new File(path));
        }
    }

    /**
     * Runs one multipart upload per file on its own thread: initiate, send parts, then complete
     * with the collected ETags. The outcome goes to mHandler under the .png file name.
     */
    private void upLoad(final String fileName, File file) {
        new Thread() {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
//                    1. 构造请求
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest("dhth", fileName);
//                    2. 初始化上传
                    InitiateMultipartUploadResult initResult = mOSS.initMultipartUpload(init);
//                    3. 逐个上传Part
                    String uploadId = initResult.getUploadId();
                    long start = 0l;
                    // Parts are 10 MiB. For example, a 25 MiB file is sent as parts 1 to 3 of 10,
                    // 10 and 5 MiB.
                    long partSize = 1024 * 1024 * 10;
                    int partNumber = 1;
                    File tmp = file;
                    InputStream instream = new FileInputStream(tmp);
                    long fileLength = tmp.length();
                    List<PartETag> partETags = new ArrayList<>();
                    try {
                        while (start < fileLength) {
                            // The value is at most partSize, so the cast to int cannot overflow.
                            int curPartSize = (int) Math.min(partSize, fileLength - start);
                            byte[] content = IOUtils.readStreamAsBytesArray(instream, curPartSize);
                            UploadPartRequest uploadPartRequest = new UploadPartRequest("dhth", fileName, uploadId, partNumber);
                            uploadPartRequest.setPartContent(content);
                            UploadPartResult uploadPartResult = mOSS.uploadPart(uploadPartRequest);
                            String etag = uploadPartResult.getETag();
                            partETags.add(new PartETag(partNumber, etag));
                            start += curPartSize;
                            partNumber += 1;

                        }
                    } finally {
                        // The stream is closed even when a part upload throws.
                        instream.close();
                    }

//                    4. 合并Part
                    CompleteMultipartUploadRequest complete
                            = new CompleteMultipartUploadRequest("dhth", fileName, uploadId, partETags);
                    CompleteMultipartUploadResult completeMultipartUploadResult
                            = mOSS.completeMultipartUpload(complete);

                    Logger.e("success Location V" + tmp.getName() + ":" + completeMultipartUploadResult.getLocation());
                    Logger.e("spend time " + (System.currentTimeMillis() - startTime));
                    // The success message carries fileName, which the handler counts toward the
                    // total.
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
        }.

                start();

    }

    /**
     * A null datas opens the screen for a new activity; a non-null one opens it in edit mode
     * through initData.
     */
    public static void start(Context context, CirclerActivityBean.ResultBean datas) {//datas为bean对象则为编辑模式，否则为发表
        Intent starter = new Intent(context, PublishActivity.class);
        starter.putExtra("data", datas);
        context.startActivity(starter);
    }
}
