/*
 * Key strings for stored preferences; TakePhoto saves the camera output path under PHOTO_PATH.
 */
package com.dranedor.cg.app.baseapp.utils;

public class PreferenceKeys{

    /**
     * 版本号
     */
    public static final String VERSION = "VERSION_CODE";
    /**
     * 拍照图片存储地址
     */
    public static final String PHOTO_PATH = "PHOTO_PATH";
    /**
     * 是否第一次启动
     */
    public static final String isFrist = "IS_FRIST";
}
