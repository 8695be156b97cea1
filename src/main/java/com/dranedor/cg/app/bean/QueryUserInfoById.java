/*
 * Response carrying a list of serializable user-profile records. Each record holds an id, phone
 * number, id code, nickname, avatar URL, autograph, city, several int flags and ids, a VIP year
 * value and a friend marker. The record only stores and returns values; it neither validates nor
 * derives any field. The result list has no initializer, so it is null until setResult is called.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class QueryUserInfoById extends BaseResponse{
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable; every field is a primitive or a String, so default Java
     * serialization covers the whole record.
     */
    public static class ResultBean implements Serializable{
        private int id;
        /**
         * Kept as a String, so any formatting in the number is preserved exactly as received.
         */
        private String telNum;
        private String idCode;
        private String nickName;
        /**
         * This name and token are held as plain Strings and returned unchanged by their getters.
         */
        private String neteaseUserName;
        private String neteaseUserToken;
        private String headPortraitPathUrl;
        private String autograph;
        /**
         * cityId and cityName are independent fields, so they only stay consistent if both are set
         * together.
         */
        private int cityId;
        private String cityName;
        /**
         * isDirectSeeding, dsId and dscId are kept separately; dscId is a String, while dsId is an
         * int.
         */
        private int isDirectSeeding;
        private int dsId;
        private String dscId;
        /**
         * A plain int, so it reads 0 when the source never sets it.
         */
        private int cytVipYear;
        //1不是好友，2是好友
        private int isFriend;

        public int getCytVipYear() {
            return cytVipYear;
        }

        public void setCytVipYear(int cytVipYear) {
            this.cytVipYear = cytVipYear;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTelNum() {
            return telNum;
        }

        public void setTelNum(String telNum) {
            this.telNum = telNum;
        }

        public String getIdCode() {
            return idCode;
        }

        public void setIdCode(String idCode) {
            this.idCode = idCode;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNeteaseUserName() {
            return neteaseUserName;
        }

        public void setNeteaseUserName(String neteaseUserName) {
            this.neteaseUserName = neteaseUserName;
        }

        public String getNeteaseUserToken() {
            return neteaseUserToken;
        }

        public void setNeteaseUserToken(String neteaseUserToken) {
            this.neteaseUserToken = neteaseUserToken;
        }

        public String getHeadPortraitPathUrl() {
            return headPortraitPathUrl;
        }

        public void setHeadPortraitPathUrl(String headPortraitPathUrl) {
            this.headPortraitPathUrl = headPortraitPathUrl;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public int getIsDirectSeeding() {
            return isDirectSeeding;
        }

        public void setIsDirectSeeding(int isDirectSeeding) {
            this.isDirectSeeding = isDirectSeeding;
        }

        public int getDsId() {
            return dsId;
        }

        public void setDsId(int dsId) {
            this.dsId = dsId;
        }

        public String getDscId() {
            return dscId;
        }

        public void setDscId(String dscId) {
            this.dscId = dscId;
        }

        /**
         * Returns the raw code described on the field; any value other than 1 or 2, including the
         * default 0, passes through unchanged.
         */
        public int getIsFriend() {
            return isFriend;
        }

        public void setIsFriend(int isFriend) {
            this.isFriend = isFriend;
        }
    }
}
