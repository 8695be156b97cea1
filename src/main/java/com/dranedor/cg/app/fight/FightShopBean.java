/*
 * Describes one group-buy good in full as a list of ResultBean. Each ResultBean nests the shop and
 * its owner, two picture lists, specifications reused from SpecAddBean, member avatars and reviews
 * reused from GoodReplyBean. FightShopDetailActivity.start turns a ResultBean into JSON with a
 * default Gson and passes it on as the extra "resultStr". Every field here, nested classes
 * included, must therefore stay Gson-serialisable, and with no annotations present, renaming a
 * field renames its JSON key. Getters return the stored lists themselves, so a caller that changes
 * a returned list changes the bean.
 */
package com.dranedor.cg.app.fight;

import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.bean.GoodReplyBean;
import com.dranedor.cg.app.bean.SpecAddBean;

import java.util.List;

/** One group-buy good in full: commodity, shop, specs, group members, reviews. */
public class FightShopBean extends BaseResponse {
    /**
     * Stays null until it is set or filled from an answer. Even a single good arrives wrapped in
     * this list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * id and assembleId are two separate numbers, so a request must send the one it expects;
         * swapping them compiles without complaint.
         */
        private int id;
        private int assembleId; // group-buy record id
        private String name;
        private String introduce;
        /**
         * price and groupPrice are floats with no currency stored here, and both keep the default
         * of 0 when the answer lacks them.
         */
        private float price;
        private float groupPrice;
        /**
         * groupNum and groupUserCount are plain ints, and nothing in this class checks one against
         * the other.
         */
        private int groupNum;
        private int groupUserCount;
        /**
         * stockNum and sellingNum are primitive ints, so a missing value reads as 0 and cannot be
         * told apart from a real zero.
         */
        private int stockNum;
        private int sellingNum;
        /**
         * status and applyState are raw codes with no constants in this class, so compare them
         * against the values the server sends.
         */
        private int status;
        private int applyState;
        private int countryId;
        private String countryName;
        /**
         * freight is an amount, freightType a separate code, and importDuty another float amount.
         * Each of the three defaults to 0 when absent.
         */
        private float freight;
        private int freightType;
        private float importDuty;
        private int isCollection; // 0 collected
        /**
         * images and introduceImgs are separate lists whose items have the same shape, a single
         * pathUrl each. They are never merged, and either may be null.
         */
        private List<ImagesBean> images;
        private List<IntroduceImgsBean> introduceImgs;
        /**
         * Specifications reuse SpecAddBean.ResultBean, so their fields and parsing follow that
         * class.
         */
        private List<SpecAddBean.ResultBean> spe;
        /**
         * A single object rather than a list, which stays null when the answer omits it.
         */
        private ShopBean shop;
        /**
         * Each item carries only one member's avatar URL. Nothing else about the members is kept.
         */
        private List<GroupUserInfoList> groupUserInfoList;
        /**
         * Reviews reuse GoodReplyBean.ResultBean, so their shape follows that class.
         */
        private List<GoodReplyBean.ResultBean> evaluate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAssembleId() {
            return assembleId;
        }

        public void setAssembleId(int assembleId) {
            this.assembleId = assembleId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(float groupPrice) {
            this.groupPrice = groupPrice;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(int groupNum) {
            this.groupNum = groupNum;
        }

        public int getGroupUserCount() {
            return groupUserCount;
        }

        public void setGroupUserCount(int groupUserCount) {
            this.groupUserCount = groupUserCount;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public int getSellingNum() {
            return sellingNum;
        }

        public void setSellingNum(int sellingNum) {
            this.sellingNum = sellingNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getApplyState() {
            return applyState;
        }

        public void setApplyState(int applyState) {
            this.applyState = applyState;
        }

        public int getCountryId() {
            return countryId;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public float getFreight() {
            return freight;
        }

        public void setFreight(float freight) {
            this.freight = freight;
        }

        public int getFreightType() {
            return freightType;
        }

        public void setFreightType(int freightType) {
            this.freightType = freightType;
        }

        public float getImportDuty() {
            return importDuty;
        }

        public void setImportDuty(float importDuty) {
            this.importDuty = importDuty;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public List<IntroduceImgsBean> getIntroduceImgs() {
            return introduceImgs;
        }

        public void setIntroduceImgs(List<IntroduceImgsBean> introduceImgs) {
            this.introduceImgs = introduceImgs;
        }

        public List<SpecAddBean.ResultBean> getSpe() {
            return spe;
        }

        public void setSpe(List<SpecAddBean.ResultBean> spe) {
            this.spe = spe;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public List<GroupUserInfoList> getGroupUserInfoList() {
            return groupUserInfoList;
        }

        public void setGroupUserInfoList(List<GroupUserInfoList> groupUserInfoList) {
            this.groupUserInfoList = groupUserInfoList;
        }

        public List<GoodReplyBean.ResultBean> getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(List<GoodReplyBean.ResultBean> evaluate) {
            this.evaluate = evaluate;
        }

        /**
         * Despite its name, one instance is a single member's entry; the list is the field that
         * holds these.
         */
        public static class GroupUserInfoList {
            private String userImg;

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }
        }

        /**
         * ImagesBean has the same shape as IntroduceImgsBean. Being separate types, each JSON
         * array maps to its own class, and the two can change independently.
         */
        public static class ImagesBean {
            private String pathUrl;

            public String getPathUrl() {
                return pathUrl;
            }

            public void setPathUrl(String pathUrl) {
                this.pathUrl = pathUrl;
            }
        }

        public static class IntroduceImgsBean {
            private String pathUrl;

            public String getPathUrl() {
                return pathUrl;
            }

            public void setPathUrl(String pathUrl) {
                this.pathUrl = pathUrl;
            }
        }

        /**
         * Describes the selling shop. It holds counts of buyers and goods, and its owner sits in
         * user, which may be null.
         */
        public static class ShopBean {
            private int id;
            private String name;
            private String img;
            private String manCommodity;
            private int menModel;
            private int buyerNum;
            private int commodityNum;
            private UserBean user;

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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getManCommodity() {
                return manCommodity;
            }

            public void setManCommodity(String manCommodity) {
                this.manCommodity = manCommodity;
            }

            public int getMenModel() {
                return menModel;
            }

            public void setMenModel(int menModel) {
                this.menModel = menModel;
            }

            public int getBuyerNum() {
                return buyerNum;
            }

            public void setBuyerNum(int buyerNum) {
                this.buyerNum = buyerNum;
            }

            public int getCommodityNum() {
                return commodityNum;
            }

            public void setCommodityNum(int commodityNum) {
                this.commodityNum = commodityNum;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * The shop owner's account. Every field is a plain value copied from the answer, with
             * no checks.
             */
            public static class UserBean {
                private int id;
                private String nickName;
                private String cityName;
                private String neteaseUserName;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public String getNeteaseUserName() {
                    return neteaseUserName;
                }

                public void setNeteaseUserName(String neteaseUserName) {
                    this.neteaseUserName = neteaseUserName;
                }
            }
        }
    }
}
