/*
 * Syncs three reference lists (cities, countries and gifts) with the server at startup. Each
 * request sends the version number last stored in a DataKeeper built with a Base64Cipher, using 0
 * when none is stored. When the response code is "2" it stores the new version from the first
 * result entry together with the whole response. init fires the three requests one after another
 * without waiting, and errors are ignored, so stored data stays as it was after a failure.
 */
package com.dranedor.cg.app.util;

import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.City;
import com.dranedor.cg.app.bean.Country;
import com.dranedor.cg.app.bean.Gift;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;

public class AppOtherInit {
    /**
     * Created lazily by getDataKeeper; always go through that method, since the field may still be
     * null.
     */
    private DataKeeper keeper;
    private String versionNum;
    private String  giftNum;
    private String  countryVersionNum;
    /**
     * Synchronized so that concurrent first calls build only one keeper.
     */
    public synchronized  DataKeeper getDataKeeper(){
        if (keeper==null){
             keeper=new DataKeeper(BaseApplication.getContext(),"aiduren",new Base64Cipher());
        }
        return keeper;
    }
    public void init(){
        getCity();
        getCountry();
        queryGift();
    }
    // 获取城市
    private void getCity() {
        // The cast needs the stored value to be a String, and a non-numeric value would make
        // Integer.valueOf below throw NumberFormatException.
        versionNum= (String) getDataKeeper().get("cityVersionNum");
        if (StringUtils.isEmpty(versionNum)){
            versionNum="0";
        }
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_CITY_VERSION)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("versionNum",Integer.valueOf(versionNum))
                .transitionToRequest()
                .builder(City.class, new OnIsRequestListener<City>() {
                    @Override
                    public void onNext(City city) {
                        if ("2".equals(city.getCode())){
                            // Version and data are written only together on code "2", so the
                            // version sent next time matches the cached list; any other code
                            // leaves both untouched.
                            getDataKeeper().put("cityVersionNum",String.valueOf(city.getResult().get(0).getVersionNum()));
                            getDataKeeper().put("city",city);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .requestRxNoHttp();
    }
    // 获取国家
    private void getCountry() {
        // Same flow as getCity, under the countryVersionNum and country keys.
        countryVersionNum= (String) getDataKeeper().get("countryVersionNum");
        if (StringUtils.isEmpty(countryVersionNum)){
            countryVersionNum="0";
        }
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_COMMODITY_COUNTRY_VERSION)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("versionNum",Integer.valueOf(countryVersionNum))
                .transitionToRequest()
                .builder(Country.class, new OnIsRequestListener<Country>() {
                    @Override
                    public void onNext(Country country) {
                        if ("2".equals(country.getCode())){
                            // The version comes from the first result entry and is stored as a
                            // string so the next read can parse it back.
                            getDataKeeper().put("countryVersionNum",String.valueOf(country.getResult().get(0).getVersionNum()));
                            getDataKeeper().put("country",country);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .requestRxNoHttp();
    }
    // 获取礼物列表
    private void queryGift() {
        // Same flow again, under the giftNum and gift keys.
        giftNum= (String) getDataKeeper().get("giftNum");
        if (StringUtils.isEmpty(giftNum)){
            giftNum="0";
        }
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_DIRECT_SEEDING_GIFT_VERSION)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("versionNum", Integer.valueOf(giftNum))
                .transitionToRequest()
                .builder(Gift.class, new OnIsRequestListener<Gift>() {
                    @Override
                    public void onNext(Gift gift) {
                        if ("2".equals(gift.getCode())){
                            // Gift entries expose getVersion rather than getVersionNum; the value
                            // still goes under giftNum.
                            getDataKeeper().put("giftNum",String.valueOf(gift.getResult().get(0).getVersion()));
                            getDataKeeper().put("gift",gift);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).requestRxNoHttp();
    }
}
