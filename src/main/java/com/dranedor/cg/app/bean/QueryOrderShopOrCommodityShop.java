/*
 * Carries orders a seller looked up by order number, shaped so that they can be read as ordinary
 * UserOrder.ResultBean orders. Each ResultBean keeps the buyer in user and the goods in
 * shopOrCommodity, and overrides inherited getters to answer from those two fields: goods come
 * from shopOrCommodity, the item count is summed from it, and the buyer's name and avatar come
 * from user. Each goods line likewise extends the inherited line type and adds the buyer id,
 * shipping code and number, the product's name, image and price, and two flags that hold screen
 * state.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 卖家按订单号查询的订单。 */
public class QueryOrderShopOrCommodityShop extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One order, read by the order screens as the UserOrder.ResultBean it is: the page splits its
     * goods into per-status copies that are passed on as Serializable, and each copy's goods
     * (getCommodity) are its own lines.
     */
    public static class ResultBean extends UserOrder.ResultBean {
        private User.ResultBean user; // 买家
        private List<ShopOrCommodityBean> shopOrCommodity; // 订单中的商品

        @Override
        public List<UserOrder.ResultBean.CommodityBean> getCommodity() {
            // Java generics are invariant, so a List<ShopOrCommodityBean> cannot be returned as a
            // List<CommodityBean>; a new ArrayList copies the references into a list of the wider
            // type. Each call gives a fresh list, so adding or removing entries in it leaves
            // shopOrCommodity unchanged, while changes to an entry show in both.
            return shopOrCommodity == null ? null : new ArrayList<UserOrder.ResultBean.CommodityBean>(shopOrCommodity);
        }

        @Override
        public int getTotalNum() {
            // Sums each line's num: lines with 2 and 3 give 5; a null or empty list gives 0, and
            // each element must be non-null.
            int num = 0;
            if (shopOrCommodity == null) return num;
            for (ShopOrCommodityBean line : shopOrCommodity) num += line.getNum();
            return num;
        }

        @Override
        public String getUserNickName() {
            // Returns null rather than throwing when no buyer came with the order.
            return user == null ? null : user.getNickName();
        }

        @Override
        public String getUserHeadPortraitPathUrl() {
            return user == null ? null : user.getHeadPortraitPathUrl();
        }

        public User.ResultBean getUser() {
            return user;
        }

        public void setUser(User.ResultBean user) {
            this.user = user;
        }

        public List<ShopOrCommodityBean> getShopOrCommodity() {
            return shopOrCommodity;
        }

        public void setShopOrCommodity(List<ShopOrCommodityBean> shopOrCommodity) {
            this.shopOrCommodity = shopOrCommodity;
        }

        /**
         * A goods line of the order, as the order screens read one, with its state (status) on this
         * page: 0 待发货，1 待收货，2/5 交易成功，3 待回复，4/6/7/8 退款售后.
         */
        public static class ShopOrCommodityBean extends UserOrder.ResultBean.CommodityBean {
            private int userId; // 买家id
            private String expressCode;
            private String expressNumber;
            /**
             * Here the simple name CommodityBean means the nested product class declared below,
             * which hides the inherited line type of the same name.
             */
            private CommodityBean commodity;
            /**
             * Screen state kept on the line itself; being non-transient, it is written along with
             * the line whenever the line is serialized, and it starts false on each newly built
             * line.
             */
            private boolean ui_choused; // 是否勾选（界面状态）
            private boolean ui_clickthisSingle; // 是否为点开详情的那一件（界面状态）

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getExpressCode() {
                return expressCode;
            }

            public void setExpressCode(String expressCode) {
                this.expressCode = expressCode;
            }

            public String getExpressNumber() {
                return expressNumber;
            }

            public void setExpressNumber(String expressNumber) {
                this.expressNumber = expressNumber;
            }

            public CommodityBean getCommodity() {
                return commodity;
            }

            public void setCommodity(CommodityBean commodity) {
                this.commodity = commodity;
            }

            public boolean isUi_choused() {
                return ui_choused;
            }

            public void setUi_choused(boolean ui_choused) {
                this.ui_choused = ui_choused;
            }

            public boolean isUi_clickthisSingle() {
                return ui_clickthisSingle;
            }

            public void setUi_clickthisSingle(boolean ui_clickthisSingle) {
                this.ui_clickthisSingle = ui_clickthisSingle;
            }

            /**
             * Serializable because it is a field of a goods line; writing a line whose commodity
             * could not be serialized would fail.
             */
            public static class CommodityBean implements Serializable {
                private String name;
                private String imgUrl;
                private String price;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }
    }
}
