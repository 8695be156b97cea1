/*
 * Keeps one AMap location client as a process-wide singleton: the first getInstance call builds it
 * with default options, callers chain the mode, single-shot and listener setters, then call
 * startLocation, and finish with stopLocation or destory. Every method works on the shared client
 * and option fields.
 */
package com.dranedor.cg.app.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dranedor.cg.app.base.BaseApplication;

public class LocationMananger {


    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationListener mLocationListener;

    /**
     * Private so that LazyHolder makes the only instance; the client exists as soon as that
     * instance does.
     */
    private LocationMananger() {
        initLocation();
    }


    /**
     * 设置定位模式
     */
    public LocationMananger setLocationMode(AMapLocationClientOption.AMapLocationMode type) {
        mLocationOption.setLocationMode(type);
        return this;
    }

    /**
     * 定位监听器
     */
    public LocationMananger setLocationListener(AMapLocationListener listener) {
        mLocationListener = listener;
        // initLocation does not reattach this field, so after destory the listener must be set
        // again.
        mLocationClient.setLocationListener(mLocationListener);
        return this;
    }

    /**
     * 设置仅定位一次
     */
    public LocationMananger setOnceLocation(boolean isOnce) {
        mLocationOption.setOnceLocation(isOnce);
        return this;
    }

    public AMapLocation getLastLocation() {
        return mLocationClient.getLastKnownLocation();
    }

    public void startLocation() {
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        // Does nothing when the client is not running.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
    }

    public void destory() {
        mLocationClient.onDestroy();
        // Builds a fresh client with default options, so the singleton stays usable but loses any
        // earlier mode or single-shot setting.
        initLocation();
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(BaseApplication.getIntance().getApplicationContext());
        mLocationOption = getDefaultOption();
        mLocationClient.setLocationOption(mLocationOption);
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30 * 1000);//可选，设置网络请求超时时间
        mOption.setInterval(10 * 1000);//可选，设置定位间隔
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        // Static setter: the HTTP protocol applies to all AMap location clients in the process,
        // not only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }

    public static final LocationMananger getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Loaded on the first getInstance call, so class initialization creates the instance once,
     * lazily and without explicit locking.
     */
    private static class LazyHolder {
        private static final LocationMananger INSTANCE = new LocationMananger();
    }
}
