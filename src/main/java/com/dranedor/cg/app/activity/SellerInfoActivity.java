/*
 * Lets a seller create a shop profile or edit an existing one, then sends it to the server
 * together with up to nine shop images. An existing record comes from the intent (state 2) or from
 * a QUERY_SHOP request, and handler message 3 copies it into the form. Picked images are
 * compressed off the main flow and arrive as message 4. On save, submitMessage validates the form,
 * getUploadFileNames obtains one server name per local image, and upLoad sends each file in parts;
 * message 1 counts finished uploads and, once all are done, calls processAddShop or
 * updateShopData, while message 2 reports a failure and offers a full retry.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welmevio.highlibs.debug.L;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CitySelectAdapter;
import com.dranedor.cg.app.adapter.IndustryTypeAdater;
import com.dranedor.cg.app.adapter.NetGridViewImageAdapter;
import com.dranedor.cg.app.adapter.NetGridViewImageAdapter.ImageInnerItem;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddShopBean;
import com.dranedor.cg.app.bean.City;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.IndustryType;
import com.dranedor.cg.app.bean.QueryPoisByCityId;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.AddressDialog;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.MultiImageShowGridView;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements View.OnClickListener for the bound row and button clicks, and
 * AddressDialog.DialogOnSuccess to receive the province, city and district chosen in the area
 * dialog.
 */
public class SellerInfoActivity extends BaseActivity implements View.OnClickListener, AddressDialog.DialogOnSuccess {

    /**
     * 经营模式
     */
    private static final int MESSAGE_MOSHI = 100;
    /**
     * 会员身份
     */
    private static final int MESSAGE_VIPSHENFEN = 101;
    /**
     * 联系人性别
     */
    private static final int MESSAGE_SEX = 102;
    /**
     * 选择图片
     */
    private static final int MESSAGE_ADD_IMG = 201;

    private static final int MESSAGE_SELECT_LAT_LNG = 300;

    /**
     * Upper bound on shop images. It is also passed to the object-storage client as the concurrent
     * request limit, so every image of a full grid can upload at once; the add button is hidden by
     * separate checks against 9.
     */
    private static final int MESSAGE_TOTAL_IMG_NUMBER = 9;

