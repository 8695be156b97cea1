/*
 * Lets a merchant publish one promotion of a type picked by the "type" intent extra: 1 rush-buy, 2
 * exchange, 7 startup, and anything else a slide-screen ad. initWidget reads the type, and
 * initView hides the input rows that type doesn't use. onClick opens pickers and dialogs whose
 * callbacks fill shared fields such as commodityId, the start and end date and time parts,
 * cityCode and slideImagePath. On commit, a per-type check validates those fields. Types 1, 2 and
 * 7 then call publishPromotion directly. A slide-screen ad first gets a file name from the server,
 * uploads the image on a background thread, and only publishes once the main-thread handler
 * receives the upload-success message.
 */
package com.dranedor.cg.app.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.dranedor.cg.app.bean.City;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.bean.StringResponse;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.AddressDialog;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.FileUtils;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.HourPickerDialog;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PublishPromotionActivity extends BaseActivity implements View.OnClickListener, AddressDialog.DialogOnSuccess {

    /**
     * These fields are filled by the generated ViewBinder and must keep their names and types in
     * step with it. They are null again after unbind.
     */
    @Bind(R.id.title_back)
    ImageView title_back;
    @Bind(R.id.title_msg)
    TextView title_msg;
    @Bind(R.id.iv_goods_image)
    ImageView iv_goods_image;
    @Bind(R.id.rl_select_time)
    RelativeLayout rl_select_time;
    @Bind(R.id.rl_select_date)
    RelativeLayout rl_select_date;
    @Bind(R.id.ll_count)
    LinearLayout ll_count;
    @Bind(R.id.ll_promote_num)
    LinearLayout ll_promote_num;
    @Bind(R.id.ll_select_location)
    LinearLayout ll_select_location;
    @Bind(R.id.ll_select_slide_image)
    LinearLayout ll_select_slide_image;
    @Bind(R.id.divider_select_date)
    View divider_select_date;
    @Bind(R.id.divider_select_count)
    View divider_select_count;
    @Bind(R.id.divider_select_promote_num)
    View divider_select_promote_num;
    @Bind(R.id.divider_select_slide_image)
    View divider_select_slide_image;
    @Bind(R.id.et_publish_count)
    EditText et_publish_count;
    @Bind(R.id.et_promote_num)
    EditText et_promote_num;
    @Bind(R.id.text_publish_time_start)
    TextView text_publish_time_start;
    @Bind(R.id.text_publish_time_end)
    TextView text_publish_time_end;
    @Bind(R.id.text_publish_date_start)
    TextView text_publish_date_start;
    @Bind(R.id.text_publish_date_end)
    TextView text_publish_date_end;
    @Bind(R.id.text_publish_location)
    TextView text_publish_location;
    @Bind(R.id.iv_slide_image)
    ImageView iv_slide_image;
    @Bind(R.id.text_publish_commit)
    TextView text_publish_commit;
    @Bind(R.id.tv_effective_date)
    TextView tv_effective_date;
    @Bind(R.id.ll_effective_date)
    LinearLayout ll_effective_date;

    /**
     * Request codes tell apart the two activities started for a result. onActivityResult compares
     * against them.
     */
    private final int REQUEST_CODE_SELECT_GOODS = 1;
    private final int REQUEST_CODE_SELECT_SLIDE_IMAGE = 2;

    /**
     * Zero means no goods have been chosen yet, and commit refuses to go further. The value is set
     * only from the goods-selection result.
     */
    private int commodityId;
    /**
     * Read from the "type" extra with 0 as the default. initView handles 1, 2, 3 and 7. In commit
     * and publish, any value other than 1, 2 or 7 follows the slide-screen path, so 0 or an
     * unknown type also ends up there.
     */
    private int curType;
    /**
     * Months are stored 1-based, because the date callbacks add 1 to the picker's zero-based
     * month. Any code that rebuilds a Calendar from them must subtract 1.
     */
    private int startHour,startMinute,startYear,startMonth,startDay;
    private int endHour,endMinute,endYear,endMonth,endDay;
    /**
     * Set only by the address dialog's success callback. It stays null until a city is picked,
     * which checkSlideScreenAd treats as not yet chosen.
     */
    private String cityCode;
    private String slideImagePath;//划屏广告图片本地路径


    @Override
    protected int getContentView() {
        return R.layout.activity_publish_promotion;
    }

    @Override
    protected void initWidget() {
        // The type must be read before initView, since initView switches on it to decide which
        // rows to hide.
        curType = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        // Types 2 and 7 hide the same rows, leaving only the goods and count inputs. Type 1 swaps
        // the date row for the effective-date row. Type 3 hides count and promoter number. Any
        // other value hides nothing.
        switch (curType){
            case 1://抢购
                title_msg.setText("发布抢购产品");
                divider_select_slide_image.setVisibility(View.GONE);
                ll_select_location.setVisibility(View.GONE);
                ll_select_slide_image.setVisibility(View.GONE);
                ll_effective_date.setVisibility(View.VISIBLE);
                rl_select_date.setVisibility(View.GONE);
                // For rush-buy the end time is filled in automatically as start plus one hour by
                // the hour picker, so its hint is cleared.
                text_publish_time_end.setHint(null);
                break;
            case 2://兑换
                title_msg.setText("发布兑换产品");
                divider_select_count.setVisibility(View.GONE);
                rl_select_time.setVisibility(View.GONE);
                divider_select_date.setVisibility(View.GONE);
                rl_select_date.setVisibility(View.GONE);
                divider_select_promote_num.setVisibility(View.GONE);
                ll_promote_num.setVisibility(View.GONE);
                ll_select_location.setVisibility(View.GONE);
                divider_select_slide_image.setVisibility(View.GONE);
                ll_select_slide_image.setVisibility(View.GONE);
                break;
            case 3://划屏
                title_msg.setText("划屏广告投放");
                ll_count.setVisibility(View.GONE);
                divider_select_promote_num.setVisibility(View.GONE);
                ll_promote_num.setVisibility(View.GONE);
                break;
            case 7://创业
                title_msg.setText("发布创业产品");
                divider_select_count.setVisibility(View.GONE);
                rl_select_time.setVisibility(View.GONE);
                divider_select_date.setVisibility(View.GONE);
                rl_select_date.setVisibility(View.GONE);
                divider_select_promote_num.setVisibility(View.GONE);
                ll_promote_num.setVisibility(View.GONE);
                ll_select_location.setVisibility(View.GONE);
                divider_select_slide_image.setVisibility(View.GONE);
                ll_select_slide_image.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    public void setTitle() {

    }

    @OnClick({R.id.title_back, R.id.ll_select_goods,R.id.text_publish_time_start,R.id.text_publish_time_end,
            R.id.text_publish_date_start,R.id.text_publish_date_end,R.id.text_publish_location,R.id.iv_slide_image,
            R.id.text_publish_commit})
    @Override
    public void onClick(View view) {
        // Runs once per click, whether it arrives through the generated ViewBinder or the @OnClick
        // annotation. Cases are chosen by view id.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_select_goods:
                Intent intent = new Intent(this, PromotionSelectGoodsActivity.class);
                intent.putExtra("commodityId", commodityId);
                startActivityForResult(intent, REQUEST_CODE_SELECT_GOODS);
                break;
            case R.id.text_publish_time_start:
                // Rush-buy uses the whole-hour picker (8 to 22), which also sets the end time.
                // Other types use the platform's 24-hour time picker, which starts at the current
                // time.
                if (curType == 1){
                    showSelectHoursDialog();
                }else {
                    Calendar calendar = Calendar.getInstance();
                    TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            startHour = hourOfDay;
                            startMinute = minute;
                            // The text is built from the raw ints without padding, so 9:05 shows
                            // as "9:5". Its being non-empty is what checkSlideScreenAd checks.
                            text_publish_time_start.setText(startHour+":"+startMinute);
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                    timePickerDialog.show();
                }

                break;
            case R.id.text_publish_time_end:
                // For rush-buy the end time is set by showSelectHoursDialog, so tapping it opens
                // nothing.
                if (curType != 1){
                    Calendar calendar = Calendar.getInstance();
                    TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            endHour = hourOfDay;
                            endMinute = minute;
                            text_publish_time_end.setText(endHour+":"+endMinute);
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                    timePickerDialog.show();
                }

                break;
            case R.id.text_publish_date_start:
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        startYear = year;
                        // DatePicker months are zero-based, so March arrives as 2 and is stored as
                        // 3. The displayed text and the request string both use the stored value.
                        startMonth = month+1;
                        startDay = dayOfMonth;
                        text_publish_date_start.setText(startYear +"年"+startMonth+"月"+startDay+"日");
                    }
                }, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.text_publish_date_end:
                Calendar calendar1 = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        endYear = year;
                        endMonth = month+1;
                        endDay = dayOfMonth;
                        text_publish_date_end.setText(endYear +"年"+endMonth+"月"+endDay+"日");
                    }
                }, calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.text_publish_location:
                // The current city comes from the shared data keeper. The dialog reports the
                // user's choice back through success(), because this activity is passed as its
                // callback.
                City tCity = (City) getDataKeeper().get("city");
                AddressDialog ad = new AddressDialog(this, tCity,2,this);
                ad.show();
                break;
            case R.id.iv_slide_image:
                // Opens the image picker in single-select mode without cropping. The chosen path
                // comes back in onActivityResult under REQUEST_CODE_SELECT_SLIDE_IMAGE.
                Intent selectImageIntent = new Intent(mContext, ImageGridActivity.class);
                selectImageIntent.putExtra("multiMode", false);
                selectImageIntent.putExtra("isCrop", false);
                startActivityForResult(selectImageIntent, REQUEST_CODE_SELECT_SLIDE_IMAGE);
                break;
            case R.id.text_publish_commit:
                // Goods must be chosen first. After that, type 1 goes to checkRushBuy, 2 and 7 go
                // to checkExchange, and every other type goes to checkSlideScreenAd.
                if (commodityId == 0){
                    ToastUtil.showToast(this,"请选择投放产品");
                } else {
                    if (curType == 1){
                        checkRushBuy();
                    } else if (curType == 2){
                        checkExchange();
                    }else if(curType==7){
                        checkExchange();
                    } else {
                        checkSlideScreenAd();
                    }
                }

                break;
        }
    }
