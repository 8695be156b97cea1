/*
 * Holds compile-time constants: the config file name, cache locations and the image cache size,
 * and a set of channel name strings.
 */
package com.dranedor.cg.app.baseapp.uapp;

/**
 * IMAGE_CACHE_PATH and DATA_PATH are both built by appending to CACHE_ROOT, so changing the root
 * moves both. IMAGE_CACHE_MAX_SIZE, returned by ImageHelper.getDiskCacheSize, is 1000 * 1024 *
 * 1024 = 1,048,576,000, which stays under Integer.MAX_VALUE; a first factor of 2048 or more would
 * overflow int.
 */
public class AppConfig {

    private static final String TAG = "Constant";

    /** 配置文件名 */
    public static final String CONFIG_NAME = "config.ini";

    /** 缓存根路径 */
    public static final String CACHE_ROOT = "";

    /** 图片缓存路径 */
    public static final String IMAGE_CACHE_PATH = CACHE_ROOT.concat("img/");

    /** 数据缓存路径 */
    public static final String DATA_PATH = CACHE_ROOT.concat("data/");

    /** 图片缓存大小 */
    public static final int IMAGE_CACHE_MAX_SIZE = 1000 * 1024 * 1024;

    /** chanel **/
    public static final String androidShiChang = "anzhuoshichang";
    public static final String xiaoMiYingYongShiChang = "xiaomi";
    public static final String samsungShiChang = "sanxing";
    public static final String meiZuShiChang = "meizu";
    public static final String wanDouJiaShiChang = "wandoujia";
    public static final String baiDu = "baidu";
    public static final String huaWeiShiChang = "huawei";
    public static final String OPPO = "oppo";
    public static final String vivoShiChang = "vivo";
    public static final String anZhiShiChang = "anzhishichang";
    public static final String muMaYiShiChang = "mumayi";
    public static final String jiuYaoShiChang = "91shichang";
    public static final String souGouShiChang = "sougou";
    public static final String ppZhuShou = "ppzhushou";
    public static final String tengXunYingYongBao = "yingyongbao";


    /**
     * Three more channel strings, kept in a separate group below the market names.
     */
    public static final String xzkp = "xzkp";
    public static final String ZXKPPYILABAO = "xzkpyilabao";
    public static final String sanLiuLingIphone = "sanliuling";
}
