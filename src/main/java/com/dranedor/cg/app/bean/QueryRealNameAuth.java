/*
 * Holds real-name verification records under a BaseResponse. Each ResultBean carries the review
 * state with any rejection reason, the submitted name, ID number and contact number, and three ID
 * photos. Each photo is stored twice: as a bare file name and as a URL. ResultBean implements
 * Serializable and all of its fields are ints or Strings, so a record can be written out and read
 * back whole.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 实名认证信息。 */
public class QueryRealNameAuth extends BaseResponse {
    /**
     * Stays null until setResult is called. Check it before reading an element.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private int id;
        /**
         * An unset int reads 0, which here already means "approved", so a record not filled from a
         * response would appear verified.
         */
        private int applyState; // 0 认证通过，1 待审核，2 已拒绝
        private String reason; // 拒绝理由
        private String realName;
        /**
         * Kept as a String, which preserves leading zeros and non-digit characters that a numeric
         * type would drop.
         */
        private String idNum;
        private String contactNumber;
        /**
         * Each photo has a file-name field and a matching Url field. Nothing here keeps the two in
         * step, so set both when a photo is replaced.
         */
        private String idNumImgPositive; // 身份证正面（文件名）
        private String idNumImgPositiveUrl;
        private String idNumImgSide; // 身份证反面
        private String idNumImgSideUrl;
        private String idNumImgUpPart; // 手持身份证
        private String idNumImgUpPartUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getIdNum() {
            return idNum;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getIdNumImgPositive() {
            return idNumImgPositive;
        }

        public void setIdNumImgPositive(String idNumImgPositive) {
            this.idNumImgPositive = idNumImgPositive;
        }

        public String getIdNumImgPositiveUrl() {
            return idNumImgPositiveUrl;
        }

        public void setIdNumImgPositiveUrl(String idNumImgPositiveUrl) {
            this.idNumImgPositiveUrl = idNumImgPositiveUrl;
        }

        public String getIdNumImgSide() {
            return idNumImgSide;
        }

        public void setIdNumImgSide(String idNumImgSide) {
            this.idNumImgSide = idNumImgSide;
        }

        public String getIdNumImgSideUrl() {
            return idNumImgSideUrl;
        }

        public void setIdNumImgSideUrl(String idNumImgSideUrl) {
            this.idNumImgSideUrl = idNumImgSideUrl;
        }

        public String getIdNumImgUpPart() {
            return idNumImgUpPart;
        }

        public void setIdNumImgUpPart(String idNumImgUpPart) {
            this.idNumImgUpPart = idNumImgUpPart;
        }

        public String getIdNumImgUpPartUrl() {
            return idNumImgUpPartUrl;
        }

        public void setIdNumImgUpPartUrl(String idNumImgUpPartUrl) {
            this.idNumImgUpPartUrl = idNumImgUpPartUrl;
        }
    }
}
