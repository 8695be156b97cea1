/*
 * Builds one shop's share of an order request: the shop id, a buyer note and the line items, each
 * with quantity, spec, points used and a total price. Callers fill it through setters before the
 * list is turned into JSON, and nothing here checks the values.
 */
package com.dranedor.cg.app.bean;

import java.util.List;

/** One shop's part of an order submission; a list of these is sent as JSON. */
public class SubmitOrderBean {
    private String shopId;
    private String leaveMsg;
    private List<CommodityBean> commodity;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getLeaveMsg() {
        return leaveMsg;
    }

    public void setLeaveMsg(String leaveMsg) {
        this.leaveMsg = leaveMsg;
    }

    public List<CommodityBean> getCommodity() {
        return commodity;
    }

    public void setCommodity(List<CommodityBean> commodity) {
        this.commodity = commodity;
    }

    public static class CommodityBean {
        /**
         * commodityId, num and speId are Strings here, while SubmitOrderResponses reports
         * commodityId and num as ints, so callers convert numbers to text when filling this bean.
         */
        private String commodityId;
        private String num;
        private String speId;
        private int deductionIntegral; // points used for this line
        private int mpId;
        /**
         * For example, 2 units at price 10 with freight 5 and import duty 1 give 2 * (10 + 5 + 1)
         * = 32. The caller computes this before setPrice, because the bean does no math.
         */
        private float price; // num * (price + freight + import duty)

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSpeId() {
            return speId;
        }

        public void setSpeId(String speId) {
            this.speId = speId;
        }

        public int getDeductionIntegral() {
            return deductionIntegral;
        }

        public void setDeductionIntegral(int deductionIntegral) {
            this.deductionIntegral = deductionIntegral;
        }

        public int getMpId() {
            return mpId;
        }

        public void setMpId(int mpId) {
            this.mpId = mpId;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }
}