/**
         * 检查抢购
         */
        private void checkRushBuy() {
        // Checks run in order: time set, count valid, promoter number valid. The first failure
        // shows a toast and returns. publishPromotion parses both number fields again with
        // Integer.parseInt, which only stays free of exceptions because they were validated here.
        if (TextUtils.isEmpty(text_publish_time_start.getText().toString())||
                TextUtils.isEmpty(text_publish_time_end.getText().toString())){
            ToastUtil.showToast(this,"请设置投放时间");
            return;
        }
        String count = et_publish_count.getText().toString();
        if (TextUtils.isEmpty(count)||!isPositiveInt(count)){
            ToastUtil.showToast(this,"数量设置错误");
            return;
        }
        String num = et_promote_num.getText().toString();
        if (TextUtils.isEmpty(num)||!isPositiveInt(num)){
            ToastUtil.showToast(this,"推广人数设置错误");
            return;
        }
        publishPromotion();
        }

        private boolean isPositiveInt(String value) {
        // "12" gives true. "0", "-3", "abc" and an out-of-int-range value such as "99999999999"
        // all give false, the last one because parseInt throws NumberFormatException.
        try {
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
        }

        /**
         * 检查兑换产品
         */
        private void checkExchange() {
        // Exchange and startup only send a count, so only the count field is validated before
        // publishing.
        String count = et_publish_count.getText().toString();
        if (TextUtils.isEmpty(count)||!isPositiveInt(count)){
            ToastUtil.showToast(this,"数量设置错误");
            return;
        }
        publishPromotion();
        }

        /**
         * 检查划屏广告
         */
        private void checkSlideScreenAd() {
        // Empty text stands in for "not yet picked", because the picker callbacks are the only
        // code that sets these fields.
        if (TextUtils.isEmpty(text_publish_date_start.getText().toString())||
        TextUtils.isEmpty(text_publish_date_end.getText().toString())||
        TextUtils.isEmpty(text_publish_time_end.getText().toString())||
        TextUtils.isEmpty(text_publish_time_start.getText().toString())){
            ToastUtil.showToast(this,"请设置投放时间");
            return;
        }
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Subtracting 1 turns the stored 1-based months back into Calendar's zero-based months.
        // For example, start 9:00 and end 8:30 on the same day gives an end that is not after the
        // start, so it is rejected.
        startDate.set(startYear,startMonth-1,startDay,startHour,startMinute);
        endDate.set(endYear,endMonth-1,endDay,endHour,endMinute);
        if (!endDate.after(startDate)){
            ToastUtil.showToast(this,"投放结束时间必须晚于开始时间");
            return;
        }
        if (TextUtils.isEmpty(cityCode)){
            ToastUtil.showToast(this,"请选择投放地区");
            return;
        }
        if (TextUtils.isEmpty(slideImagePath)){
            ToastUtil.showToast(this,"请选择划屏图片");
            return;
        }
        // Publishing is not called here. getFileName starts the chain of file name, then upload,
        // then handler message, then publishPromotion.
        getFileName();
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goods are accepted only on RESULT_OK with data. The id replaces any earlier pick, and
        // the goods image is shown as confirmation.
        if (REQUEST_CODE_SELECT_GOODS == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                QueryShopGoodSimpleMessage.ResultBean publishGoods = (QueryShopGoodSimpleMessage.ResultBean) data.getSerializableExtra("selectedGoods");
                if (publishGoods != null) {
                    Glide.with(this).load(publishGoods.getImgUrl()).centerCrop().into(iv_goods_image);
                    commodityId = publishGoods.getId();
                }
            }
        } else if (REQUEST_CODE_SELECT_SLIDE_IMAGE == requestCode){
            // Only the first returned image is used. The path is kept so the upload later reads
            // the file from local storage.
            if (data != null) {
                data.getBooleanExtra("isOrigin", false);
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (null != images && images.size() > 0){
                    slideImagePath = images.get(0).path;
                    Glide.with(this).load(slideImagePath)
                            .bitmapTransform(new RoundedCornersTransformation(mContext,0,0, RoundedCornersTransformation.CornerType.BOTTOM))
                            .crossFade(1000)
                            .centerCrop()
                            .into(iv_slide_image);
                }
            }
        }
    }

    @Override
    public void success(City.ResultBean.DataBean province, City.ResultBean.DataBean city, City.ResultBean.DataBean region) {
        // Only the city level of the selection is used. A null city leaves any earlier cityCode
        // and text in place.
        if (city != null) {
            cityCode = city.getCityCode();
            text_publish_location.setText(city.getName());
        }
    }

    //获取上传到阿里云的文件名
    private String img;
    /**
     * Asks the server for one name (num 1). On code "0" with a non-empty list, it appends "." plus
     * FileUtils.getExtensionName of the local path, saves the result in img for publishPromotion's
     * "img" parameter, and starts the upload. Code "0" with an empty list does nothing.
     */
    private void getFileName(){
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_UPLOAD_FILE_NAMES)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("num",1)
                .transitionToRequest()
                .builder(FileName.class, new OnIsRequestListener<FileName>() {
                    @Override
                    public void onNext(FileName response) {
                        if ("0".equals(response.getCode())){
                            if (response.getResult() != null && response.getResult().size() > 0){
                                img = response.getResult().get(0)+"."+FileUtils.getExtensionName(slideImagePath);
                                upLoad(img);
                            }
                        }else {
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(),"获取文件名失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Message codes sent from the upload thread to mHandler. They must differ from each other,
     * since the handler switches on them.
     */
    private final int IMAGE_UPLOAD_SUCCESS = 3;
    private final int IMAGE_UPLOAD_ERROR = 4;
    /**
     * The object-storage calls here block, so they run on a new thread. The outcome reaches the UI
     * only through mHandler messages.
     */
    private void upLoad(final String fileName){
        new Thread() {
            @Override
            public void run() {
                try {
                    OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");

                    // Connection and socket timeouts are 15 seconds each, with at most 5
                    // concurrent requests and 2 retries per failed request.
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSSLog.enableLog();
                    OSSClient oss = new OSSClient(PublishPromotionActivity.this, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

                    // 开始计时
                    long tS = System.currentTimeMillis();
                    // Multipart upload happens in three steps: initiate to get an uploadId, upload
                    // numbered parts that each return an ETag, then complete with the uploadId and
                    // the full ETag list.
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(
                            "dhth", fileName);
                    InitiateMultipartUploadResult initResult;
                    initResult = oss.initMultipartUpload(init);

                    String uploadId = initResult.getUploadId();
                    int index = 1;
                    long position = 0;
                    // 10 MiB parts. A 25 MiB file uploads as parts 1, 2 and 3 of 10, 10 and 5 MiB,
                    // while an image smaller than 10 MiB goes up as a single part.
                    long partSize = 1024 * 1024 * 10;
                    InputStream input = null;
                    File file = new File(slideImagePath);
                    input = new FileInputStream(file);

                    final long contentLength = file.length();
                    List<PartETag> partETags = new ArrayList<PartETag>();
                    try {
                    while (position < contentLength) { // 分片开始上传
                        int bufSize = (int) Math.min(partSize, contentLength - position);
                        // 从源文件里读取bufSize大小的数据（字节）
                        byte[] producedBytes = IOUtils.readStreamAsBytesArray(input, bufSize);
                        // 新建一个上传段请求
                        UploadPartRequest uploadPart = new UploadPartRequest(
                                "dhth", fileName, uploadId, index);
                        uploadPart.setPartContent(producedBytes);
                        // 执行上传段
                        UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);
                        // Part numbers start at 1 and go up by one per part. The completing
                        // request needs each number paired with its ETag.
                        partETags.add(new PartETag(index, uploadPartResult.getETag()));
                        position += bufSize;
                        index++;
                    }// 分片上传完成
                    } finally {
                        input.close();
                    }
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(
                            "dhth", fileName, uploadId, partETags);
                    CompleteMultipartUploadResult completeResult = oss.completeMultipartUpload(complete);
                    Logger.e("success Location :"  + completeResult.getLocation());
                    Logger.e("spend time " + (System.currentTimeMillis() - tS));
                    // The handler carries the result back to the thread that owns it, so
                    // publishPromotion and the dialogs run there and not on this worker thread.
                    Message message = mHandler.obtainMessage();
                    message.what = IMAGE_UPLOAD_SUCCESS;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    Message message = mHandler.obtainMessage();
                    message.what = IMAGE_UPLOAD_ERROR;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * On success it publishes the slide-screen ad, which by then has img set. On error it shows a
     * confirm dialog: the first listener retries from getFileName, so a new file name is
     * requested, and the second just dismisses.
     */
    private WeakHandler mHandler = new WeakHandler( new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case IMAGE_UPLOAD_SUCCESS:
                    publishPromotion();
                    break;
                case IMAGE_UPLOAD_ERROR:
                    String errMsg = (String) message.obj;
                    showConfirmDialog("",errMsg+getString(R.string.uploadImageFail_stub), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getFileName();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}
                    });
                    break;
            }
            return false;
        }
    });

    /**
     * 发布手动推广
     */
    private void publishPromotion(){
        // Reached only after validation. For slide-screen ads it is reached only after a
        // successful upload. userId is taken from the first result entry of the stored user.
        User user = (User) getDataKeeper().get("user");
        String url = null;
        if (curType == 1){//抢购
            // The endpoint is chosen with the same type mapping as commit. Any type other than 1,
            // 2 or 7 posts to the slide-screen endpoint.
            url = HttpConstant.ADD_RELEASE_RUSH_BUY;
        }else if (curType == 2){//兑换
            url = HttpConstant.ADD_EXCHANGE;
        }else if (curType == 7){//创业
            url = HttpConstant.ADD_STARTUP;
        } else {//划屏
            url = HttpConstant.ADD_SLIDESCREEN_ADV;
        }
        RxRequestJsonObjectEntity entity =RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(url)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId",user.getResult().get(0).getId())
                .addEntityParameter("commodityId",commodityId);
        if (curType == 1){
            // Rush-buy sends only the start hour with ":0" appended, so picking 14 sends "14:0".
            // No end time is sent.
            entity.addEntityParameter("startTime",startHour+":0")
                    .addEntityParameter("cons",Integer.parseInt(et_publish_count.getText().toString()))
                    .addEntityParameter("promotionNumber",Integer.parseInt(et_promote_num.getText().toString()));
        }else if (curType == 2){
            entity.addEntityParameter("cons",Integer.parseInt(et_publish_count.getText().toString()));

        }
        else if(curType==7){
            entity.addEntityParameter("cons",Integer.parseInt(et_publish_count.getText().toString()));

        }
        else {
            // Dates and times are sent unpadded: month 3 and day 7 become "-3-7", and 9:05 becomes
            // "9:5". img is the name built in getFileName.
            entity.addEntityParameter("startDate",startYear+"-"+startMonth+"-"+startDay)
                    .addEntityParameter("startTime",startHour+":"+startMinute)
                    .addEntityParameter("endDate",endYear+"-"+endMonth+"-"+endDay)
                    .addEntityParameter("endTime",endHour+":"+endMinute)
                    .addEntityParameter("img",img)
                    .addEntityParameter("cityCode",cityCode);
        }
        // The loading dialog cannot be cancelled while the request runs. On code "0" the activity
        // returns RESULT_OK and closes; otherwise the server message is shown and the screen stays
        // open.
        entity.transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())){
                            ToastUtil.showToast(getApplicationContext(),"发布成功");
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(),e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    private void showSelectHoursDialog() {
        ArrayList<String> hourList = new ArrayList<>();

        // Builds the choices as strings "8" through "22" inclusive, which is 15 whole hours.
        for (int i = 8; i <= 22; i++) {
            hourList.add(String.valueOf(i));
        }

        HourPickerDialog hourPickerDialog = new HourPickerDialog(this, hourList);

        hourPickerDialog.setOnHourListener(new HourPickerDialog.OnHourListener() {
            @Override
            public void onClick(int hour) {
                startHour = hour;
                // Hours under 10 get a leading zero, so 9 shows as "09:00". 22 shows as "22:00"
                // and its end as "23:00".
                text_publish_time_start.setText(hour < 10 ? String.format("0%s:00", hour) : hour + ":00");

                // This local shadows the endHour field and only sets the end text. Rush-buy
                // publishing sends no end time.
                int endHour = hour + 1;
                text_publish_time_end.setText(endHour < 10 ? String.format("0%s:00", endHour) : endHour + ":00");

                // Runs after both texts are set, because the effective-date line copies them.
                queryTomorrowDate();
            }
        });


        hourPickerDialog.show();
    }

    private String effectiveDate;

    /**
     * Asks the server for a date string. On code "0" it shows the first entry followed by the
     * chosen hour range, for example the date then "09:00-10:00". The value is only displayed and
     * is not sent on publish.
     */
    public void queryTomorrowDate() {


        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_TOMORROW_DATE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                })
                .builder(StringResponse.class, new OnIsRequestListener<StringResponse>() {
                    @Override
                    public void onNext(StringResponse response) {
                        if ("0".equals(response.getCode())) {

                            effectiveDate = response.getResult().get(0);
                            tv_effective_date.setText(effectiveDate + " " + text_publish_time_start.getText().toString() + "-" + text_publish_time_end.getText().toString());
                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .requestRxNoHttp();
    }

}
