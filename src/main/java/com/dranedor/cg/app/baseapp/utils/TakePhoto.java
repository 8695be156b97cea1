/*
 * Runs the camera, gallery and crop flows for an Activity, and results return to the host's
 * onActivityResult under the MediaConstant request codes. photo() checks permission, names a
 * time-stamped JPEG in the public DCIM folder, stores that path in preferences and starts the
 * camera, and openSelectImageDialog offers either camera or gallery. Afterwards the host passes
 * the file path and result Intent to getImagePath or getImageThumbPath. Through getPhotos these
 * write a compressed copy, and optionally a thumbnail, under PIC_PATH and then delete the source.
 */
package com.dranedor.cg.app.baseapp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.List;

public class TakePhoto {
    /**
     * 保存图片路径
     */
    private String imagePath;
    /**
     * 保存缩略图路径
     */
    private String imageThumbPath;
    private Activity context;
    private String extraPath = "";
    /**
     * When true (the default), getPhotos also writes a thumbnail; setGengerThumbImg changes it.
     */
    private boolean isGengerThumbImg = true;

    public TakePhoto(Activity context){
        this.context = context;
    }

    /**
     * 调用系统相机拍照
     */
    public void photo(){
        // Only CAMERA is checked, but CAMERA and WRITE_EXTERNAL_STORAGE are both requested under
        // TAKE_PHOTO_REQUEST_CODE; this branch starts no camera, so photo() has to be called again
        // once access is granted.
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MediaConstant.TAKE_PHOTO_REQUEST_CODE);
        } else {
            String status = Environment.getExternalStorageState();//获取内存卡状态
            imagePath = "";
            if (status.equals(Environment.MEDIA_MOUNTED)) {//外部存储已挂载
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);//获取内存卡的 照相文件目录
                File file = new File(dir, System.currentTimeMillis() + MediaConstant.IMG_FILE_SUFFIX);
                imagePath = file.getPath();
                // The path is stored under PHOTO_PATH so it can be read back from preferences
                // after the camera returns, even by a new TakePhoto.
                PreferenceUtils.setPrefString(context, PreferenceKeys.PHOTO_PATH, imagePath);
            } else {
                Toast.makeText(context, "没有内存卡不能拍照", Toast.LENGTH_LONG).show();
                return;
            }

            Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
            context.startActivityForResult(it, MediaConstant.TAKE_PHOTO_REQUEST_CODE);
        }
    }

    public String getImagePath(String imgPath, Intent data) {
        // getPhotos runs only when imagePath is exactly the empty string; null or any other value
        // is returned unchanged.
        if("".equals(imagePath)){
            getPhotos(imgPath,data);
        }
        return imagePath;
    }

    public String getImageThumbPath(String imgPath, Intent data) {
        // imageThumbPath starts as null and becomes empty only in the catch of getPhotos, so only
        // then does this call run getPhotos again.
        if("".equals(imageThumbPath)){
            getPhotos(imgPath,data);
        }
        return imageThumbPath;
    }

    public void setGengerThumbImg(boolean isThumbImg) {
        isGengerThumbImg = isThumbImg;
    }

    private void getPhotos(String _imgPath,Intent data){
        try {
            // One timestamp names both outputs, so a main file 42.jpg gets the thumbnail
            // thumb_42.jpg, both in PIC_PATH.
            String thumbImageName = System.currentTimeMillis() + MediaConstant.IMG_FILE_SUFFIX;
            imagePath = MediaConstant.PIC_PATH + thumbImageName;
            File imFile = new File(_imgPath);
            // If the camera wrote no file, the small bitmap in the extras under data is scaled
            // with 800 for both bounds and saved at _imgPath as JPEG quality 80; a null data
            // Intent throws here and lands in the catch.
            if (!imFile.exists()) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
                    bitmap = BitmapHelper.compressBitmap(bitmap, MediaConstant.IMAGE_WIDTH, MediaConstant.IMAGE_WIDTH);
                    FileOutputStream fout = new FileOutputStream(imFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
                        fout.flush();
                    } finally {
                        fout.close();
                    }
                    bitmap.recycle(); //自由选择是否进行回收
                }
            }
            imFile = new File(_imgPath);
            if (imFile.exists()) {
                // The main copy and the optional thumbnail are both made from the same source at
                // width 800, and only then is the source deleted, so an exception earlier leaves
                // it in place.
                BitmapHelper.compressBitmap(_imgPath, MediaConstant.IMAGE_WIDTH, imagePath, false);
                if (isGengerThumbImg) {
                    imageThumbPath = MediaConstant.PIC_PATH + MediaConstant.THUMB_PREFIX + thumbImageName;
                    BitmapHelper.compressBitmap(_imgPath, MediaConstant.IMAGE_WIDTH, imageThumbPath, false);
                }
                imFile.delete(); // 删除原图片
            }
        }catch (Exception e){
            // Any exception leaves both paths as empty strings, which the two getters then return.
            imagePath = "";
            imageThumbPath = "";
        }
    }


    public String getOriginalImagePath(String _imgPath, Intent data) {
        try {
            File imFile = new File(_imgPath);
            if (imFile.exists()) {
                return _imgPath;
            }

            Bundle bundle = data.getExtras();
            // With no file on disk, the extras bitmap is scaled to 800 and written to _imgPath as
            // JPEG quality 80; a missing bundle or any exception ends in the empty string.
            if (bundle != null) {
                Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
                bitmap = BitmapHelper.compressBitmap(bitmap, MediaConstant.IMAGE_WIDTH, MediaConstant.IMAGE_WIDTH);
                FileOutputStream fout = new FileOutputStream(imFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
                    fout.flush();
                } finally {
                    fout.close();
                }
                bitmap.recycle(); //自由选择是否进行回收
                return _imgPath;
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 打开选择图片对话框
     */
    public void openSelectImageDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择获取图片方式");
        //    指定下拉列表的显示数据
        final String[] cities = {"拍摄照片","从相册选择","取消"};
        //    设置一个下拉的列表选择项
        builder.setItems(cities, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Index 0 takes a photo and 1 opens the gallery; 2 (cancel) has no branch, so the
                // dialog just closes.
                if(which == 0){
                    photo();
                }else if(which == 1){
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Without storage permission this only requests it, under
                        // SELECT_ALBUM_REQUEST_CODE; the gallery opens only when the option is
                        // chosen again.
                        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MediaConstant.SELECT_ALBUM_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);

                        if (isIntentAvailable(context, intent)) {
                            context.startActivityForResult(intent, MediaConstant.SELECT_ALBUM_REQUEST_CODE);
                        } else {
                            Toast.makeText(context, "相册不可用", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

        });
        // 创建对话框
        AlertDialog alertDialog1 = builder.create();
        // 显示对话框
        alertDialog1.show();
    }

    /**
     * 裁剪图片方法实现
     *
     */
    public static void startCropImageBySizeActivity(Activity mContext, String imgPath){
        startCropImageBySizeActivity(mContext, imgPath, 480, 480);
    }
    public static void startCropImageBySizeActivity(Activity mContext, String imgPath,int cropWidth,int cropHeight){
        BigDecimal dWidth = new BigDecimal(cropWidth);
        BigDecimal dHeight = new BigDecimal(cropHeight);
        // The ratio is width/height rounded half up to two decimals, then times 100, against
        // aspectY 100: 480x480 gives 1.00, so 100:100, and 640x480 gives 1.333, then 1.33, so
        // 133:100. A cropHeight of 0 makes divide throw ArithmeticException.
        BigDecimal dResult = dWidth.divide(dHeight,2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));

        Uri photoUri = Uri.fromFile(new File(imgPath));

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri,"image/*");
        intent.putExtra("crop","true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded",true);
        intent.putExtra("aspectX",dResult.intValue());
        intent.putExtra("aspectY",100);
        intent.putExtra("outputX",cropWidth);
        intent.putExtra("outputY",cropHeight);
        // With return-data false and output set to the source URI, the crop activity is asked to
        // write its result over the source file rather than return it in the Intent.
        intent.putExtra("return-data",false);
        intent.putExtra("output", photoUri);

        PackageManager packageManager=mContext.getPackageManager();
        List<ResolveInfo> list=packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);

        // The crop starts only if some installed activity resolves the intent; otherwise a toast
        // is shown instead.
        if(list.size()>0){
            mContext.startActivityForResult(intent, MediaConstant.CROP_IMAGE_REQUEST_CODE);
        }else{
            Toast.makeText(mContext, "相册不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断Intent是否可用
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }
}
