/*
 * Holds shop records under a BaseResponse. Each ResultBean is one shop: its review state, business
 * and location details, contact data, counters, today's order figures, the owner as a
 * User.ResultBean and its pictures as InnerImageItem entries. InnerImageItem is declared beside
 * ResultBean, not inside it, and is used by ResultBean's imgs list. Both implement Serializable.
 * Serializing a shop also serializes the owner, so when user is non-null its class must be
 * Serializable too, or the write throws NotSerializableException.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 店铺信息。 */
public class QueryShop extends BaseResponse {
    /**
     * Stays null until setResult is called.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** The shop; passed between screens as a Serializable. */
    public static class ResultBean implements Serializable {
        private int id;
        private String name;
        private String shortName;
        /**
         * An unset int reads 0, the approved value, so a ResultBean not filled from a response
         * would look approved.
         */
        private int applyState; // 开店审核：0 通过，1 待审核，2 已拒绝
        private String reason; // 拒绝理由
        private int menModel; // 经营模式
        private int memberShip;
        /**
         * cityId and cityName are separate fields that nothing here keeps matched. Update both
         * together.
         */
        private int cityId;
        private String cityName;
        private String address;
        /**
         * Kept apart from address, so the typed address and the located one can differ.
         */
        private String realAddress; // 定位地址
        private int industryId;
        private String industryName;
        private String manCommodity; // 主营产品
        private String contacts; // 联系人
        /**
         * Only 0 is given a meaning here, and an unset int also reads 0.
         */
        private int contactsGender; // 0 男
        private String phone;
        private String fixedPhone;
        private String fax;
        private String introduce;
        private String notice; // 店铺公告
        /**
         * These counters are plain ints copied as given. Nothing here recomputes commodityNum from
         * a goods list or collectionNum from followers.
         */
        private int commodityNum; // 商品数
        private int collectionNum; // 粉丝数
        /**
         * The usual boolean habit is inverted: 0 means collected, so test isCollection == 0 rather
         * than treating nonzero as true. An unset field also reads 0.
         */
        private int isCollection; // 0 已收藏
        private int liveStreamingId; // 直播id
        private int todayOrderNum;
        /**
         * Turnover is text and must be parsed for arithmetic, while todayOrderNum is an int. The
         * getter keeps the field's spelling: getTodayOrderPirce.
         */
        private String todayOrderPirce; // 今日营业额
        private User.ResultBean user; // 店主
        /**
         * Stays null until set. Its entries must remain Serializable for the shop to serialize.
         */
        private List<InnerImageItem> imgs; // 店铺图片

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public int getApplyState() {
            return applyState;
        }

        public void setApplyState(int applyState) {
            this.applyState = applyState;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getMenModel() {
            return menModel;
        }

        public void setMenModel(int menModel) {
            this.menModel = menModel;
        }

        public int getMemberShip() {
            return memberShip;
        }

        public void setMemberShip(int memberShip) {
            this.memberShip = memberShip;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRealAddress() {
            return realAddress;
        }

        public void setRealAddress(String realAddress) {
            this.realAddress = realAddress;
        }

        public int getIndustryId() {
            return industryId;
        }

        public void setIndustryId(int industryId) {
            this.industryId = industryId;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getManCommodity() {
            return manCommodity;
        }

        public void setManCommodity(String manCommodity) {
            this.manCommodity = manCommodity;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public int getContactsGender() {
            return contactsGender;
        }

        public void setContactsGender(int contactsGender) {
            this.contactsGender = contactsGender;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getFixedPhone() {
            return fixedPhone;
        }

        public void setFixedPhone(String fixedPhone) {
            this.fixedPhone = fixedPhone;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public int getCommodityNum() {
            return commodityNum;
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
        }

        public int getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(int collectionNum) {
            this.collectionNum = collectionNum;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public int getLiveStreamingId() {
            return liveStreamingId;
        }

        public void setLiveStreamingId(int liveStreamingId) {
            this.liveStreamingId = liveStreamingId;
        }

        public int getTodayOrderNum() {
            return todayOrderNum;
        }

        public void setTodayOrderNum(int todayOrderNum) {
            this.todayOrderNum = todayOrderNum;
        }

        public String getTodayOrderPirce() {
            return todayOrderPirce;
        }

        public void setTodayOrderPirce(String todayOrderPirce) {
            this.todayOrderPirce = todayOrderPirce;
        }

        public User.ResultBean getUser() {
            return user;
        }

        public void setUser(User.ResultBean user) {
            this.user = user;
        }

        public List<InnerImageItem> getImgs() {
            return imgs;
        }

        public void setImgs(List<InnerImageItem> imgs) {
            this.imgs = imgs;
        }
    }

    /**
     * One shop picture, pairing a file name with a URL. Neither is derived from the other, so
     * change them together. It must stay Serializable because ResultBean.imgs holds it.
     */
    public static class InnerImageItem implements Serializable {
        private String path; // 文件名
        /**
         * The URL counterpart of path. Nothing here builds it from path.
         */
        private String pathUrl;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }
    }
}