    @Bind(R.id.ll_message_lat_lng)
    LinearLayout ll_message_lat_lng;
    @Bind(R.id.tv_message_lat_lng)
    TextView tv_message_lat_lng;

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.save)
    Button save;

    @Bind(R.id.estate_name)
    EditText company_name;
    @Bind(R.id.company_shortname)
    EditText company_shortname;
    @Bind(R.id.jingying_moshi)
    TextView jingying_moshi;
    @Bind(R.id.jingying_moshi_whole)
    View jingying_moshi_whole;
    @Bind(R.id.vip_shenfen_whole)
    View vip_shenfen_whole;
    @Bind(R.id.vip_shenfen)
    TextView vip_shenfen;
    @Bind(R.id.message_city_whole)
    View message_city_whole;
    @Bind(R.id.message_city)
    TextView message_city;
    @Bind(R.id.zhuying_hangye_whole)
    View zhuying_hangye_whole;
    @Bind(R.id.zhuying_hangye)
    TextView zhuying_hangye;
    @Bind(R.id.zhuying_chanpin)
    EditText zhuying_chanpin;
    @Bind(R.id.connects_name)
    EditText connects_name;
    @Bind(R.id.select_sex_whole)
    View select_sex_whole;
    @Bind(R.id.select_sex)
    TextView select_sex;
    @Bind(R.id.connects_phone)
    EditText connects_phone;
    @Bind(R.id.fixedPhone)
    EditText fixedPhone;
    @Bind(R.id.phone_fax)
    EditText phone_fax;
    @Bind(R.id.detail_address)
    EditText detail_address;
    @Bind(R.id.shop_introduce)
    EditText shop_introduce;

    @Bind(R.id.message_add_imge)
    ImageView message_add_imge;
    @Bind(R.id.img_gridview)
    MultiImageShowGridView img_gridview;

    private String tsnum_15;
    /**
     * First result of the logged-in user, read in initWidget and again in getShopState. Its id
     * goes into the add request and the location picker.
     */
    private User.ResultBean bean;

    /**
     * The existing shop record. Null means add mode and non-null means update mode, which decides
     * between processAddShop and updateShopData and whether already stored image names are kept in
     * carouselImg.
     */
    private QueryShop.ResultBean mBaseMessageBean = null;

    private boolean mIsUploadAuth = false;

    /**
     * Apply state of the shop, -1 when none is known. It is taken from the intent extra "state" or
     * from the server's applyState.
     */
    private int mState = -1;

    private boolean mIsUpdateAuth = false;

    /**
     * Receives the cross-thread events: 1 upload finished, 2 upload failed, 3 fill the form, 4
     * compressed image ready.
     */
    private WeakHandler mHandler = null;

    private QUMITipDialog mDialog = null;

    private OSSClient mOSS = null;
    /**
     * Mixed image list backing the grid. Net items are files already on the server, with a URL for
     * display and a file name for resubmission; local items carry a compressed file and a bitmap.
     * The order of local items is what pairs them with server names in filesUpload.
     */
    private List<ImageInnerItem> mImgItems = new ArrayList<>();
    private NetGridViewImageAdapter mNetImgAdapter = null;

    /**
     * Grid position that the next picked image should overwrite; -1 means append.
     */
    private int mChangeImage = -1;

    private AlertDialog mCityDialog = null;

    private View mCityRoot = null;
    private ListView mCityListView = null;

    private CitySelectAdapter mAdapter = null;
    private List<City.ResultBean.DataBean> mCitySItems = null;

    /**
     * Object names whose upload finished in the current round. Duplicates are ignored, and the
     * list is cleared before each round so the completion count starts at zero.
     */
    private List<String> mUploadSuccessItems = new ArrayList<>();

    private int selectCityId;//选中市级别地址ID
    private int selectPid;

    /**
     * Location returned by SelectEstateActivity. Its lat and lng go into both the add and the
     * update request.
     */
    private QueryPoisByCityId.ResultBean addressItemData;
    /**
     * District chosen in AddressDialog. The location picker cannot open until it is set.
     */
    private City.ResultBean.DataBean region;
    private String cityChengshi;
    /**
     * Area label passed to the location picker, built as "city district" in success(). When
     * editing it is preloaded with the server's city name.
     */
    String cityname;

    @Override
    protected int getContentView() {
        return R.layout.activity_sellerinfo;
    }

    /**
     * Runs before initData. It expects a cached "user" object with at least one result, because
     * get(0) has no guard.
     */
    @Override
    protected void initWidget() {
        text_title.setText("基本信息");
        title_right.setText("保存");
        title_right.setTextColor(getResources().getColor(R.color.txt_lan));

        //获取登录信息
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
    }

    /**
     * Reads the launch extras, builds the storage client and image grid, and sets up the message
     * handler. It then starts filling the form, either from the passed record or from a server
     * query.
     */
    @Override
    protected void initData() {
        if (mIntent != null) {
            mState = mIntent.getIntExtra("state", -1);
            tsnum_15 = mIntent.getStringExtra("tsnum_15");

            // State 2 means the caller passed the shop record under "associationBean", so the
            // server query is skipped later on.
            if (mState == 2) {
                Bundle bundle = mIntent.getExtras();
                if (bundle != null) {
                    mBaseMessageBean = (QueryShop.ResultBean) bundle.getSerializable("associationBean");
                }

            }
        }
        //OSS
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        // Connection and socket timeouts are 15 000 ms each. Concurrency is 9, matching the image
        // cap, and a failed request is retried up to 2 times.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15*1000);
        conf.setSocketTimeout(15*1000);
        conf.setMaxConcurrentRequest(MESSAGE_TOTAL_IMG_NUMBER);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        // This client is shared by every upLoad thread.
        mOSS = new OSSClient(SellerInfoActivity.this, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        mNetImgAdapter = new NetGridViewImageAdapter(SellerInfoActivity.this, mImgItems);
        img_gridview.setAdapter(mNetImgAdapter);
        // Tapping a grid image offers delete (option 0) or replace (option 1), carried out by
        // showImageOption with the tapped position.
        img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                String [] options = {"删除图片", "替换图片"};
                showImageOption(options, i);
            }
        });
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    //图片上传成功
                    case 1: {
                        String success = (String)message.obj;
                        if (!mUploadSuccessItems.contains(success)) {
                            mUploadSuccessItems.add(success);
                        }
                        //判断总数
                        int fileSize = 0;
                        for (ImageInnerItem inner : mImgItems) {
                            if ((!inner.isNetImage()) && (inner.getFile() != null)) {
                                fileSize++;
                            }
                        }
                        // Submits only when every started upload has reported. With 3 local
                        // images, the third distinct success makes size 3 == 3; a name reported
                        // twice adds nothing because of the contains check above.
                        if (mUploadSuccessItems.size() == fileSize) {
                            String carouselImg = "";
                            for (String name : mUploadSuccessItems) {
                                carouselImg += name + ",";
                            }
                            // Drops the trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg";
                            // an empty string stays empty.
                            carouselImg = carouselImg.length() > 0 ? carouselImg.substring(0, carouselImg.length() - 1) : carouselImg;
                            if (mBaseMessageBean == null) {
                                // The mode, membership, area, industry and sex views must each
                                // carry an Integer tag here, set by the pickers or by
                                // fillWholeMessage, because the tags are unboxed into int
                                // parameters.
                                processAddShop(company_name.getText().toString(), (Integer)jingying_moshi.getTag(), (Integer)vip_shenfen.getTag(), (Integer)message_city.getTag(),
                                        (Integer)zhuying_hangye.getTag(), zhuying_chanpin.getText().toString(), connects_name.getText().toString(), (Integer)select_sex.getTag(),
                                        connects_phone.getText().toString(), fixedPhone.getText().toString(), phone_fax.getText().toString(),
                                        detail_address.getText().toString(), shop_introduce.getText().toString(), carouselImg,company_shortname.getText().toString());
                            } else {
                                // In update mode the kept server images are listed first, followed
                                // by the new uploads. A kept "x" and a new "a.jpg" give "x," +
                                // "a.jpg" = "x,a.jpg".
                                String needImg = "";
                                for (ImageInnerItem inner : mImgItems) {
                                    if ((inner.isNetImage()) && (inner.getInnerNetImageUrl() != null) && (inner.getNetImageFileName() != null)) {
                                        needImg += inner.getNetImageFileName() + ",";
                                    }
                                }
                                if (needImg.length() > 0) {
                                    carouselImg = needImg + carouselImg;
                                }
                                updateShopData(company_name.getText().toString(), (Integer)jingying_moshi.getTag(), (Integer)vip_shenfen.getTag(), (Integer)message_city.getTag(),
                                        (Integer)zhuying_hangye.getTag(), zhuying_chanpin.getText().toString(), connects_name.getText().toString(), (Integer)select_sex.getTag(),
                                        connects_phone.getText().toString(), fixedPhone.getText().toString(), phone_fax.getText().toString(),
                                        detail_address.getText().toString(), shop_introduce.getText().toString(), carouselImg,company_shortname.getText().toString());
                            }
                        }
                    }
                    break;
                    // Shows the failure text with a confirm dialog. Confirming starts a whole new
                    // round: the success list is cleared and fresh names are requested for every
                    // local image, so files that already finished are uploaded again under new
                    // names.
                    case 2: {
                        final String errMsg = (String)message.obj;
                        showConfirmDialog("", errMsg + getString(R.string.uploadImageFail_stub), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //重新上传
                                mUploadSuccessItems.clear();
                                getUploadFileNames();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        ToastUtil.showToast(SellerInfoActivity.this,errMsg);
                    }
                    break;
                    //填充数据
                    case 3: {
                        fillWholeMessage();
                    }
                    break;
                    //获取照片
                    case 4: {
                        try {
                            File newFile = (File)message.obj;
                            if (newFile != null) {
                                // Replace mode. The slot turns into a local item and its URL is
                                // cleared, so it is uploaded on save and its old name drops out of
                                // needImg and carouselImg. The size check skips a slot that no
                                // longer exists, and the index is reset in both cases.
                                if (mChangeImage != -1) {
                                    if (mImgItems.size() > mChangeImage) {
                                        ImageInnerItem innerImg = mImgItems.get(mChangeImage);
                                        innerImg.setNetImage(false);
                                        innerImg.setInnerNetImageUrl(null);
                                        // Decodes the compressed file into a bitmap for the grid
                                        // preview and closes the stream right after decoding.
                                        InputStream is = new FileInputStream(newFile);
                                        Bitmap bmpSource = BitmapFactory.decodeStream(is);
                                        is.close();
                                        innerImg.setInnerBitmap(bmpSource);
                                        innerImg.setFile(newFile);
                                        mNetImgAdapter.notifyDataSetChanged();
                                    }
                                    mChangeImage = -1;
                                } else {
                                    ImageInnerItem innerImg = new ImageInnerItem();
                                    InputStream is = new FileInputStream(newFile);
                                    Bitmap bmpSource = BitmapFactory.decodeStream(is);
                                    is.close();
                                    innerImg.setNetImage(false);
                                    innerImg.setInnerBitmap(bmpSource);
                                    innerImg.setFile(newFile);
                                    mImgItems.add(innerImg);
                                    mNetImgAdapter.notifyDataSetChanged();
                                }
                            }
                            // At nine items the add button is hidden; only showImageOption makes
                            // it visible again, after a deletion.
                            if (mImgItems.size() >= 9) {
                                message_add_imge.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    default:
                        break;
                }
                return false;
            }
        });
        switch (mState) {
            case 2:
                mIsUpdateAuth = true;
                break;
            default:
                break;
        }
        //是否有店铺信息
        if (mBaseMessageBean != null) {
            mHandler.sendEmptyMessage(3);
        } else {
            getShopState();
        }

    }

    /**
     * 填充数据
     */
    private void fillWholeMessage() {
        if (mBaseMessageBean != null) {
            company_name.setText(mBaseMessageBean.getName());
            // In update mode the company name is shown but cannot be edited.
            company_name.setFocusable(false);
            company_name.setEnabled(false);
            company_shortname.setText(mBaseMessageBean.getShortName());
            String modeName = "";
            // Codes 0 to 2 map to labels in the same order as showOperationDialog, so the index
            // tag and the code agree. Any other code shows the fourth label but keeps its own code
            // as the tag.
            int mode = mBaseMessageBean.getMenModel();
            if (mode == 0) {
                modeName = "生产厂家";
            } else if (mode == 1) {
                modeName = "经销批发";
            } else if (mode == 2) {
                modeName = "商业服务";
            } else {
                modeName = "其他";
            }
            jingying_moshi.setText(modeName);
            jingying_moshi.setTag(mode);
            String shipName = "";
            // Membership codes follow the same pattern: 0 to 2 map to their labels, and anything
            // else shows the fourth label with its original code as the tag.
            int ship = mBaseMessageBean.getMemberShip();
            if (ship == 0) {
                shipName = "事业单位或群体";
            } else if (ship == 1) {
                shipName = "企业单位";
            } else if (ship == 2) {
                shipName = "私营企业";
            } else {
                shipName = "个人";
            }
            vip_shenfen.setText(shipName);
            vip_shenfen.setTag(ship);
            // The label is looked up in the cached city list, while the tag keeps the city id that
            // is sent back as cityId.
            message_city.setText(getCityNameById(mBaseMessageBean.getCityId()));
            message_city.setTag(mBaseMessageBean.getCityId());
            zhuying_hangye.setText(mBaseMessageBean.getIndustryName());
            zhuying_hangye.setTag(mBaseMessageBean.getIndustryId());
            zhuying_chanpin.setText(mBaseMessageBean.getManCommodity());
            connects_name.setText(mBaseMessageBean.getContacts());
            // Gender code 0 shows the first label; any other value shows the second label and
            // keeps that value as the tag.
            select_sex.setText(mBaseMessageBean.getContactsGender() == 0 ? "男" : "女");
            select_sex.setTag(mBaseMessageBean.getContactsGender());
            connects_phone.setText(mBaseMessageBean.getPhone());
            fixedPhone.setText(mBaseMessageBean.getFixedPhone());
            phone_fax.setText(mBaseMessageBean.getFax());
            detail_address.setText(mBaseMessageBean.getAddress());
            shop_introduce.setText(mBaseMessageBean.getIntroduce());
            // Stored images become net items: the URL is used for display, and the path is kept as
            // the file name so it can be resubmitted without uploading again. The loop needs
            // getImgs to return a list.
            List<QueryShop.InnerImageItem> imgs = mBaseMessageBean.getImgs();
            for (QueryShop.InnerImageItem ii : imgs) {
                ImageInnerItem inner = new ImageInnerItem();
                inner.setNetImage(true);
                inner.setInnerNetImageUrl(ii.getPathUrl());
                inner.setNetImageFileName(ii.getPath());
                mImgItems.add(inner);
            }
            mNetImgAdapter.notifyDataSetChanged();
            // A non-blank rejection reason is shown in a dismissible dialog, leaving the form open
            // for corrections.
            if (mBaseMessageBean.getReason() != null && mBaseMessageBean.getReason().trim().length() > 0) {
                showResultDialogEdit("开店审核已拒绝", mBaseMessageBean.getReason());
            }
        }
    }

    /**
     * 获取商户档案信息
     */
    private void getShopState() {
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        // Posts the user id as a JSON body; the response code "0" means success.
        RxNoHttpUtils.rxNoHttpRequest().
                post().
                url(HttpConstant.QUERY_SHOP).
                setQueue(true).
                setSign(getNohttpSign()).
                requestJsonObjectEntity().
                addEntityParameter("userId",bean.getId()).
                transitionToRequest().
                builder(QueryShop.class, new OnIsRequestListener<QueryShop>() {
                    @Override
                    public void onNext(QueryShop response) {
                        if ("0".equals(response.getCode())) {
                            //查询店铺
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                // Only the first record is used. It switches the screen to update
                                // mode and is applied to the form through message 3.
                                mState = response.getResult().get(0).getApplyState();
                                mBaseMessageBean = response.getResult().get(0);
                                mHandler.sendEmptyMessage(3);
                                // The server-side area name; a location is still picked only
                                // after the area is chosen again.
                                cityname = response.getResult().get(0).getCityName();
                                // Shows the stored location text but sets no tag, so submitMessage
                                // still asks for a location to be picked again.
                                tv_message_lat_lng.setText(response.getResult().get(0).getRealAddress());
                            } else {
                                // No shop was found, so the screen stays in add mode with
                                // mBaseMessageBean left null.
                                mState = -1;
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                }).requestRxNoHttp();

    }

    /**
     * Linear search of the cached "city" data by id. It returns null when the cache is missing or
     * no entry matches.
     */
    private String getCityNameById(int cityId) {
        City tCity = (City) getDataKeeper().get("city");
        if (tCity != null && tCity.getResult() != null && tCity.getResult().get(0) != null) {
            City.ResultBean bean = tCity.getResult().get(0);
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                List<City.ResultBean.DataBean> datas = bean.getData();
                for (City.ResultBean.DataBean dataBean : datas) {
                    if (dataBean.getId() == cityId) {
                        return dataBean.getName();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 选择城市
     */
    private void initCityListView(int pid) {
        mCityRoot = getLayoutInflater().inflate(R.layout.city_select_dialog, null);
        mCityListView = (ListView) mCityRoot.findViewById(R.id.city_listview);
        mCitySItems = new ArrayList<City.ResultBean.DataBean>();
        City tCity = (City) getDataKeeper().get("city");
        if (tCity != null && tCity.getResult() != null && tCity.getResult().get(0) != null) {
            City.ResultBean bean = tCity.getResult().get(0);
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                List<City.ResultBean.DataBean> datas = bean.getData();
                for (City.ResultBean.DataBean dataBean : datas) {
                    if (dataBean.getPid() == pid) {
                        mCitySItems.add(dataBean);
                        L.e("----" + dataBean.getId());
                    }
                }
            }
        }
        mAdapter = new CitySelectAdapter(SellerInfoActivity.this,mCitySItems);
        mCityListView.setAdapter(mAdapter);
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mCitySItems.get(i).getPid() == 0) {//下一级
                    L.e("" + mCitySItems.get(i).getId());
                    if (mCityDialog != null) {
                        mCityDialog.dismiss();
                        initCityListView(mCitySItems.get(i).getId());
                    }
                } else {//最后一级
                    L.e("" + mCitySItems.get(i).getPid());
                    if (mCityDialog != null) {
                        mCityDialog.dismiss();
                        selectCityId = mCitySItems.get(i).getPid();
                        message_city.setText(mCitySItems.get(i).getName());
                        message_city.setTag(mCitySItems.get(i).getPid());
                    }
                }
                L.e("所选ID"+selectCityId);
            }
        });
        showCityDialog(mCityRoot);
    }

    @Override
    @OnClick({R.id.ll_message_lat_lng,
            R.id.button_title_left, R.id.title_right, R.id.message_add_imge,
            R.id.jingying_moshi_whole, R.id.vip_shenfen_whole, R.id.message_city_whole, R.id.zhuying_hangye_whole,
            R.id.select_sex_whole})
    public void onClick(View v) {
        // Dispatches every id listed in @OnClick above.
        switch (v.getId()) {
            // A location can only be picked after the area is picked on this screen (success()
            // sets region and the area name). Request code 1 is handled in onActivityResult.
            case R.id.ll_message_lat_lng: {
                if (region == null || cityname == null || cityname.trim().length() <= 0) {
                    ToastUtil.showLongToast(this,"请先选择城市");
                    return;
                }

                // Passes the user id, the district's parent id as cityId, the area label and
                // type_from 1. The result returns under request code 1.
                Intent intent = new Intent();
                intent.putExtra("userId",String.valueOf(bean.getId()));

                intent.putExtra("cityId",String.valueOf(region.getPid()));
                intent.putExtra("city_name",cityname);
                intent.putExtra("type_from",1);
                intent.setClass(SellerInfoActivity.this,SelectEstateActivity.class);
                startActivityForResult(intent,1);
            }
            break;
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right: {
                submitMessage();
            }
            break;
            case R.id.message_add_imge: {
                // Resets replace mode so the picked image is appended. The picker runs in
                // single-select mode without cropping.
                mChangeImage = -1;
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                intent.putExtra("multiMode",false);
                intent.putExtra("isCrop",false);
                startActivityForResult(intent, MESSAGE_ADD_IMG);
            }
            break;
            case R.id.jingying_moshi_whole:
                // Each operation dialog writes a label and an index tag into its target view.
                showOperationDialog(R.array.shopoperation_moshi,MESSAGE_MOSHI);
                break;
            case R.id.vip_shenfen_whole:
                showOperationDialog(R.array.shopoperation_vipshenfen,MESSAGE_VIPSHENFEN);
                break;
            case R.id.message_city_whole: {
                City tCity = (City) getDataKeeper().get("city");
                AddressDialog ad=new AddressDialog(SellerInfoActivity.this,tCity,SellerInfoActivity.this);
                ad.show();
                // Choosing a new area clears the picked location's tag and text, so a location
                // from the previous area cannot be submitted and submitMessage blocks until a new
                // one is picked.
                tv_message_lat_lng.setTag(null);
                tv_message_lat_lng.setText("");
            }
            break;
            case R.id.zhuying_hangye_whole:
                getZhuYingHangYe();
                break;
            case R.id.select_sex_whole:
                showOperationDialog(R.array.shopoperation_sex,MESSAGE_SEX);
                break;
            default:
                break;
        }
    }

    /**
     * 新增店铺
     */
    private void processAddShop(String name, int menModel, int memberShip, int cityId, int industryId,
                                String manCommodity, String contacts, int contactsGender, String phone,
                                String fixedPhone, String fax, String address, String introduce, String carouselImg ,String shortName) {
        // Reads the user again from the cache and uses its id as userId.
        final User user = (User) getDataKeeper().get("user");
        final User.ResultBean bean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest().
                post().
                url(HttpConstant.ADD_SHOP).
                setQueue(true).
                setSign(getNohttpSign()).
                requestJsonObjectEntity().
                addEntityParameter("userId", bean.getId()).
                addEntityParameter("name", name).
                addEntityParameter("shortName", shortName).
                addEntityParameter("menModel", menModel).
                addEntityParameter("memberShip", memberShip).
                addEntityParameter("cityId", String.valueOf(cityId)).
                addEntityParameter("idCode", "").
                addEntityParameter("industryId", industryId).
                addEntityParameter("manCommodity", manCommodity).
                addEntityParameter("contacts", contacts).
                addEntityParameter("contactsGender", contactsGender).
                addEntityParameter("phone", phone).
                addEntityParameter("fixedPhone", fixedPhone).
                addEntityParameter("communityId",tv_message_lat_lng.getTag()).
                addEntityParameter("fax", fax).
                addEntityParameter("address", address).
                addEntityParameter("introduce", introduce).
                addEntityParameter("carouselImg", carouselImg).
                addEntityParameter("lat",addressItemData.getLat()).
                addEntityParameter("lng",addressItemData.getLng()).
                addEntityParameter("realAddress",tv_message_lat_lng.getText().toString()).
                transitionToRequest().
                builder(AddShopBean.class, new OnIsRequestListener<AddShopBean>() {
                    @Override
                    public void onNext(AddShopBean response) {
                        // Code "0" shows a result dialog whose button closes the screen; any other
                        // code shows the server's message as a toast.
                        if ("0".equals(response.getCode())) {
                            showResultDialog(response.getMsg());
                        }else {
                            ToastUtil.showToast(SellerInfoActivity.this,response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(SellerInfoActivity.this,"增加店铺错误:"+e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    /**
     * 更新店铺
     */
    private void updateShopData(String name, int menModel, int memberShip, int cityId, int industryId,
                                String manCommodity, String contacts, int contactsGender, String phone,
                                String fixedPhone, String fax, String address, String introduce, String carouselImg,String shortName) {
        tv_message_lat_lng.getTag().toString().split(",");
        RxNoHttpUtils.rxNoHttpRequest().
                post().
                url(HttpConstant.UPDATE_SHOP).
                setQueue(true).
                setSign(getNohttpSign()).
                requestJsonObjectEntity().
                addEntityParameter("id", mBaseMessageBean.getId()).
                addEntityParameter("name", name).
                addEntityParameter("shortName", shortName).
                addEntityParameter("menModel", menModel).
                addEntityParameter("memberShip", memberShip).
                addEntityParameter("cityId", String.valueOf(cityId)).
                addEntityParameter("industryId", industryId).
                addEntityParameter("manCommodity", manCommodity).
                addEntityParameter("contacts", contacts).
                addEntityParameter("contactsGender", contactsGender).
                addEntityParameter("phone", phone).
                addEntityParameter("fixedPhone", fixedPhone).
                addEntityParameter("communityId",tv_message_lat_lng.getTag()).
                addEntityParameter("fax", fax).
                addEntityParameter("address", address).
                addEntityParameter("introduce", introduce).
                addEntityParameter("carouselImg", carouselImg).
                addEntityParameter("lat",addressItemData.getLat()).
                addEntityParameter("lng",addressItemData.getLng()).
                addEntityParameter("realAddress",tv_message_lat_lng.getText().toString()).
                transitionToRequest().
                builder(AddShopBean.class, new OnIsRequestListener<AddShopBean>() {
                    @Override
                    public void onNext(AddShopBean response) {
                        if ("0".equals(response.getCode())) {
                            showResultDialog(response.getMsg());
                        }else {
                            ToastUtil.showToast(SellerInfoActivity.this,response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(SellerInfoActivity.this, e.getMessage());
                    }
                }).requestRxNoHttp();
    }


    /**
     * 获取主营行业
     */
    private void getZhuYingHangYe() {
        // Sends level as a form parameter, not a JSON body. A non-empty result opens the picker;
        // an empty one toasts the server message.
        RxNoHttpUtils.rxNoHttpRequest().
                post().
                url(HttpConstant.QUERY_COMMODITY_TYPE).
                setQueue(true).
                setSign(getNohttpSign()).
                addParameter("level", 1).
                builder(IndustryType.class, new OnIsRequestListener<IndustryType>() {
                    @Override
                    public void onNext(IndustryType response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                processIndustryType(response);
                            } else {
                                ToastUtil.showToast(SellerInfoActivity.this,response.getMsg());
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(SellerInfoActivity.this,"获取企业类型失败");
                    }
                }).requestRxNoHttp();

    }

    /**
     * Checks fields in screen order and stops at the first failure with a toast. If everything
     * passes, it starts the upload or update flow.
     */
    private void submitMessage() {
        //验证公司信息
        String name = company_name.getText().toString();
        if (name == null || name.trim().length() <= 0) {
            ToastUtil.showToast(this,"请输入公司名称");
            return;
        }
        // The length counts the untrimmed text, so " A" has length 2 and passes.
        if (name.length() < 2 || name.length() > 50) {
            ToastUtil.showToast(this,"公司名称长度在2 - 50长度");
            return;
        }
        String moshi = jingying_moshi.getText().toString();
        if (moshi == null || moshi.trim().length() <= 0) {
            ToastUtil.showToast(this,"请选择经营模式");
            return;
        }
        String shenfen = vip_shenfen.getText().toString();
        if (shenfen == null || shenfen.trim().length() <= 0) {
            ToastUtil.showToast(this,"请选择会员身份");
            return;
        }
        String city = message_city.getText().toString();
        if (city == null || city.trim().length() <= 0) {
            ToastUtil.showToast(this,"请选择所在地区");
            return;
        }
        // The tag is set only by onActivityResult and is cleared whenever the area dialog opens.
        if (tv_message_lat_lng.getTag() == null) {
            ToastUtil.showToast(this,"请选择具体位置");
            return;
        }
        String hangye = zhuying_hangye.getText().toString();
        if (hangye == null || hangye.trim().length() <= 0) {
            ToastUtil.showToast(this,"请选择所属行业");
            return;
        }
        String connectsName = connects_name.getText().toString();
        if (connectsName == null || connectsName.trim().length() <= 0) {
            ToastUtil.showToast(this,"请输入联系人名称");
            return;
        }
        // An empty gender does not block submission; it is filled in as the first option with tag
        // 0.
        String sex = select_sex.getText().toString();
        if (sex == null || sex.trim().length() <= 0) {
            select_sex.setText("男");
            select_sex.setTag(0);
        }
        String phone = connects_phone.getText().toString();
        if (phone == null || phone.trim().length() <= 0) {
            ToastUtil.showToast(this,"请输入联系人手机号");
            return;
        }
        String detailAddress = detail_address.getText().toString();
        if (detailAddress == null || detailAddress.trim().length() <= 0) {
            ToastUtil.showToast(this,"详细地址不能为空");
            return ;
        }
        // The address is limited to 50 characters, and the introduction to 3–300 characters, both
        // counted on the untrimmed text.
        if (detailAddress.length() > 50) {
            ToastUtil.showToast(this,"详细地址不能多于50长度");
            return;
        }
        String jieshao = shop_introduce.getText().toString();
        if (jieshao == null || jieshao.trim().length() <= 0) {
            ToastUtil.showToast(this,"店铺介绍不能为空");
            return;
        }
        if (jieshao.length() < 3 || jieshao.length() > 300) {
            ToastUtil.showToast(this,"店铺介绍为3 - 300长度");
            return;
        }
        // At least one image is required, whether it is already on the server or local.
        if (mImgItems.size() <= 0) {
            ToastUtil.showToast(this,"请选择店铺图片");
            return;
        }

        // Starts a new round: no pending replacement, and no successes counted yet.
        mChangeImage = -1;
        mUploadSuccessItems.clear();
        // In add mode every image is local, so an upload always comes first.
        if (mBaseMessageBean == null) {
            getUploadFileNames();
        } else {
            int fileSize = 0;
            for (ImageInnerItem inner : mImgItems) {
                if ((!inner.isNetImage()) && (inner.getFile() != null)) {
                    fileSize++;
                }
            }
            // Nothing new to upload, so the kept server names are joined directly, e.g. "x,y", and
            // the update is sent without contacting storage.
            if (fileSize == 0) {
                //不用上传
                String carouselImg = "";
                for (ImageInnerItem inner : mImgItems) {
                    if ((inner.isNetImage()) && (inner.getInnerNetImageUrl() != null) && (inner.getNetImageFileName() != null)) {
                        carouselImg += inner.getNetImageFileName() + ",";
                    }
                }
                carouselImg = carouselImg.length() > 0 ? carouselImg.substring(0, carouselImg.length() - 1) : carouselImg;
                updateShopData(company_name.getText().toString(), (Integer)jingying_moshi.getTag(), (Integer)vip_shenfen.getTag(), (Integer)message_city.getTag(),
                        (Integer)zhuying_hangye.getTag(), zhuying_chanpin.getText().toString(), connects_name.getText().toString(), (Integer)select_sex.getTag(),
                        connects_phone.getText().toString(), fixedPhone.getText().toString(), phone_fax.getText().toString(),
                        detail_address.getText().toString(), shop_introduce.getText().toString(), carouselImg,company_shortname.getText().toString());
            } else {
                //先上传新图片，再更新店铺
                getUploadFileNames();
            }
        }
    }

    /**
     * Requests one object name per local image; the server returns them as a list that goes to
     * filesUpload.
     */
    private void getUploadFileNames() {
        int fileSize = 0;
        for (ImageInnerItem inner : mImgItems) {
            if ((!inner.isNetImage()) && (inner.getFile() != null)) {
                fileSize++;
            }
        }
        RxNoHttpUtils.rxNoHttpRequest().
                post().
                url(HttpConstant.QUERY_UPLOAD_FILE_NAMES).
                setQueue(true).
                setSign(getNohttpSign()).
                requestJsonObjectEntity().
                addEntityParameter("num", fileSize).
                transitionToRequest().
                builder(FileName.class, new OnIsRequestListener<FileName>() {
                    @Override
                    public void onNext(FileName response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                filesUpload(response.getResult());
                            } else {
                                ToastUtil.showToast(SellerInfoActivity.this,response.getMsg());
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(SellerInfoActivity.this,"获取文件名失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Refuses to upload when the server returned a different number of names. Otherwise it pairs
     * the i-th name with the i-th local image in grid order and appends ".jpg": names ["n1","n2"]
     * give n1.jpg for the first local image and n2.jpg for the second.
     */
    private void filesUpload(List<String> names) {
        int fileSize = 0;
        for (ImageInnerItem inner : mImgItems) {
            if ((!inner.isNetImage()) && (inner.getFile() != null)) {
                fileSize++;
            }
        }
        if (names.size() != fileSize) {
            ToastUtil.showToast(this,"上传文件与文件名数量不匹配");
            return;
        }
        List<File> files = new ArrayList<>();
        for (ImageInnerItem inner : mImgItems) {
            if ((!inner.isNetImage()) && (inner.getFile() != null)) {
                files.add(inner.getFile());
            }
        }
        for (int i = 0; i < names.size(); ++i) {
            String name = names.get(i);
            name += ".jpg";
            upLoad(name,files.get(i));
        }
    }

    /**
     * Uploads one file on its own thread and reports back only through the handler: message 1 with
     * the object name on success, or message 2 with "upload <name>:<error>" on failure.
     */
    private void upLoad(final String fileName,final File file) {
        new Thread(){
            @Override
            public void run() {
                InputStream input = null;
                try {
                    long startTime = System.currentTimeMillis();
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest("dhth", fileName);
                    // Starts a multipart upload; the returned upload id ties together the parts
                    // and the final completion call.
                    InitiateMultipartUploadResult initResult = mOSS.initMultipartUpload(init);
                    String uploadId = initResult.getUploadId();
                    // Parts are at most 10 MiB and numbered from 1. A 25 MiB file becomes parts 1,
                    // 2 and 3 of 10, 10 and 5 MiB, while a typical compressed image fits in part 1
                    // alone.
                    long partSize = 10 * 1024 * 1024L;
                    int currentIndex = 1;
                    File uploadFile = file;
                    input = new FileInputStream(uploadFile);
                    long fileLength = uploadFile.length();
                    long uploadedLength = 0;
                    List<PartETag> partETags = new ArrayList<>();
                    while (uploadedLength < fileLength) {
                        // The result never exceeds 10 MiB, so the int cast cannot overflow.
                        int partLength = (int) Math.min(partSize, fileLength - uploadedLength);
                        byte[] partData = IOUtils.readStreamAsBytesArray(input, partLength);
                        UploadPartRequest uploadPart = new UploadPartRequest("dhth", fileName, uploadId, currentIndex);
                        uploadPart.setPartContent(partData);
                        UploadPartResult uploadPartResult = mOSS.uploadPart(uploadPart);
                        // Each part's ETag is kept with its number, because completion needs the
                        // full ordered list.
                        partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));
                        uploadedLength += partLength;
                        currentIndex++;
                    }
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest("dhth", fileName, uploadId, partETags);
                    CompleteMultipartUploadResult completeResult = mOSS.completeMultipartUpload(complete);
                    Logger.e("success Location V"+uploadFile.getName() + ":" + completeResult.getLocation());
                    Logger.e("spend time " + (System.currentTimeMillis()-startTime));
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = fileName;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    Message message = mHandler.obtainMessage();
                    message.what = 2;
                    message.obj = "upload "+ fileName + ":" + e.getMessage();
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 显示城市选择对话框
     */
    private void showCityDialog(View root) {
        mCityDialog = new AlertDialog.Builder(this)
                .setView(root)
                .create();
        root.invalidate();
        mCityDialog.show();
    }

    /**
     * 显示operation_moshi
     */
    private void showOperationDialog(int arrayOpertion,final int type) {
        AlertDialog.Builder builder =new AlertDialog.Builder(mContext);
        builder.setItems(arrayOpertion, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i)
                {
                    case 0:
                        if (type == MESSAGE_MOSHI){
                            jingying_moshi.setText("生产厂家");
                            jingying_moshi.setTag(i);
                        }else if (type == MESSAGE_VIPSHENFEN){
                            vip_shenfen.setText("事业单位或群体");
                            vip_shenfen.setTag(i);
                        }else if (type == MESSAGE_SEX){
                            select_sex.setText("男");
                            select_sex.setTag(i);
                        }
                        break;
                    case 1:
                        if (type == MESSAGE_MOSHI){
                            jingying_moshi.setText("经销批发");
                            jingying_moshi.setTag(i);
                        }else if (type == MESSAGE_VIPSHENFEN){
                            vip_shenfen.setText("企业单位");
                            vip_shenfen.setTag(i);
                        }else if (type == MESSAGE_SEX){
                            select_sex.setText("女");
                            select_sex.setTag(i);
                        }

                        break;
                    case 2:
                        if (type == MESSAGE_MOSHI){
                            jingying_moshi.setText("商业服务");
                            jingying_moshi.setTag(i);
                        }else if (type == MESSAGE_VIPSHENFEN){
                            vip_shenfen.setText("私营企业");
                            vip_shenfen.setTag(i);
                        }

                        break;
                    case 3:
                        if (type == MESSAGE_MOSHI){
                            jingying_moshi.setText("其他");
                            jingying_moshi.setTag(i);
                        }else if (type == MESSAGE_VIPSHENFEN){
                            vip_shenfen.setText("个人");
                            vip_shenfen.setTag(i);
                        }

                        break;
                }
            }
        });
        builder.show().setCanceledOnTouchOutside(true);
    }

    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }

    /**
     * 行业类型
     */
    private void processIndustryType(IndustryType result) {
        if (result.getResult() != null && result.getResult().size() > 0) {
            showIndustryTypeDialog(result.getResult());
        }
    }

    private void showIndustryTypeDialog(final List<IndustryType.ResultBean> items) {
        // The dialog is shown before its content is set, so the window exists when the view and
        // the width are applied.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        View root = getLayoutInflater().inflate(R.layout.company_type_dialog,null);
        Window window = dialog.getWindow();
        window.setContentView(root);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80% of the display width, e.g. 1080 px becomes 864 px.
        params.width = (int)(display.getWidth() * 0.8);
        window.setAttributes(params);
        ListView listView = (ListView) root.findViewById(R.id.company_listview);
        IndustryTypeAdater adapter = new IndustryTypeAdater(SellerInfoActivity.this,items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The pick writes the industry name and uses its id as the tag, which is later
                // sent as industryId.
                IndustryType.ResultBean bean = items.get(i);
                zhuying_hangye.setText(bean.getName());
                zhuying_hangye.setTag(bean.getId());
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ILog.d("返回的code:"+requestCode);
        switch (requestCode)
        {
            case 1:
                // The location picker reports success with result code 1 rather than RESULT_OK.
                if (resultCode == 1){
                    QueryPoisByCityId.ResultBean selectEstate = (QueryPoisByCityId.ResultBean) data.getSerializableExtra("bean");
                    if (selectEstate != null){
                        addressItemData = selectEstate;
                        tv_message_lat_lng.setText(addressItemData.getName());
                        // The id is stored as a String tag and later sent as communityId.
                        tv_message_lat_lng.setTag(addressItemData.getId()+"");
                    }
                }
                break;
            case MESSAGE_ADD_IMG:
                if (resultCode == RESULT_OK && data != null){
                    data.getBooleanExtra("isOrigin", false);
                    // Each picked image is compressed asynchronously. Results arrive as message 4
                    // in completion order, not in selection order.
                    final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0){
                        for (ImageItem imageItem : images)
                        {
                            File imageFileSource = new File(imageItem.path);
                            try {
                                processZipImage(imageFileSource);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mHandler.sendEmptyMessage(0);
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compresses the picked file with Luban on a new thread and posts the result as message 4. A
     * failed compression posts nothing, so that image is never added.
     */
    private void processZipImage(final File oldFile) {
        new Thread(){
            @Override
            public void run() {
                Luban.with(mContext)
                        .load(oldFile)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }
                            @Override
                            public void onSuccess(File file) {
                                final File newFile = file;
                                newFile.getAbsolutePath();
                                Message message = mHandler.obtainMessage();
                                message.obj = newFile;
                                message.what = 4;
                                mHandler.sendMessage(message);
                            }
                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
            }
        }.start();
    }

    /**
     * The dialog cannot be cancelled, and its only button closes the screen after a successful add
     * or update.
     */
    private void showResultDialog(String message) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setTitle("基本信息");
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Unlike showResultDialog, its button only dismisses the dialog and keeps the form open.
     */
    private void showResultDialogEdit(String title ,String message) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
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
     * Option 0 deletes the item at index and recomputes whether the add button is shown. Any other
     * option records index as the slot to replace and opens the picker; the index refers to the
     * grid position at the time of the tap.
     */
    private void showImageOption(String [] options,final int index) {
        AlertDialog.Builder builder =new AlertDialog.Builder(mContext);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    //门店图片
                    mImgItems.remove(index);
                    if (mImgItems.size() >= 9) {
                        message_add_imge.setVisibility(View.GONE);
                    } else {
                        message_add_imge.setVisibility(View.VISIBLE);
                    }
                    mNetImgAdapter.notifyDataSetChanged();
                } else {
                    mChangeImage = index;
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra("multiMode",false);
                    intent.putExtra("isCrop",false);
                    startActivityForResult(intent, MESSAGE_ADD_IMG);
                }
            }
        });
        builder.show().setCanceledOnTouchOutside(true);
    }

    /**
     * Stores the district and builds the picker label from the city and district names: city "A"
     * with district "B" gives "A B". The message_city tag becomes the district id, sent as cityId,
     * while the location picker uses region's parent id.
     */
    @Override
    public void success(City.ResultBean.DataBean province, City.ResultBean.DataBean city, City.ResultBean.DataBean region) {
        this.region=region;
        this.cityChengshi=city.getName();
        message_city.setText(region.getName());
        message_city.setTag(region.getId());
        cityname=cityChengshi+" "+region.getName();
        ILog.d("cityname="+cityname);
    }
}
