/*
 * Response holding a list of per-user status records. Each record combines follow counts, balance
 * and integral amounts (current, settled, accumulated, unsettled and frozen), shop and
 * authentication values, and VIP flags. ResultBean only stores values and computes no field from
 * another. Any relation between, say, settled and unsettled balance therefore depends on whatever
 * fills the object. The outer list is null until setResult is called, so readers must check it
 * before taking an element.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 查询用户状态信息
 */
public class QueryUserCytStatus extends BaseResponse {
    /**
     * The explicit null matches the field default, so getResult returns null before setResult
     * runs.
     */
    private List<ResultBean> result = null;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, so an instance can exist without an enclosing response and
     * be serialized on its own. Every field is a primitive or a String, so default serialization
     * covers the whole record.
     */
    public static class ResultBean implements Serializable {
        //关注数量
        private int followNum;
        //被关注数量
        private int beFollowNum;
        //余额
        private double balance;
        //积分
        private float integral;
        /**
         * Stored as received; this class applies no range check to any of its int fields.
         */
        private int gtNum;
        /**
         * identity and isIdentityAuth are independent ints; setting one never changes the other.
         */
        private int identity;
        private int isIdentityAuth;

        /**
         * These three shop fields have the same names as those in QueryUserRunDataBean.ResultBean.
         * The two classes share no type, so a change to one is not reflected in the other.
         */
        private int shopId;
        private int shopAuth;
        private int status;

        /**
         * A float, unlike balance, which is a double, so it keeps only about 7 significant digits.
         * Copying a double amount into it can lose precision, e.g. 12345678.9 becomes 12345679.0.
         */
        private float balanceRetailers;

        /**
         * The only reference-typed field in the record, so it is the only one that can be null;
         * every other field defaults to 0 when never set.
         */
        private String joinCityName;

        /**
         * With the 0/1 codes noted on these flags, an unset field reads as 0, which is the same as
         * "not VIP" or "not real-name verified".
         */
        private int isVipUser; // 0不是vip，1是vip
        private int isCytVip;  //0不是vip，1是vip
        private int isRealNameAuth; //0未实名，1已实名

        // 已经账户余额
        private double settlementBalance;
        /**
         * Accumulated and unsettled amounts are separate doubles; no getter sums them or checks
         * them against settlementBalance.
         */
        private double accumulatedIncomeBalance;
        private double unsettledBalance;
        //已经账户积分
        private double settlementIntegral;
        /**
         * The integral counterparts are doubles, while the plain integral field above is a float,
         * so the two have different precision.
         */
        private double accumulatedIncomeIntegral;
        private double unsettledIntegral;
        // 是否企业入驻认证 0未企业入驻认证，1已企业入驻认证
        private int isShopEnterpriseAuth;

        //冻结的积分
        private float freezeIntegral;
        //冻结的余额
        private float freezeBalance;

        /**
         * Frozen amounts are floats and the settled ones are doubles, so mixing them in arithmetic
         * promotes the float to double without restoring any digits lost when the float was
         * stored.
         */
        public float getFreezeIntegral() {
            return freezeIntegral;
        }

        public void setFreezeIntegral(float freezeIntegral) {
            this.freezeIntegral = freezeIntegral;
        }

        public float getFreezeBalance() {
            return freezeBalance;
        }

        public void setFreezeBalance(float freezeBalance) {
            this.freezeBalance = freezeBalance;
        }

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

        /**
         * The getter and setter for balance sit apart in the class but read and write the same
         * double field.
         */
        public double getBalance() {
            return balance;
        }

        public int getBeFollowNum() {
            return beFollowNum;
        }

        public void setBeFollowNum(int beFollowNum) {
            this.beFollowNum = beFollowNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getGtNum() {
            return gtNum;
        }

        public void setGtNum(int gtNum) {
            this.gtNum = gtNum;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public float getIntegral() {
            return integral;
        }

        public void setIntegral(float integral) {
            this.integral = integral;
        }

        public int getIsIdentityAuth() {
            return isIdentityAuth;
        }

        public void setIsIdentityAuth(int isIdentityAuth) {
            this.isIdentityAuth = isIdentityAuth;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public float getBalanceRetailers() {
            return balanceRetailers;
        }

        public void setBalanceRetailers(float balanceRetailers) {
            this.balanceRetailers = balanceRetailers;
        }

        public String getJoinCityName() {
            return joinCityName;
        }

        public void setJoinCityName(String joinCityName) {
            this.joinCityName = joinCityName;
        }

        public int getIsVipUser() {
            return isVipUser;
        }

        public void setIsVipUser(int isVipUser) {
            this.isVipUser = isVipUser;
        }

        public double getAccumulatedIncomeBalance() {
            return accumulatedIncomeBalance;
        }

        public void setAccumulatedIncomeBalance(double accumulatedIncomeBalance) {
            this.accumulatedIncomeBalance = accumulatedIncomeBalance;
        }

        public double getSettlementBalance() {
            return settlementBalance;
        }

        public void setSettlementBalance(double settlementBalance) {
            this.settlementBalance = settlementBalance;
        }

        public double getSettlementIntegral() {
            return settlementIntegral;
        }

        public void setSettlementIntegral(double settlementIntegral) {
            this.settlementIntegral = settlementIntegral;
        }

        public double getAccumulatedIncomeIntegral() {
            return accumulatedIncomeIntegral;
        }

        public void setAccumulatedIncomeIntegral(double accumulatedIncomeIntegral) {
            this.accumulatedIncomeIntegral = accumulatedIncomeIntegral;
        }

        public double getUnsettledBalance() {
            return unsettledBalance;
        }

        public void setUnsettledBalance(double unsettledBalance) {
            this.unsettledBalance = unsettledBalance;
        }

        public double getUnsettledIntegral() {
            return unsettledIntegral;
        }

        public void setUnsettledIntegral(double unsettledIntegral) {
            this.unsettledIntegral = unsettledIntegral;
        }
    }
}
