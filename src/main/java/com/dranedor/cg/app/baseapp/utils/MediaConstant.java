/*
 * Shared constants for picking, cropping and taking photos: activity request and result codes, the
 * output width, file naming and the storage folders.
 */
package com.dranedor.cg.app.baseapp.utils;

import android.os.Environment;

public class MediaConstant {
    public static final String IMG_FILE_SUFFIX = ".jpg";
    public static final String THUMB_PREFIX = "thumb_";
    //选择相册图片请求码
    public static final int SELECT_ALBUM_REQUEST_CODE = 34;
    //选择相册图片返回码
    public static final int SELECT_ALBUM_RESULT_CODE = 35;
    // 预览相册图片请求码
    public static final int PREVIEW_IMAGE_REQUEST_CODE = 36;
    // 预览相册图片返回码
    public static final int PREVIEW_IMAGE_RESULT_CODE = 37;
    // 裁切图片请求码
    public static final int CROP_IMAGE_REQUEST_CODE = 40;
    // 裁切图片返回码
    public static final int CROP_IMAGE_RESULT_CODE = 41;
    // 拍照获取图片请求码
    public static final int TAKE_PHOTO_REQUEST_CODE = 144;
    //图片尺寸
    public static final int IMAGE_WIDTH = 800;
    //存储的文件夹名
    public static final String APPS = "/mediaapp/";

    /**
     * Read once when the class is first loaded, so PATH and PIC_PATH fix the external storage root
     * at that moment; PIC_PATH is ROOT + /mediaapp/ + cache/pic/.
     */
    public static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String PATH = ROOT + APPS;

    public static final String PIC_PATH = PATH + "cache/pic/";
}
