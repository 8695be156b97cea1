/*
 * Lets a seller create a shop product or, when started with an "item" extra, edit an existing one.
 * Categories, spec, price and stock, and freight come back from child screens through
 * startActivityForResult, while two image grids hold carousel and introduction images, each list
 * ending in an add placeholder. Picked images are compressed on background threads and posted to a
 * WeakHandler, which inserts them into a grid or replaces an item. On save the form is validated,
 * the server hands out one name per new local image, and each image is uploaded to OSS in parts.
 * Once every upload has reported success, the handler sends the add or update request.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NetGridViewImageAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.PriceKuCunBean;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.bean.QueryShopGoodDetailById;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.bean.QuickReleaseShopGoodBean;
import com.dranedor.cg.app.bean.SpecAddBean;
import com.dranedor.cg.app.bean.UpdateShopGoodResult;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.InputDialog;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.dialog.SuccessDialog;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.MultiImageShowGridView;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements View.OnClickListener so that the binder and the activity route all taps through one
 * switch on the view id in onClick.
 */
public class ProductAddActivity extends BaseActivity implements View.OnClickListener  {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.ll_category_1)
    TextView ll_category_1;
    @Bind(R.id.ll_category_2)
    TextView ll_category_2;
    @Bind(R.id.shop_good_guige)
    TextView shop_good_guige;
    @Bind(R.id.kc_content)
    TextView kc_content;
    @Bind(R.id.message_add_imge)
    ImageView message_add_imge;
    @Bind(R.id.img_gridview)
    MultiImageShowGridView img_gridview;
    @Bind(R.id.shop_detailmessage)
    EditText shop_detailmessage;

    @Bind(R.id.message_add_imge_txt)
    ImageView message_add_imge_txt;
    @Bind(R.id.img_gridview_txt)
    MultiImageShowGridView img_gridview_txt;
    @Bind(R.id.shop_add_name)
    EditText shop_add_name;
    @Bind(R.id.select_yunfei_type)
    TextView select_yunfei_type;

    /**
     * Request codes for the image picker. They are separate from the handler's what values 4 and
     * 5, which processZipImage uses for the same two grids.
     */
    private static final int MESSAGE_ADD_IMG=201;
    private static final int MESSAGE_ADD_IMG_TXT=202;
    /**
     * Receives results from the compression and upload threads on the UI side: what 2 is an upload
     * success, 3 an upload failure, and 4 and 5 a compressed carousel or introduction image.
     */
    private WeakHandler mHandler=null;
    /**
     * One client shared by every upload thread. It is built in initData, so uploads can only start
     * after that has run.
     */
    private OSSClient mOSS=null;
    private LoadingDialog mDialog=null;
    private InputDialog mInputDialog=null;
    private User.ResultBean bean;
    /**
     * Price and stock settings, either returned by JiageKucunActivity or rebuilt from the server
     * in edit mode. submitMessage refuses to save while this is null, and both request builders
     * read price, unit, stock, duty, country and old price from it.
     */
    private PriceKuCunBean mKCBean=null;
    /**
     * Spec selection that is passed to SpecificationsActivity and returned by it; initSpec
     * flattens it into the id string stored as the spec view's tag.
     */
    private SpecAddBean sdb;
    /**
     * Carousel grid items. The add placeholder created in initData is kept last, and real images
     * are inserted at index 0. Net items are images already on the server, and local items carry a
     * File that still needs uploading.
     */
    private List<NetGridViewImageAdapter.ImageInnerItem> mImgItems=new ArrayList<>();
    private NetGridViewImageAdapter mNetImgAdapter=null;
    /**
     * Once a list reaches this size, the matching add button is hidden. The count includes the
     * placeholder, so 9 entries means 8 real images.
     */
    private final static int MESSAGE_TOTAL_IMG_NUMBER=9;
    /**
     * Index of the carousel item that the next compressed image replaces, or -1 to insert a new
     * item instead. The replace option sets it, and handler case 4 and submitMessage reset it.
     */
    private int mChangeImage=-1;

    /**
     * Names of files whose upload has finished. Handler case 2 compares its size with the number
     * of local files to decide when the whole batch is done, and it skips duplicates so a repeated
     * report is not counted twice.
     */
    private List<String> mUploadSuccessItems=new ArrayList<>();

    private List<NetGridViewImageAdapter.ImageInnerItem> mImgItemsTxt=new ArrayList<>();
    private NetGridViewImageAdapter mNetImgAdapterTxt=null;
    private int mChangeImageTxt=-1;


    /**
     * Server-assigned object names with ".jpg" appended, split between the two grids by
     * filesUpload. They are only set when names arrive, and handler case 2 reads them only after
     * uploads started by filesUpload succeed.
     */
    private List<String> mGoodNames=null;
    private List<String> mGoodNamesTxt=null;

    /**
     * Shop information read from the data keeper; its id is sent as shopId in the add request.
     */
    private QueryShop.ResultBean mBaseMessage=null;

    /**
     * The picker's focus size, saved before the carousel picker forces an 850×850 crop and
     * restored in onActivityResult. A value of 0 means nothing was saved, and in that case nothing
     * is restored.
     */
    private int imagePickerW=0;
    private int imagePickerH=0;

    public static final int PRODUCT_UPDATE_MESSAGE=10;
    /**
     * Null in create mode. Otherwise it holds the product being edited, taken from the "item"
     * extra, and it decides between the add path and the update path throughout the class.
     */
    private QueryShopGoodSimpleMessage.ResultBean mUpdateItem=null;
    @Override
    protected int getContentView() {
        return R.layout.activity_product_add;
    }

    @Override
    protected void initWidget() {
        text_title.setText("快速发布商品");
        User user = (User) getDataKeeper().get("user");//获取存储的User对象
        bean=user.getResult().get(0);
    }


    /**
     * Returned to the caller as the "success" extra by finish. It stays "1" unless the update
     * success dialog or the input dialog sets it to "0".
     */
    private String mUpdateItemResult="1";

    @Override
    protected void initData() {
        OSSCredentialProvider credentialProvider=new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");

        // These settings apply to every initiate, part and complete request that the upload
        // threads send through mOSS.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        mOSS = new OSSClient(ProductAddActivity.this, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

        mBaseMessage=(QueryShop.ResultBean)getDataKeeper().get("BaseMessageBean");

        // A single placeholder item showing the add-picture bitmap. It is never given a file and
        // is not a net image, so the upload counts skip it. The same object is placed at the end
        // of both lists.
        NetGridViewImageAdapter.ImageInnerItem innerImg=new NetGridViewImageAdapter.ImageInnerItem();
        Bitmap bmpSource= BitmapFactory.decodeResource(getResources(), R.mipmap.tianjiatupian);
        innerImg.setNetImage(false);
        innerImg.setInnerBitmap(bmpSource);

        mImgItems.add(0,innerImg);
        mNetImgAdapter=new NetGridViewImageAdapter(ProductAddActivity.this,mImgItems);
        img_gridview.setAdapter(mNetImgAdapter);

        // The last cell is the placeholder. Counting the placeholder, the picker opens only while
        // the list has fewer than 6 entries: 4 images plus the placeholder gives 5 and opens it,
        // while 5 images plus the placeholder gives 6 and the tap does nothing. Any other cell
        // offers delete or replace.
        img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(i==mImgItems.size()-1&&mImgItems.size()<6){
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra("multiMode", false); // 是否多选
                    intent.putExtra("isCrop", true);// 是否裁剪
                    // The current focus size is saved before it is forced to 850, so that the
                    // carousel result handling in onActivityResult can put it back.
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    if(imagePicker!=null){
                        imagePickerW=imagePicker.getFocusWidth();
                        imagePickerH=imagePicker.getFocusHeight();
                        imagePicker.setFocusWidth(850);
                        imagePicker.setFocusHeight(850);
                    }
                    startActivityForResult(intent, MESSAGE_ADD_IMG);
                }else{
                    if(i!=mImgItems.size()-1){
                        String []operations=new String[]{"删除图片","替换图片"};
                        showImageOption(operations,i);
                    }
                }
            }
        });

        mImgItemsTxt.add(0,innerImg);
        mNetImgAdapterTxt=new NetGridViewImageAdapter(ProductAddActivity.this,mImgItemsTxt);
        img_gridview_txt.setAdapter(mNetImgAdapterTxt);
        img_gridview_txt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The introduction placeholder opens a multi-select picker without cropping, and
                // any other cell offers delete or replace.
                if(i==mImgItemsTxt.size()-1){
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra("multiMode", true); // 是否多选
                    intent.putExtra("isCrop", false);// 是否裁剪
                    // Subtracting the list size, placeholder included, from 10 caps the grid at 9
                    // images. For example, 3 images plus the placeholder gives a size of 4, so the
                    // picker allows 6 more.
                    int maxCount=10-(mImgItemsTxt!=null?mImgItemsTxt.size():0);
                    Log.e("LGY","send maxCount="+maxCount);
                    intent.putExtra("maxCount", maxCount); // 多选最大值
                    startActivityForResult(intent, MESSAGE_ADD_IMG_TXT);
                }else{
                    if(i!=mImgItemsTxt.size()-1){
                        String []operations=new String[]{"删除图片","替换图片"};
                        showImageOptionTxt(operations,i);
                    }
                }
            }
        });

        // The "item" extra switches the screen into edit mode; without it mUpdateItem stays null
        // and save creates a new product.
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                mUpdateItem=(QueryShopGoodSimpleMessage.ResultBean)bundle.getSerializable("item");
            }
        }

        mHandler=new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what){
                    // Records the finished name, then counts the local files in both grids again.
                    // Only when every local file has reported success are the name lists joined
                    // and the add or update request sent.
                    case 2:
                        String success=(String)message.obj;
                        if(!mUploadSuccessItems.contains(success)){
                            mUploadSuccessItems.add(success);
                        }
                        int fileSize=0;
                        for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItems){
                            if(!inner.isNetImage()&&inner.getFile()!=null){
                                fileSize++;
                            }
                        }
                        for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItemsTxt){
                            if(!inner.isNetImage()&&inner.getFile()!=null){
                                fileSize++;
                            }
                        }
                        // Only the last success of a batch passes this check. With 3 local files,
                        // the third distinct name brings the size to 3 and triggers the request.
                        if(mUploadSuccessItems.size()==fileSize){
                            // Joins the names with commas and drops the trailing comma, so
                            // [n1.jpg, n2.jpg] becomes "n1.jpg,n2.jpg".
                            String carouselImg="";
                            for(String name:mGoodNames){
                                carouselImg+=name+",";
                            }
                            if(carouselImg.length()>0){
                                carouselImg=carouselImg.substring(0,carouselImg.length()-1);
                            }

                            String introduceImg="";
                            for(String name:mGoodNamesTxt){
                                introduceImg+=name+",";
                            }
                            if(introduceImg.length()>0){
                                introduceImg=introduceImg.substring(0,introduceImg.length()-1);
                            }

                            // The freight tag holds the type in its first character and the amount
                            // after it. "112.5" gives type 1 and freight 12.5, while a
                            // one-character "0" gives type 0 and freight 0. The tag is set by the
                            // freight result in onActivityResult or by updateFillMessage.
                            String yunfei=(String)select_yunfei_type.getTag();
                            float freight=-1;
                            int freightType=-1;
                            if(yunfei!=null&&yunfei.length()>1){
                                freight=Float.parseFloat(yunfei.substring(1,yunfei.length()));
                                freightType=Integer.parseInt(yunfei.substring(0,1));
                            }else{
                                freightType=Integer.parseInt(yunfei);
                                freight=0;
                            }

                            // A null mUpdateItem means create mode, which sends only the newly
                            // uploaded names. Edit mode first merges in the images that are
                            // already on the server.
                            if(mUpdateItem==null){
                                processAddShopGood(shop_add_name.getText().toString().trim(),
                                        mKCBean.getPrice(),
                                        mKCBean.getUnitId(),
                                        freightType,
                                        freight,
                                        shop_detailmessage.getText().toString().trim(),
                                        carouselImg,
                                        introduceImg,
                                        mKCBean.getStockNum(),
                                        (Integer)ll_category_1.getTag(),
                                        (Integer)ll_category_2.getTag(),
                                        (String) shop_good_guige.getTag(),
                                        mKCBean.getCountryId(),
                                        mKCBean.getImportDuty(),
                                        mKCBean.getOldPrice());
                            }else{

                                // Keeps the existing server images by their stored file names and
                                // appends the new names after them. Net "a.jpg,b.jpg," plus new
                                // "n1.jpg" gives "a.jpg,b.jpg,n1.jpg". With no new names the
                                // trailing comma is dropped, and with no net images the new names
                                // are used alone.
                                String newCarouselImg="";
                                String newCarouselImgTxt="";
                                for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItems){
                                    if(inner.isNetImage()&&inner.getInnerNetImageUrl()!=null&&inner.getNetImageFileName()!=null){
                                        newCarouselImg+=inner.getNetImageFileName()+",";
                                    }
                                }
                                if(newCarouselImg.length()>0){
                                    newCarouselImg=carouselImg.length()>0?newCarouselImg+carouselImg:newCarouselImg.substring(0,newCarouselImg.length()-1);
                                }else{
                                    newCarouselImg=carouselImg;
                                }

                                for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItemsTxt){
                                    if(inner.isNetImage()&&inner.getInnerNetImageUrl()!=null&&inner.getNetImageFileName()!=null){
                                        newCarouselImgTxt+=inner.getNetImageFileName()+",";
                                    }
                                }
                                if(newCarouselImgTxt.length()>0){
                                    newCarouselImgTxt=introduceImg.length()>0?newCarouselImgTxt+introduceImg:newCarouselImgTxt.substring(0,newCarouselImgTxt.length()-1);
                                }else{
                                    newCarouselImgTxt=introduceImg;
                                }

                                updateShopGoodMessage(shop_add_name.getText().toString().trim(),
                                        mKCBean.getPrice(),
                                        freightType,
                                        freight,
                                        shop_detailmessage.getText().toString().trim(),
                                        newCarouselImg,
                                        newCarouselImgTxt,
                                        mKCBean.getStockNum(),
                                        mKCBean.getImportDuty(),
                                        mKCBean.getUnitId(),
                                        (Integer)ll_category_1.getTag(),
                                        (Integer)ll_category_2.getTag(),
                                        (String) shop_good_guige.getTag(),
                                        mKCBean.getCountryId(),
                                        mKCBean.getOldPrice());
                            }
                        }
                        break;
                    // An upload thread failed, so the loading dialog is dismissed and its message
                    // shown. The failed name never joins mUploadSuccessItems, so case 2 cannot
                    // reach the file count for this batch and no product request is sent.
                    case 3:
                        String errMsg=(String)message.obj;
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(ProductAddActivity.this,errMsg);
                        break;
                    // Handles a compressed carousel image. When a replace index is set and still
                    // in range, that item becomes a local item holding the new file, and its net
                    // URL is cleared so it is counted for upload. An out-of-range index is simply
                    // reset to -1. Otherwise a new item is inserted at the front, which keeps the
                    // placeholder last.
                    case 4:
                        File newFile=null;
                        try {
                            newFile=(File)message.obj;
                            if(newFile!=null){
                                if(mChangeImage!=-1){
                                    if(mImgItems.size()>mChangeImage){
                                        NetGridViewImageAdapter.ImageInnerItem innerImg=mImgItems.get(mChangeImage);
                                        innerImg.setNetImage(false);
                                        innerImg.setInnerNetImageUrl(null);
                                        // The file is decoded into a bitmap for the thumbnail. An
                                        // IO or decode failure is caught below, and the image is
                                        // then left out of the grid.
                                        InputStream is=new FileInputStream(newFile);
                                        Bitmap bmpSource=BitmapFactory.decodeStream(is);
                                        is.close();
                                        innerImg.setInnerBitmap(bmpSource);
                                        innerImg.setFile(newFile);
                                        mNetImgAdapter.notifyDataSetChanged();
                                    }
                                    mChangeImage=-1;
                                }else{
                                    NetGridViewImageAdapter.ImageInnerItem innerImg=new NetGridViewImageAdapter.ImageInnerItem();
                                    InputStream is=new FileInputStream(newFile);
                                    Bitmap bmpSource=BitmapFactory.decodeStream(is);
                                    is.close();
                                    innerImg.setNetImage(false);
                                    innerImg.setInnerBitmap(bmpSource);
                                    innerImg.setFile(newFile);

                                    mImgItems.add(0,innerImg);
                                    mNetImgAdapter.notifyDataSetChanged();
                                }
                            }
                            // Hides the carousel add button once the list, placeholder included,
                            // holds 9 entries.
                            if(mImgItems.size()>=MESSAGE_TOTAL_IMG_NUMBER){
                                message_add_imge.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // Same as case 4 for the introduction grid, using mChangeImageTxt and its own
                    // adapter and add button.
                    case 5:
                        File newFile5=null;
                        try {
                            newFile5=(File)message.obj;
                            if(newFile5!=null){
                                if(mChangeImageTxt!=-1){
                                    if(mImgItemsTxt.size()>mChangeImageTxt){
                                        NetGridViewImageAdapter.ImageInnerItem innerImg=mImgItemsTxt.get(mChangeImageTxt);
                                        innerImg.setNetImage(false);
                                        innerImg.setInnerNetImageUrl(null);
                                        InputStream is=new FileInputStream(newFile5);
                                        Bitmap bmpSource=BitmapFactory.decodeStream(is);
                                        is.close();
                                        innerImg.setInnerBitmap(bmpSource);
                                        innerImg.setFile(newFile5);
                                        mNetImgAdapterTxt.notifyDataSetChanged();
                                    }
                                    mChangeImageTxt=-1;
                                }else{
                                    NetGridViewImageAdapter.ImageInnerItem innerImg=new NetGridViewImageAdapter.ImageInnerItem();
                                    InputStream is=new FileInputStream(newFile5);
                                    Bitmap bmpSource=BitmapFactory.decodeStream(is);
                                    is.close();
                                    innerImg.setNetImage(false);
                                    innerImg.setInnerBitmap(bmpSource);
                                    innerImg.setFile(newFile5);

                                    mImgItemsTxt.add(0,innerImg);
                                    mNetImgAdapterTxt.notifyDataSetChanged();
                                }
                            }
                            if(mImgItemsTxt.size()>=MESSAGE_TOTAL_IMG_NUMBER){
                                message_add_imge_txt.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return false;
            }
        });
        // The detail is fetched last because updateFillMessage adds items to both adapters and
        // reads the views, all of which were set up above.
        if(mUpdateItem!=null){
            updateGetMessage();
        }
    }

    /**
     * Posts the product id and the user id. A "0" code with at least one result fills the form
     * from the first result. An empty result, or a request error, shows a message and finishes, so
     * the edit screen never stays open without data. Any other code only dismisses the dialog.
     */
    private void updateGetMessage(){
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP_COMMODITY_BY_ID)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", mUpdateItem.getId())
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(QueryShopGoodDetailById.class,new OnIsRequestListener<QueryShopGoodDetailById>() {
                    @Override
                    public void onNext(QueryShopGoodDetailById response) {
                        getLoadingDialog().dismiss();
                       if("0".equals(response.getCode())){
                           if(response.getResult()!=null&&response.getResult().size()>0){
                               QueryShopGoodDetailById.ResultBean item=response.getResult().get(0);
                               updateFillMessage(item);
                           }else{
                               ToastUtil.showToast(ProductAddActivity.this,"商品信息为空");
                               finish();
                           }
                       }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(ProductAddActivity.this,e.getMessage());
                        finish();
                    }
                }).requestRxNoHttp();
    }

    /**
     * Copies the server detail into the form so that a later save finds everything submitMessage
     * checks: category texts and id tags, spec, both image grids, name, price bean, freight tag
     * and introduction.
     */
    private void updateFillMessage(QueryShopGoodDetailById.ResultBean item){
        if(sdb==null){
            sdb=new SpecAddBean();
        }
        sdb.setResult(item.getSpe());

        // The spec view is marked as set only when the server returned at least one spec group.
        if(sdb.getResult()!=null&&sdb.getResult().size()>0){
            shop_good_guige.setText("已设置");
            shop_good_guige.setTag(initSpec());
        }

        ll_category_1.setText(item.getCommodityTypeName());
        ll_category_1.setTag(item.getCommodityTypeId());
        ll_category_2.setText(item.getShopCommodityTypeName());
        ll_category_2.setTag(item.getShopCommodityTypeId());

        // Server images become net items inserted at the front, which reverses their order: [a, b]
        // becomes [b, a, placeholder]. Each keeps its stored path as its file name, so a save can
        // send it again without uploading it.
        List<QueryShopGoodDetailById.ResultBean.ImageBean> imgs=item.getImages();
        for(QueryShopGoodDetailById.ResultBean.ImageBean ii:imgs){
            NetGridViewImageAdapter.ImageInnerItem inner=new NetGridViewImageAdapter.ImageInnerItem();
            inner.setNetImage(true);
            inner.setInnerNetImageUrl(ii.getPathUrl());
            inner.setNetImageFileName(ii.getPath());
            mImgItems.add(0,inner);
        }
        mNetImgAdapter.notifyDataSetChanged();

        List<QueryShopGoodDetailById.ResultBean.ImageBean> imgsTxt=item.getIntroduceImgs();
        for(QueryShopGoodDetailById.ResultBean.ImageBean ii:imgsTxt){
            NetGridViewImageAdapter.ImageInnerItem inner=new NetGridViewImageAdapter.ImageInnerItem();
            inner.setNetImage(true);
            inner.setInnerNetImageUrl(ii.getPathUrl());
            inner.setNetImageFileName(ii.getPath());
            mImgItemsTxt.add(0,inner);
        }
        mNetImgAdapterTxt.notifyDataSetChanged();

        shop_add_name.setText(item.getName());
        // This replaces the tag set from initSpec above, so a later save sends the server's speId
        // unless the spec screen returns a new selection.
        shop_good_guige.setTag(item.getSpeId());

        // The bean is rebuilt from the detail so that ll_jgkc can pass it to JiageKucunActivity
        // and a save can read it without the user opening that screen.
        mKCBean=new PriceKuCunBean();
        mKCBean.setPrice(item.getPrice().floatValue());
        mKCBean.setOldPrice(item.getOldPrice());
        mKCBean.setUnitId(item.getUnit());
        mKCBean.setStockNum(item.getStockNum());
        mKCBean.setImportDuty(item.getImportDuty());
        mKCBean.setCountryName(item.getCountryName());
        mKCBean.setCountryId(item.getCountryId());

        kc_content.setText("已设置");
        // Builds the same tag format as the freight result in onActivityResult: type 0 gives "0",
        // and any other type is followed by the amount, for example type 1 with freight 8.5 gives
        // "18.5".
        if(item.getFreightType()==0){
            select_yunfei_type.setText("卖家承担运费");
            select_yunfei_type.setTag(item.getFreightType()+"");
        }else{
            select_yunfei_type.setText("买家承担运费(￥"+item.getFreight()+")");
            select_yunfei_type.setTag(item.getFreightType()+""+item.getFreight());
        }
        shop_detailmessage.setText(item.getIntroduce());

    }


    @OnClick({R.id.button_title_left,
            R.id.save,R.id.select_classtype,
            R.id.shop_goods_type,R.id.message_add_imge,
            R.id.ll_spgg,R.id.ll_jgkc,R.id.ll_yunfei,R.id.message_add_imge_txt})
    @Override
    public void onClick(View v) {
        // Each id launches its child screen with a request code that onActivityResult matches: 9
        // for the system category, 10 for the shop category, 7 for the spec, 6 for price and
        // stock, 5 for freight, and the two picker codes for images.
        switch (v.getId()){
            case R.id.button_title_left:
                finish();
                break;
            case R.id.select_classtype:
                Intent intent=new Intent(mContext,SelectCategoryActivity.class);
                startActivityForResult(intent,9);
                break;
            case R.id.shop_goods_type:
                intent=new Intent(mContext,SelectCategoryTwoActivity.class);
                startActivityForResult(intent,10);
                break;
            case R.id.save:
                    submitMessage();
                break;
            case R.id.message_add_imge:
                    // Same as tapping the carousel placeholder, including the saved and forced
                    // focus size, but without the under-6-entries check.
                    intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra("multiMode", false); // 是否多选
                    intent.putExtra("isCrop", true);// 是否裁剪
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    if(imagePicker!=null){
                        imagePickerW=imagePicker.getFocusWidth();
                        imagePickerH=imagePicker.getFocusHeight();
                        imagePicker.setFocusWidth(850);
                        imagePicker.setFocusHeight(850);
                    }
                    startActivityForResult(intent, MESSAGE_ADD_IMG);
                break;
            case R.id.ll_spgg:
                    // The current spec is passed in so the screen starts from the earlier choices;
                    // it is returned under the same key.
                    intent = new Intent(mContext, SpecificationsActivity.class);
                    Bundle bll=new Bundle();
                    bll.putSerializable("specCache",sdb);
                    intent.putExtras(bll);
                    startActivityForResult(intent,7);
                break;
            case R.id.ll_jgkc:
                    intent=new Intent(mContext,JiageKucunActivity.class);
                    // Both branches do the same thing: the existing bean is passed whenever one is
                    // set, so the screen opens already filled.
                    if(mUpdateItem!=null&&mKCBean!=null){
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("kc_item",mKCBean);
                        intent.putExtras(bundle);
                    }else{
                        if(mKCBean!=null){
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("kc_item",mKCBean);
                            intent.putExtras(bundle);
                        }
                    }
                    startActivityForResult(intent,6);
                break;
            case R.id.ll_yunfei:
                    intent=new Intent(mContext,FreightSetActivity.class);
                    startActivityForResult(intent,5);
                break;
            case R.id.message_add_imge_txt:
                // Uses the same maxCount rule as tapping the introduction placeholder.
                intent=new Intent(mContext,ImageGridActivity.class);
                intent.putExtra("multiMode", true); // 是否多选
                intent.putExtra("isCrop", false);// 是否裁剪
                int maxCount=10-(mImgItemsTxt!=null?mImgItemsTxt.size():0);
                Log.e("LGY","send maxCount="+maxCount);
                intent.putExtra("maxCount", maxCount); // 多选最大值
                startActivityForResult(intent, MESSAGE_ADD_IMG_TXT);
                break;


        }
    }

    private void submitMessage(){
        // Checks the fields in order and shows a message for the first one that fails. The title
        // must be 2 to 50 characters after trimming and the introduction 3 to 1000. Categories,
        // spec and freight are checked by their display text, not by their tags.
        String sysLeiMu=ll_category_1.getText().toString();
        if(sysLeiMu==null||sysLeiMu.trim().length()<=0){
            ToastUtil.showToast(this,"类目不能为空");
            return;
        }

        String shopLeiMu=ll_category_2.getText().toString();
        if(shopLeiMu==null||shopLeiMu.trim().length()<=0){
            ToastUtil.showToast(this,"店铺类目不能为空'");
            return;
        }

        String shopName=shop_add_name.getText().toString();
        if(shopName==null||shopName.trim().length()<=0){
            ToastUtil.showToast(this,"商品标题不能为空");
            return;
        }else{
            if(shopName.trim().length()<2||shopName.trim().length()>50){
                ToastUtil.showToast(this,"商品标题长度2-50");
                return;
            }
        }


        String guigeName=shop_good_guige.getText().toString();
        if(guigeName==null||guigeName.trim().length()<=0){
            ToastUtil.showToast(this,"商品规格不能为空");
            return;
        }

        if(mKCBean==null){
            ToastUtil.showToast(this,"价格库存未设置");
            return;
        }

        String yunfei=select_yunfei_type.getText().toString();
        if(yunfei==null||yunfei.trim().length()<=0){
            ToastUtil.showToast(this,"请选择运费付款方式");
            return;
        }

        String detail=shop_detailmessage.getText().toString();
        if(detail==null||detail.trim().length()<=0){
            ToastUtil.showToast(this,"商品介绍不能为空");
            return;
        }else{
            if(detail.trim().length()<3||detail.trim().length()>1000){
                ToastUtil.showToast(this,"商品介绍长度3-1000");
                return;
            }
        }

        // The upload state is reset before a new batch, so successes from an earlier attempt do
        // not count toward this one and no stale replace index remains.
        mUploadSuccessItems.clear();
        mChangeImage=-1;
        mChangeImageTxt=-1;

        // Create mode always goes through getUploadFileNames. Edit mode skips the name request
        // when there is nothing local to upload.
        if(mUpdateItem==null){
            getUploadFileNames();
        }else{
            int fileSize=0;
            for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItems){
                if(!inner.isNetImage()&&inner.getFile()!=null){
                    fileSize++;
                }
            }

            for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItemsTxt){
                if(!inner.isNetImage()&&inner.getFile()!=null){
                    fileSize++;
                }
            }
            // Nothing needs uploading, so both name lists are built from net images only and the
            // update is sent directly.
            if(fileSize==0){
                String carouselImg="";
                for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItems){
                    if(inner.isNetImage()&&inner.getInnerNetImageUrl()!=null&&inner.getNetImageFileName()!=null){
                        carouselImg+=inner.getNetImageFileName()+",";
                    }
                }
                if(carouselImg.length()>0){
                    carouselImg=carouselImg.substring(0,carouselImg.length()-1);
                }

                String introduceImg="";
                for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItemsTxt){
                    if(inner.isNetImage()&&inner.getInnerNetImageUrl()!=null&&inner.getNetImageFileName()!=null){
                        introduceImg+=inner.getNetImageFileName()+",";
                    }
                }
                if(introduceImg.length()>0){
                    introduceImg=introduceImg.substring(0,introduceImg.length()-1);
                }

                String name=shop_add_name.getText().toString().trim();
                float price=mKCBean.getPrice();
                String yunfeiW=(String)select_yunfei_type.getTag();
                float freight=-1;
                int freightType=-1;
                if(yunfeiW!=null&&yunfeiW.length()>1){
                    freight=Float.parseFloat(yunfeiW.substring(1,yunfeiW.length()));
                    freightType=Integer.parseInt(yunfeiW.substring(0,1));
                }else{
                    freightType=Integer.parseInt(yunfeiW);
                    freight=0;
                }
                String introduce=shop_detailmessage.getText().toString().trim();
                int stockNum=mKCBean.getStockNum();
                float importDuty=mKCBean.getImportDuty();
                int unit=mKCBean.getUnitId();
                int commodityTypeId=(Integer)ll_category_1.getTag();
                int shopCommodityTypeId=(Integer)ll_category_2.getTag();
                String speId=(String) shop_good_guige.getTag();
                int countryId=mKCBean.getCountryId();
                updateShopGoodMessage(name,price,freightType,freight,introduce,carouselImg,introduceImg,stockNum,importDuty,unit,commodityTypeId,shopCommodityTypeId,speId,countryId,mKCBean.getOldPrice());
            }else{
                getUploadFileNames();
            }
        }
    }

    /**
     * 获取文件名称
     */
    private void getUploadFileNames(){
        // Counts the local images in both grids. With none, the product is created directly with
        // null image lists, so the add request leaves out both image fields. Otherwise the server
        // is asked for exactly that many names, which are passed on to filesUpload.
        int fileSize=0;
        for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItems){
            if(!inner.isNetImage()&&inner.getFile()!=null){
                fileSize++;
            }
        }

        for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItemsTxt){
            if(!inner.isNetImage()&&inner.getFile()!=null){
                fileSize++;
            }
        }

        if(fileSize==0){
            String carouselImg=null;
            String introduceImg=null;
            String yunfei=(String)select_yunfei_type.getTag();
            float freight=-1;
            int freightType=-1;
            if(yunfei!=null&&yunfei.length()>1){
                freight=Float.parseFloat(yunfei.substring(1,yunfei.length()));
                freightType=Integer.parseInt(yunfei.substring(0,1));
            }else{
                freightType=Integer.parseInt(yunfei);
                freight=0;
            }

            processAddShopGood(shop_add_name.getText().toString().trim(),
                    mKCBean.getPrice(),
                    mKCBean.getUnitId(),
                    freightType,
                    freight,
                    shop_detailmessage.getText().toString().trim(),
                    carouselImg,
                    introduceImg,
                    mKCBean.getStockNum(),
                    (Integer)ll_category_1.getTag(),
                    (Integer)ll_category_2.getTag(),
                    (String) shop_good_guige.getTag(),
                    mKCBean.getCountryId(),
                    mKCBean.getImportDuty(),
                    mKCBean.getOldPrice());
        }else{
            // The name request shows its own loading dialog through DialogGetListener, separate
            // from the shared one returned by getLoadingDialog.
            RxNoHttpUtils
                    .rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.QUERY_UPLOAD_FILE_NAMES)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("num",fileSize)
                    .transitionToRequest()
                    .setDialogGetListener(new DialogGetListener() {
                        @Override
                        public Dialog getDialog() {
                            return new LoadingDialog(mContext,R.style.dialog).setMessage("请稍等...");
                        }
                    })
                    .builder(FileName.class,new OnIsRequestListener<FileName>() {
                        @Override
                        public void onNext(FileName response) {
                            // A "0" code with at least one name starts the uploads; an empty list
                            // dismisses the dialog and shows the server's message.
                            if("0".equals(response.getCode())){
                                if(response.getResult()!=null&&response.getResult().size()>0){
                                    filesUpload(response.getResult());
                                }else{
                                    getLoadingDialog().dismiss();
                                    ToastUtil.showToast(ProductAddActivity.this,response.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(ProductAddActivity.this,"获取文件名失败");
                        }
                    }).requestRxNoHttp();
        }
    }

    private void filesUpload(List<String> names){
        // Collects the local files of each grid in list order and aborts when the number of names
        // differs from the number of files. Names go to carousel files first and then to
        // introduction files: with 2 plus 3 files and names n1 to n5, the carousel gets n1.jpg and
        // n2.jpg and the introduction n3.jpg to n5.jpg.
        int fileSize=0;
        int goodFileSize=0;
        List<File> goodFiles=new ArrayList<>();
        List<File> goodFilesTxt=new ArrayList<>();
        for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItems){
            if(!inner.isNetImage()&&inner.getFile()!=null){
                fileSize++;
                goodFileSize++;
                goodFiles.add(inner.getFile());
            }
        }

        for(NetGridViewImageAdapter.ImageInnerItem inner:mImgItemsTxt){
            if(!inner.isNetImage()&&inner.getFile()!=null){
                fileSize++;
                goodFilesTxt.add(inner.getFile());
            }
        }

        if(names.size()!=fileSize){
            getLoadingDialog().dismiss();
            ToastUtil.showToast(this,"上传文件与文件名数量不匹配");
            return;
        }

        mGoodNames=new ArrayList<>();
        mGoodNamesTxt=new ArrayList<>();
        for(int index=0;index<names.size();index++){
            if(index<goodFileSize){
                mGoodNames.add(names.get(index)+".jpg");
            }else{
                mGoodNamesTxt.add(names.get(index)+".jpg");
            }
        }
        // Starts one upload thread per file, pairing each name with the file at the same index in
        // its grid's list.
        for(int index=0;index<mGoodNames.size();index++){
            String name=mGoodNames.get(index);
            upLoad(name,goodFiles.get(index));
        }
        for(int index=0;index<mGoodNamesTxt.size();index++){
            String name=mGoodNamesTxt.get(index);
            upLoad(name,goodFilesTxt.get(index));
        }
    }

    private void upLoad(String fileName,File upLoadFile){
        // Runs a multipart upload on its own thread. It starts the upload to get an uploadId,
        // reads the file in parts of at most 10 MB numbered from 1, records each part's ETag, and
        // then completes the upload. A 25 MB file goes as parts 1, 2 and 3 of 10, 10 and 5 MB. The
        // result is posted as what 2 with the file name, or as what 3 with an error message.
        new Thread() {
            @Override
            public void run() {
                try {
                    long startTime=System.currentTimeMillis();
                    InitiateMultipartUploadRequest init=new InitiateMultipartUploadRequest("dhth",fileName);
                    InitiateMultipartUploadResult initResult=mOSS.initMultipartUpload(init);
                    String uploadId=initResult.getUploadId();

                    // 每个分片大小为10MB
                    long partSize = 10 * 1024 * 1024L;
                    int currentIndex=1;

                    // partETags是PartETag的集合。PartETag由分片的ETag和分片号组成。
                    File uploadFile=upLoadFile;
                    InputStream input=new FileInputStream(uploadFile);
                    long fileLength = uploadFile.length();
                    long uploadedLength=0;
                    List<PartETag> partETags = new ArrayList<>();
                    try {
                    while(uploadedLength<fileLength){
                        // The part length never exceeds 10 MB, so the cast to int cannot overflow.
                        int currentLength =(int) Math.min(partSize,fileLength-uploadedLength);
                        byte[] partData=IOUtils.readStreamAsBytesArray(input,currentLength);
                        UploadPartRequest uploadPart = new UploadPartRequest("dhth", fileName, uploadId,
                                currentIndex);
                        uploadPart.setPartContent(partData);
                        UploadPartResult uploadPartResult = mOSS.uploadPart(uploadPart);
                        partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));
                        uploadedLength+=currentLength;
                        currentIndex++;
                    }
                    } finally {
                        // The stream is closed even when a part fails; the exception then reaches
                        // the outer catch and is reported as what 3.
                        input.close();
                    }

                    //完成分片上传
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest("dhth", fileName,
                            uploadId,partETags);
                    CompleteMultipartUploadResult completeResult = mOSS.completeMultipartUpload(complete);
                    Logger.e("success Location V"+uploadFile.getName()+":"+completeResult.getLocation());
                    Logger.e("spend time "+(System.currentTimeMillis()-startTime));
                    // The success is posted to the handler because case 2 reads and writes views,
                    // which must happen on the UI side.
                    Message message=mHandler.obtainMessage();
                    message.what=2;
                    message.obj=fileName;
                    mHandler.sendMessage(message);
                }catch (Exception e){
                    Message message=mHandler.obtainMessage();
                    message.what=3;
                    message.obj="upload "+fileName+":"+e.getMessage();
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void updateShopGoodMessage(String name,float price,int freightType,float freight,String introduce,String carouselImg,String introduceImg,int stockNum,float importDuty,int unit,int commodityTypeId,int shopCommodityTypeId,String speId,int countryId,String oldPrice){
        // Posts the edit with the id from mUpdateItem. The image lists are added only when
        // non-blank, and duty and country only when above 0. A "0" code opens a success dialog
        // whose button sets the result flag to "0" and finishes; any other code shows the server's
        // message.
        RxRequestJsonObjectEntity re=RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_SHOP_COMMODITY)
                 .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity().addEntityParameter("id", mUpdateItem.getId())
                .addEntityParameter("name", name)
                .addEntityParameter("price", price)
                .addEntityParameter("oldPrice", oldPrice)
                .addEntityParameter("unit", unit)
                .addEntityParameter("freightType", freightType)
                .addEntityParameter("freight", freight)
                .addEntityParameter("introduce", introduce);
        if(carouselImg!=null&&carouselImg.trim().length()>0){
            re=re.addEntityParameter("carouselImg",carouselImg);
        }

        if(introduceImg!=null&&introduceImg.trim().length()>0){
            re=re.addEntityParameter("introduceImg", introduceImg);
        }

        re=re.addEntityParameter("stockNum",stockNum);
        if(importDuty>0){
            re=re.addEntityParameter("importDuty",importDuty);
        }
        if(countryId>0){
            re=re.addEntityParameter("countryId",countryId);
        }

        re.addEntityParameter("commodityTypeId",commodityTypeId)
                .addEntityParameter("shopCommodityTypeId",shopCommodityTypeId)
                .addEntityParameter("speId",speId)
                .transitionToRequest().builder(UpdateShopGoodResult.class,new OnIsRequestListener<UpdateShopGoodResult>() {
            @Override
            public void onNext(UpdateShopGoodResult response) {
                getLoadingDialog().dismiss();
                if("0".equals(response.getCode())){
                    SuccessDialog sd=new SuccessDialog(ProductAddActivity.this,0);
                    sd.setMessage("商品更新成功");
                    sd.setCancelable(false);
                    sd.setOnClickSubmit(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mUpdateItemResult="0";
                            finish();
                        }
                    });
                    sd.show();
                }else{
                    ToastUtil.showToast(getApplicationContext(),response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getLoadingDialog().dismiss();
                ToastUtil.showToast(ProductAddActivity.this,"异常:"+e.getMessage());
            }
        }).requestRxNoHttp();
    }

    private void processAddShopGood(String name,float price,int unit,int freightType,float freight,
                                    String introduce,String carouselImg,String introduceImg,
                                    int stockNum,int commodityTypeId,int shopCommodityTypeId,
                                    String speId,int countryId,float importDuty,String oldPrice){
        // Same request shape as the update, but for a new product under the shopId from
        // mBaseMessage. Null image lists are left out. The success dialog finishes without
        // changing the result flag, so the caller receives "1".
        RxRequestJsonObjectEntity re=RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_SHOP_COMMODITY)
                 .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("shopId", mBaseMessage.getId())
                .addEntityParameter("name", name)
                .addEntityParameter("price", price)
                .addEntityParameter("oldPrice", oldPrice)
                .addEntityParameter("unit", unit)
                .addEntityParameter("freightType", freightType)
                .addEntityParameter("freight", freight)
                .addEntityParameter("introduce", introduce);

        if(carouselImg!=null&&carouselImg.trim().length()>0){
            re=re.addEntityParameter("carouselImg",carouselImg);
        }
        if(introduceImg!=null&&introduceImg.trim().length()>0){
            re=re.addEntityParameter("introduceImg",introduceImg);
        }
        re=re.addEntityParameter("stockNum",stockNum)
                .addEntityParameter("commodityTypeId",commodityTypeId)
                .addEntityParameter("shopCommodityTypeId",shopCommodityTypeId)
                .addEntityParameter("speId",speId);
        if(countryId>0){
            re=re.addEntityParameter("countryId",countryId);
        }
        if(importDuty>0){
            re=re.addEntityParameter("importDuty",importDuty);
        }

        re.transitionToRequest()
                .builder(QuickReleaseShopGoodBean.class,new OnIsRequestListener<QuickReleaseShopGoodBean>() {
                    @Override
                    public void onNext(QuickReleaseShopGoodBean response) {
                        getLoadingDialog().dismiss();
                        if("0".equals(response.getCode())){
                            SuccessDialog sd=new SuccessDialog(ProductAddActivity.this,0);
                            sd.setMessage("发布成功");
                            sd.setCancelable(false);
                            sd.setOnClickSubmit(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                            sd.show();
                        }else{
                            ToastUtil.showToast(ProductAddActivity.this,response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(ProductAddActivity.this,"异常:"+e.getMessage());
                    }
                }).requestRxNoHttp();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies each child screen's result to the form. A cancelled result leaves the previous
        // values in place.
        switch (requestCode){
            case 9:
                // An id of -1 means no usable selection, so the earlier category text and tag are
                // kept. The same rule holds for the shop category under code 10.
                if(resultCode==RESULT_OK){
                    String name=data.getStringExtra("name");
                    int id=data.getIntExtra("id",-1);
                    if(id!=-1){
                        ll_category_1.setText(name);
                        ll_category_1.setTag(id);
                    }
                }
                break;
            case 10:
                if(resultCode==RESULT_OK){
                    String name=data.getStringExtra("name");
                    int id=data.getIntExtra("id",-1);
                    if(id!=-1){
                        ll_category_2.setText(name);
                        ll_category_2.setTag(id);
                    }
                }
                break;
            case 6:
                // A result bundle replaces mKCBean; when the bundle is null the previous bean is
                // kept.
                if (resultCode == RESULT_OK) {
                    Bundle bundle=data.getExtras();
                    if(null!=bundle){
                        mKCBean = (PriceKuCunBean)bundle.get("kc_item");
                        if(mKCBean!=null){
                            kc_content.setHint("已设置");
                        }else{
                            kc_content.setHint("未设置");
                        }
                    }

                }
                break;
            case 7:
                if(resultCode==RESULT_OK){
                    // An empty spec list clears the text, which makes submitMessage reject the
                    // save; the tag is rebuilt from the returned selection in either case.
                    sdb=(SpecAddBean)data.getSerializableExtra("specCache");

                    if(sdb.getResult().size()>0){
                        shop_good_guige.setText("已设置");
                    }else{
                        shop_good_guige.setText("");
                    }
                    shop_good_guige.setTag(initSpec());
                }
                break;
            case 5:
                if(resultCode==RESULT_OK){
                    // Only types 0 and 1 update the view; any other value leaves the earlier
                    // choice. Type 1 with freight 12.5 stores "112.5", which the save code splits
                    // back into type 1 and 12.5.
                    int freightType=data.getIntExtra("freightType",-1);
                    float freight=data.getFloatExtra("freight",-1);
                    if(freightType==0){
                        select_yunfei_type.setText("卖家承担运费");
                        select_yunfei_type.setTag("0");
                    }else if(freightType==1){
                        select_yunfei_type.setText("买家承担运费(￥"+freight+")");
                        select_yunfei_type.setTag("1"+freight);
                    }
                }
                break;
            case MESSAGE_ADD_IMG:
                // Each picked path is compressed on its own thread and comes back as handler case
                // 4. The saved focus size is restored whatever the result code, as long as one was
                // saved.
                if (resultCode == RESULT_OK && data != null) {
                    data.getBooleanExtra("isOrigin", false);
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if(images!=null&&images.size()>0){
                        for(ImageItem imageItem:images){
                                File imageFileSource = new File(imageItem.path);
                                try {
                                    processZipImage(imageFileSource,4);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        }
                        mHandler.sendEmptyMessage(0);
                    }
                }
                ImagePicker imagePicker = ImagePicker.getInstance();
                if(imagePicker!=null&&imagePickerW>0&&imagePickerH>0){
                    imagePicker.setFocusWidth(imagePickerW);
                    imagePicker.setFocusHeight(imagePickerH);
                }
                break;
            case MESSAGE_ADD_IMG_TXT:
                // Introduction picks come back as handler case 5. No focus size is restored here
                // because this picker never changes it.
                if (resultCode == RESULT_OK && data != null) {
                    data.getBooleanExtra("isOrigin", false);
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if(images!=null&&images.size()>0){
                        for(ImageItem imageItem:images){
                            File imageFileSource = new File(imageItem.path);
                            try {
                                processZipImage(imageFileSource,5);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mHandler.sendEmptyMessage(1);
                    }
                }
                break;
        }
    }

    private void processZipImage(File oldFile, int whatIndex){
        // Compresses the file with Luban on a new thread and posts the result under whatIndex, 4
        // for the carousel and 5 for the introduction. On error nothing is posted, so that image
        // is skipped. Several picks run as separate threads, so the images are inserted in the
        // order their compression finishes.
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
                            public void onSuccess(File newFile) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                newFile.getAbsolutePath();
                                Message message=mHandler.obtainMessage();
                                message.obj=newFile;
                                message.what=whatIndex;
                                mHandler.sendMessage(message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                            }


                        }).launch();
            }
        }.start();
    }

    private LoadingDialog getLoadingDialog(){
        // Creates one dialog lazily and returns it every time, so any path can dismiss the same
        // instance.
        if(mDialog==null){
            mDialog=new LoadingDialog(mContext,R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }

    private void showInputDialog(String message){
        // Shows the message in a read-only dialog that cannot be cancelled; its button sets the
        // result flag to "0" and finishes.
        mInputDialog=new InputDialog(mContext);
        EditText editText=mInputDialog.getEditContentView();
        editText.setEnabled(false);
        editText.setText(message);
        mInputDialog.setDialogCancelable(false);
        mInputDialog.setButtonListener(new InputDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(InputDialog dialog) {
                dialog.cancel();
                mUpdateItemResult="0";
                finish();
            }
        });
        mInputDialog.show();
    }

    //修改成功返回0否则返回1
    @Override
    public void finish() {
        // The result is set before super.finish() so the caller receives the "success" flag, and
        // the three lists are emptied afterwards.
        Intent intent=new Intent();
        intent.putExtra("success",mUpdateItemResult);
        setResult(RESULT_OK,intent);
        super.finish();
        if(mImgItems!=null){
            mImgItems.clear();
        }

        if(mImgItemsTxt!=null){
            mImgItemsTxt.clear();
        }

        if(mUploadSuccessItems!=null){
            mUploadSuccessItems.clear();
        }

    }

    private void showImageOption(String[] operations, int index){
        // Option 0 removes the item at index and shows the add button again while the list is
        // under 9 entries. Option 1 stores the index and opens a single, uncropped picker, whose
        // compressed image then replaces that item in handler case 4. The grid never passes the
        // placeholder's index here.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(operations, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(i==0){
                    //删除
                    mImgItems.remove(index);
                    if(mImgItems.size()>=MESSAGE_TOTAL_IMG_NUMBER){
                        message_add_imge.setVisibility(View.GONE);
                    }else{
                        message_add_imge.setVisibility(View.VISIBLE);
                    }

                    mNetImgAdapter.notifyDataSetChanged();
                }else{
                    //替换
                    mChangeImage=index;
                    Intent intent=new Intent(mContext,ImageGridActivity.class);
                    intent.putExtra("multiMode", false); // 是否多选
                    intent.putExtra("isCrop", false);// 是否裁剪
                    startActivityForResult(intent, MESSAGE_ADD_IMG);
                }
            }
        });
        builder.show().setCanceledOnTouchOutside(true);
    }

    private void showImageOptionTxt(String[] operations, int index){
        // Same as showImageOption for the introduction grid, using mChangeImageTxt, which handler
        // case 5 reads.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(operations, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(i==0){
                    //删除
                    mImgItemsTxt.remove(index);
                    if(mImgItemsTxt.size()>=MESSAGE_TOTAL_IMG_NUMBER){
                        message_add_imge_txt.setVisibility(View.GONE);
                    }else{
                        message_add_imge_txt.setVisibility(View.VISIBLE);
                    }

                    mNetImgAdapterTxt.notifyDataSetChanged();
                }else{
                    //替换
                    mChangeImageTxt=index;
                    Intent intent=new Intent(mContext,ImageGridActivity.class);
                    intent.putExtra("multiMode", false); // 是否多选
                    intent.putExtra("isCrop", false);// 是否裁剪
                    startActivityForResult(intent, MESSAGE_ADD_IMG_TXT);
                }
            }
        });
        builder.show().setCanceledOnTouchOutside(true);
    }

    public String initSpec(){
        // Flattens the spec selection into comma-separated ids, each group id followed by its
        // child ids. Groups 3 (children 7, 8) and 5 (child 9) give "3,7,8,5,9". A null sdb gives
        // an empty string.
        StringBuilder spcSb=new StringBuilder("");
        if(sdb!=null){
            for(SpecAddBean.ResultBean rb:sdb.getResult()){
                if(TextUtils.isEmpty(spcSb.toString())){
                    spcSb.append(rb.getId());
                }else{
                    spcSb.append(",").append(rb.getId());
                }
                for(SpecAddBean.ResultBean.ChildsBean cb:rb.getChilds()){
                    spcSb.append(",").append(cb.getId());
                }
            }
        }
        return spcSb.toString();
    }
}
