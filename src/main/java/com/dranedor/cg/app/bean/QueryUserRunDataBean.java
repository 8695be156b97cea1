/*
 * Response holding a list of small records with shop id, shop authorization and status values plus
 * VIP, real-name and enterprise-authorization flags. The result list has no initializer, so it is
 * null until set.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心界面部分数据
 */
public class QueryUserRunDataBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Repeats a subset of the fields in QueryUserCytStatus.ResultBean, with the same names and 0/1
     * codes. It is a separate type, so no values are shared between the two.
     */
    public static class ResultBean implements Serializable{
        /**
         * Ints default to 0 when never set; for the flag fields below, 0 reads the same as the
         * "no" code.
         */
        private int shopId;
        private int shopAuth;
        private int status;

        private int isCytVip;  //0不是vip，1是vip
        private int isRealNameAuth; //0未实名，1已实名

        // 是否企业入驻认证 0未企业入驻认证，1已企业入驻认证
        private int isShopEnterpriseAuth;

        public int getIsRealNameAuth() {
            return isRealNameAuth;
        }

        public void setIsRealNameAuth(int isRealNameAuth) {
            this.isRealNameAuth = isRealNameAuth;
        }

        public int getIsCytVip() {
            return isCytVip;
        }

        public void setIsCytVip(int isCytVip) {
            this.isCytVip = isCytVip;
        }

        public int getIsShopEnterpriseAuth() {
            return isShopEnterpriseAuth;
        }

        public void setIsShopEnterpriseAuth(int isShopEnterpriseAuth) {
            this.isShopEnterpriseAuth = isShopEnterpriseAuth;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getShopAuth() {
            return shopAuth;
        }

        public void setShopAuth(int shopAuth) {
            this.shopAuth = shopAuth;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
